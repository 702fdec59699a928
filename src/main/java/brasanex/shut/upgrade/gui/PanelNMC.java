/*
 * Builds a Swing panel of four labeled inputs (address, read community, user and password) plus a
 * detail toggle button, and checks the address and community before the dialog uses them. The
 * constructor reads the configured company and picks one of two layouts: a flat four-column grid,
 * or four row panels stacked in a two-column grid that can then be recolored by the style setters.
 * Every field starts read-only until setEnable(true) is called. Getters return trimmed text;
 * validNMC shows a message on the parent dialog and returns false on bad input.
 */
package brasanex.shut.upgrade.gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import brasanex.cap.Captionable;
import brasanex.cap.Languageable;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.gui.style.IBMStyle;
import brasanex.snmpm.gui.StringField;
import brasanex.tool.Tool;

public class PanelNMC extends JPanel implements Languageable
{
   private static final long serialVersionUID = 1L;
   /**
    * Width of the address, user and password fields and of the field columns in both layouts; the
    * flat layout's last column is 142 - 50 = 92.
    */
   private final int IP_EDIT_WIDTH = 142;
   private JLabel labelIp = new JLabel(ToolCaption.getCaption("nmc.ip.address") + ":");
   private JTextField textEditIp = new FixEdit(IP_EDIT_WIDTH);
   private JLabel labelCommunity = new JLabel(ToolCaption.getCaption("snmp.read.community") + ":");
   /**
    * Starts as "public"; validNMC also tries to read this text as a number in the range check.
    */
   private JTextField textEditCommunity = new StringField("public", 14);
   private JLabel labelUser = new JLabel(ToolCaption.getCaption("nmc.http.user") + ":");
   private JTextField textEditUser = new FixEdit(IP_EDIT_WIDTH);
   private JLabel labelPassword = new JLabel(ToolCaption.getCaption("nmc.http.password") + ":");
   private JPasswordField textEditPassword = new FixPasswordField(IP_EDIT_WIDTH);
   private FixButtonEx btDetail = new FixButtonEx("bt.message", 'M', "show.message");
   /**
    * Set by the caller; languageChanged reads it to choose the button arrow and tooltip key.
    */
   private boolean isDetailShowed;
   private JDialog parent;
	/**
	 * These four row panels are filled and added only by the stacked layout; in the flat layout
	 * they stay empty and off screen, so the style setters have no visible effect on them.
	 */
	private JPanel componentsPanel1 = new JPanel();
	private JPanel componentsPanel2 = new JPanel();
	private JPanel componentsPanel3 = new JPanel();
	private JPanel componentsPanel4 = new JPanel();
	/**
	 * True for both stacked-layout branches; setEnable recolors labels and fields only when this
	 * is set.
	 */
	private boolean isIbmStyle = false;
   public PanelNMC(JDialog parent)
   {
      this.parent = parent;
      String configedCompany = ConfigFile.getConfigedCompany();
      // Matching ignores case; any unmatched value falls through to the flat layout, the same as
      // the first branch.
      if(configedCompany.equalsIgnoreCase("dell"))
      {
      	jinitDell();
      } 
      else if(configedCompany.equalsIgnoreCase("IBM"))
      {
      	isIbmStyle = true;
      	jinitIBM();
      }
      else if(configedCompany.equalsIgnoreCase("Eaton") || configedCompany.equalsIgnoreCase("eatonEpdu"))
      {
      	isIbmStyle = true;
      	jinitEaton();
      }
      else
      {
      	jinitDell();
      }
     
      // Runs after the layout is built, so the fields exist and are already added when made
      // read-only.
      setEnable(false);
   }

   public FixButtonEx getBtDetail()
   {
      return btDetail;
   }

   public boolean getDetailShowed()
   {
      return isDetailShowed;
   }
   
   public void setDetailShowed(boolean isDetailShowed)
   {
   	this.isDetailShowed = isDetailShowed;
   }

   /**
    * The caller must update isDetailShowed before this runs, or the button keeps the arrow of the
    * previous state: true gives "<<" and the hide tooltip, false gives ">>" and the show tooltip.
    */
   public void languageChanged(Captionable cap)
   {
      labelIp.setText(cap.getCaption("nmc.ip.address") + ":");
      labelIp.setToolTipText(cap.getCaption("nmc.ip.address.message"));
      labelCommunity.setText(ToolCaption.getCaption("snmp.read.community") + ":");
      labelUser.setText(ToolCaption.getCaption("nmc.http.user") + ":");
      labelPassword.setText(ToolCaption.getCaption("nmc.http.password") + ":");
      
      if(isDetailShowed)
      {
         btDetail.setExText("<<");
         btDetail.setTipTextid("hide.message");
      }
      else
      {
         btDetail.setExText(">>");
         btDetail.setTipTextid("show.message");
      }
      
      // Runs after the text and tooltip id are set so the button can redraw with the new captions.
      btDetail.languageChanged(cap);
   }

   private void jinitDell()
   {
      SColItem colWidth[] =
      {
        new SColItem(110),
        new SColItem(IP_EDIT_WIDTH),
        new SColItem(130),
        new SColItem(IP_EDIT_WIDTH - 50)
      };

      // Sets the grid with the four column widths above before the label holders and fields are
      // added, one after another.
      setLayout(new SGridLayoutEx(2, colWidth, 0));
      // Each label gets a fresh JPanel because a Swing component can sit in only one container at
      // a time.
      JPanel p = new JPanel();
      labelIp.setToolTipText(ToolCaption.getCaption("nmc.ip.address.message"));
      p.add(labelIp);
      add(p);
      add(textEditIp);
      p = new JPanel();
      p.add(labelCommunity);
      add(p);
      add(textEditCommunity);
      p = new JPanel();
      p.add(labelUser);
      add(p);
      add(textEditUser);
      p = new JPanel();
      p.add(labelPassword);
      add(p);
      add(textEditPassword);
   }
   
   private void jinitEaton() 
   {
   	jinitIBM();
   }

   private void jinitIBM()
   {
   	
      SColItem colWidth0[] =
      {
        new SColItem(110),
        new SColItem(IP_EDIT_WIDTH)
      };
      // The outer grid holds only the four row panels; each row panel gets its own grid for its
      // label and field.
      setLayout(new SGridLayoutEx(2, colWidth0, 2));
      SColItem colWidth[] =
      {
        new SColItem(110),
        new SColItem(IP_EDIT_WIDTH)
      };
      
      componentsPanel1.setLayout(new SGridLayoutEx(1, colWidth, 3));
      componentsPanel2.setLayout(new SGridLayoutEx(1, colWidth, 3));
      componentsPanel3.setLayout(new SGridLayoutEx(1, colWidth, 3));
      componentsPanel4.setLayout(new SGridLayoutEx(1, colWidth, 3));
      labelIp.setToolTipText(ToolCaption.getCaption("nmc.ip.address.message"));
      componentsPanel1.add(labelIp);
      componentsPanel1.add(textEditIp);
      add(componentsPanel1);
      componentsPanel2.add(labelCommunity);
      componentsPanel2.add(textEditCommunity);
      add(componentsPanel2);
      componentsPanel3.add(labelUser);
      componentsPanel3.add(textEditUser);
      add(componentsPanel3);
      componentsPanel4.add(labelPassword);
      componentsPanel4.add(textEditPassword);
      add(componentsPanel4);
   }

   /**
    * JLabel is not opaque by default, so setOpaque(true) is needed for the label backgrounds to be
    * painted.
    */
   public void setIbmStyle()
   {
      componentsPanel1.setBackground(IbmUpgradeDlg.IbmBlack);
		componentsPanel2.setBackground(IbmUpgradeDlg.IbmBlack);
		componentsPanel3.setBackground(IbmUpgradeDlg.IbmBlack);
		componentsPanel4.setBackground(IbmUpgradeDlg.IbmBlack);
		labelIp.setBackground(IbmUpgradeDlg.IbmBlack);
		labelIp.setOpaque(true);
		labelCommunity.setBackground(IbmUpgradeDlg.IbmBlack);
		labelCommunity.setOpaque(true);
		labelUser.setBackground(IbmUpgradeDlg.IbmBlack);
		labelUser.setOpaque(true);
		labelPassword.setBackground(IbmUpgradeDlg.IbmBlack);
		labelPassword.setOpaque(true);
		
		Font f = IBMStyle.getPanelFont();
		labelIp.setFont(f);
		labelCommunity.setFont(f);
		labelUser.setFont(f);
		labelPassword.setFont(f);
   }
   /**
    * Same steps as setIbmStyle with a different background colour; the font comes from the same
    * source.
    */
   public void setEatonStyle() 
   {
      componentsPanel1.setBackground(EatonUpgradeDlg.EatonBlue);
		componentsPanel2.setBackground(EatonUpgradeDlg.EatonBlue);
		componentsPanel3.setBackground(EatonUpgradeDlg.EatonBlue);
		componentsPanel4.setBackground(EatonUpgradeDlg.EatonBlue);
		labelIp.setBackground(EatonUpgradeDlg.EatonBlue);
		labelIp.setOpaque(true);
		labelCommunity.setBackground(EatonUpgradeDlg.EatonBlue);
		labelCommunity.setOpaque(true);
		labelUser.setBackground(EatonUpgradeDlg.EatonBlue);
		labelUser.setOpaque(true);
		labelPassword.setBackground(EatonUpgradeDlg.EatonBlue);
		labelPassword.setOpaque(true);
		
		Font f = IBMStyle.getPanelFont();
		labelIp.setFont(f);
		labelCommunity.setFont(f);
		labelUser.setFont(f);
		labelPassword.setFont(f);
	}
   
   /**
    * Does the same as setEatonStyle.
    */
   public void setEatonEpduStyle() 
   {
      componentsPanel1.setBackground(EatonUpgradeDlg.EatonBlue);
		componentsPanel2.setBackground(EatonUpgradeDlg.EatonBlue);
		componentsPanel3.setBackground(EatonUpgradeDlg.EatonBlue);
		componentsPanel4.setBackground(EatonUpgradeDlg.EatonBlue);
		labelIp.setBackground(EatonUpgradeDlg.EatonBlue);
		labelIp.setOpaque(true);
		labelCommunity.setBackground(EatonUpgradeDlg.EatonBlue);
		labelCommunity.setOpaque(true);
		labelUser.setBackground(EatonUpgradeDlg.EatonBlue);
		labelUser.setOpaque(true);
		labelPassword.setBackground(EatonUpgradeDlg.EatonBlue);
		labelPassword.setOpaque(true);
		
		Font f = IBMStyle.getPanelFont();
		labelIp.setFont(f);
		labelCommunity.setFont(f);
		labelUser.setFont(f);
		labelPassword.setFont(f);
	}

   /**
    * Editability changes in every layout; colours change only when isIbmStyle is set.
    */
   public void setEnable(boolean enabled)
   {
      textEditIp.setEditable(enabled);
      textEditCommunity.setEditable(enabled);
      textEditUser.setEditable(enabled);
      textEditPassword.setEditable(enabled);
      if(isIbmStyle) 
      {
      	if(!enabled) 
      	{
         	if(isIbmStyle) {
   				// Disabled state uses gray (133,133,133) for both label text and field
   				// backgrounds.
   				Color lessWhite = new Color(133,133,133);
   				labelIp.setForeground(lessWhite);
   				labelCommunity.setForeground(lessWhite);
   				labelUser.setForeground(lessWhite);
   				labelPassword.setForeground(lessWhite);
   				
   				Color veryGray = new Color(133, 133, 133);
   				textEditIp.setBackground(veryGray);
   				textEditCommunity.setBackground(veryGray);
   				textEditUser.setBackground(veryGray);
   				textEditPassword.setBackground(veryGray);
         	}
      	}
      	else 
      	{
   				// Enabled state restores white label text and white field backgrounds.
   				labelIp.setForeground(Color.WHITE);
   				labelCommunity.setForeground(Color.WHITE);
   				labelUser.setForeground(Color.WHITE);
   				labelPassword.setForeground(Color.WHITE);
   				textEditIp.setBackground(Color.white);
   				textEditCommunity.setBackground(Color.white);
   				textEditUser.setBackground(Color.white);
   				textEditPassword.setBackground(Color.white);
      	}
      }
   }

   public String getIp()
   {
      return textEditIp.getText().trim();
   }

   public String getCommunity()
   {
      return textEditCommunity.getText().trim();
   }

   public String getUser()
   {
      return textEditUser.getText().trim();
   }

   public String getPassword()
   {
      // Reads the password as a String through getText, with blanks trimmed the same way.
      return textEditPassword.getText().trim();
   }

   /**
    * Returns true only if the address is non-empty, passes Tool.validIP and does not start with
    * "255", and the community text is not a number outside 1..65536. Each address failure shows
    * the invalid-address message.
    */
   public boolean validNMC()
   {
      String ip = textEditIp.getText();

      if(ip == null)
      {
         processIpError();
         return false;
      }

      // Trimming first means an address typed as only spaces counts as empty.
      ip = ip.trim();
      if(ip.length() == 0)
      {
         processIpError();
         return false;
      }

      if(Tool.validIP(ip) == true)
      {
         if(ip.startsWith("255"))
         {
            processIpError();
            return false;
         }

         String strPort = textEditCommunity.getText().trim();

         try
         {
            // For example, "0" parses to 0, which fails the check below; "public" throws
            // NumberFormatException and goes to the catch.
            Integer portNumber = Integer.valueOf(strPort);
            int iport = portNumber.intValue();

            if((iport < 1) || (iport > 65536))
            {
               Tool.showMessage(parent, ToolCaption.getCaption("invalid.port"), ToolCaption.getShortTitle());
               // Moves focus back to the community field so the user can correct the entry there.
               textEditCommunity.requestFocus();
               return false;
            }
         }
         catch(Exception e)
         {
            // a non-numeric value is accepted as is
         }
      }
      else
      {
         processIpError();
         return false;
      }

      return true;
   }

   /**
    * Shows the message only; each caller returns false itself.
    */
   private void processIpError()
   {
      Tool.showMessage(parent, ToolCaption.getCaption("invalid.ip"), ToolCaption.getShortTitle());
   }
/**
 * @return the textEditCommunity
 */
public JTextField getTextEditCommunity() {
	return textEditCommunity;
}
/**
 * @param textEditCommunity the textEditCommunity to set
 */
public void setTextEditCommunity(JTextField textEditCommunity) {
	this.textEditCommunity = textEditCommunity;
}
/**
 * @return the textEditIp
 */
public JTextField getTextEditIp() {
	return textEditIp;
}
/**
 * @param textEditIp the textEditIp to set
 */
public void setTextEditIp(JTextField textEditIp) {
	this.textEditIp = textEditIp;
}
/**
 * @return the textEditPassword
 */
public JPasswordField getTextEditPassword() {
	return textEditPassword;
}
/**
 * @param textEditPassword the textEditPassword to set
 */
public void setTextEditPassword(JPasswordField textEditPassword) {
	this.textEditPassword = textEditPassword;
}
/**
 * @return the textEditUser
 */
public JTextField getTextEditUser() {
	return textEditUser;
}
/**
 * @param textEditUser the textEditUser to set
 */
public void setTextEditUser(JTextField textEditUser) {
	this.textEditUser = textEditUser;
}
// End of PanelNMC
}
