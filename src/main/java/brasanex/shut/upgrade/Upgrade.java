package brasanex.shut.upgrade;

import java.awt.Window;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import javax.swing.JDialog;
import javax.swing.UIManager;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.config.InstallInitFile;
import brasanex.shut.upgrade.gui.DellUpgradeDlg;
import brasanex.shut.upgrade.gui.EatonEpduUpgradeDlg;
import brasanex.shut.upgrade.gui.EatonUpgradeDlg;
import brasanex.shut.upgrade.gui.IbmUpgradeDlg;
import brasanex.shut.upgrade.gui.style.DellStyle;
import brasanex.shut.upgrade.gui.style.EatonStyle;
import brasanex.shut.upgrade.gui.style.IBMStyle;
import brasanex.shut.upgrade.version.DellVersion;
import brasanex.shut.upgrade.version.EatonEpduVersion;
import brasanex.shut.upgrade.version.EatonVersion;
import brasanex.shut.upgrade.version.IbmVersion;
import brasanex.shut.upgrade.version.PublicVersion;
import brasanex.tool.Tool;

/**
 * Main entrance
 */

public class Upgrade
{
	public static void main(String[] args)
	{
		//check single application
		FileOutputStream out=null;
		String fName="single.txt";
		try
		{
			// Creates or truncates single.txt in the working directory. The stream is never
			// closed, so the lock stays held until the process exits.
			out=new FileOutputStream(fName);
			FileChannel channel=out.getChannel();
			FileLock lock=channel.tryLock();
			// tryLock returns null when another process already holds the lock, meaning a second
			// instance is running.
			if(lock==null)
			{
				Tool.showWarningMessage(ToolCaption.
					getCaption("application.started"),
					ToolCaption.getCaption(ToolCaption.UPGRADE_TITLE));
				return;
			}
		}
		catch(Exception e)
		{
			Tool.showWarningMessage(e.getMessage(),
				ToolCaption.getCaption(ToolCaption.UPGRADE_TITLE));
			return;
		}
		// Started before any UI work, so an exit request from the RMI server is honoured even
		// during setup. It ends the JVM with System.exit.
		ExitUpgradeThread exitUpgradeThread =
			new ExitUpgradeThread("ExitUpgradeThread");
		exitUpgradeThread.start();

		try{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			String configedCompany = ConfigFile.getConfigedCompany();
			if("ibm".equalsIgnoreCase(configedCompany)){
				IBMStyle style = new IBMStyle();
				style.setDefaultUI();
				style.setFont(ToolCaption.getDellFont());
                IBMStyle.setDefaultBackground();
			}else if("Eaton".equalsIgnoreCase(configedCompany)){
				EatonStyle style = new EatonStyle();
				style.setDefaultUI();
				style.setFont(ToolCaption.getDellFont());
				EatonStyle.setDefaultBackground();
				
			}else if("eatonEpdu".equalsIgnoreCase(configedCompany)){
				EatonStyle style = new EatonStyle();
				style.setDefaultUI();
				style.setFont(ToolCaption.getDellFont());
				EatonStyle.setDefaultBackground();
			}
			else{
				DellStyle style = new DellStyle();
				style.setDefaultUI();
				style.setFont(ToolCaption.getDellFont());
                DellStyle.setDefaultBackground();
			}
			ToolCaption.getResource();
		}catch(Exception e){
			LogFile.getInstance().debug("Upgrade : main() :e="+e.toString());	
		}

      	JDialog dlg = null;
      	// The dialog is chosen from system.service.company, which is read separately from the
      	// company that picked the style above. Any other value, including null, gets
      	// DellUpgradeDlg with PublicVersion.
      	String forCompany = ConfigFile.instance().get("system.service.company");
      	if("dell".equalsIgnoreCase(forCompany)){
      		ToolCaption.setVersion(new DellVersion());
      		dlg = new DellUpgradeDlg(
           		(Window) null,
           		ToolCaption.getTitle(new DellVersion()));
      	}else if("ibm".equalsIgnoreCase(forCompany)){
    	    // Must run before default.language is read, because it may overwrite that key from the
    	    // installer settings.
    	    handleLanguage();
      		ToolCaption.setVersion(new IbmVersion());
        	String lanKey=ConfigFile.instance().get("default.language");
		    ToolCaption.getResource().setCurLanguage(lanKey);		
      		dlg = new IbmUpgradeDlg(
           		(Window) null,
           		ToolCaption.getTitle(new IbmVersion()));
        }else if("Eaton".equalsIgnoreCase(forCompany)){
		    handleLanguage();
      		ToolCaption.setVersion(new EatonVersion());
        	String lanKey=ConfigFile.instance().get("default.language");
		    ToolCaption.getResource().setCurLanguage(lanKey);		
      		dlg = new EatonUpgradeDlg(
           		(Window) null,
           		ToolCaption.getTitle(new EatonVersion()));       
        }else if("eatonEpdu".equalsIgnoreCase(forCompany)){
		    handleLanguage();
      		ToolCaption.setVersion(new EatonEpduVersion());
        	String lanKey=ConfigFile.instance().get("default.language");
		    ToolCaption.getResource().setCurLanguage(lanKey);		
      		dlg = new EatonEpduUpgradeDlg(
           		(Window) null,
           		ToolCaption.getTitle(new EatonEpduVersion()));        	
      	}
      	else{
      		ToolCaption.setVersion(new PublicVersion());
    	    dlg = new DellUpgradeDlg(
    			(Window) null,
    			ToolCaption.getTitle(new PublicVersion()));
      	}
      	LogFile.getInstance().debug("Upgrade : main() : end dialog");
      	LogFile.getInstance().debug("Upgrade : main() : dlg is null="+(dlg==null));
		// Every branch above assigns dlg.
		dlg.setVisible(true);
		
		LogFile.getInstance().debug("Upgrade : main() : visible dialog");
	}
	
	
	/**
	 * handle language
	 */
	private static void handleLanguage(){
    	LogFile.getInstance().debug("IbmUpgradeDlg : showSubPanel() : begin");
        boolean isFromInstaller = ConfigFile.instance().getBoolean("is.from.installer");
        LogFile.getInstance().info("IbmUpgradeDlg : showSubPanel() : isFromInstaller="+isFromInstaller);
        if(!isFromInstaller){
        	String installLanguage  = InstallInitFile.instance().get("installer.language");
        	LogFile.getInstance().info("IbmUpgradeDlg : showSubPanel() : installLanguage="+installLanguage);
        	if(installLanguage!=null&&!"".equals(installLanguage)&&
        			!"$INSTALLER_LOCALE$".equalsIgnoreCase(installLanguage)){
        			ConfigFile.instance().put("default.language", installLanguage);
        			ConfigFile.instance().put("is.from.installer", "true");
        			try{
        				ConfigFile.instance().write();
        			}catch(Exception e1){
        				LogFile.getInstance().error("DialogBusiness : LanguageChangedListener : Exception:"+e1.toString());
        			}
        	}
        }
	}
}
