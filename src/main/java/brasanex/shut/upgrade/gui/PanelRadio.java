/*
 * Builds a panel with two grouped radio buttons, for the RS232/USB connection or the network card
 * connection, and a force upgrade check box. A click on either radio button goes to
 * actionPerformed, which compares the new choice with radioOldSelection and forwards a new event
 * only on a real change. Listeners are chained with AWTEventMulticaster. Captions come from
 * ToolCaption at creation and from languageChanged afterwards. The style methods paint every part
 * white on a company background.
 */
package brasanex.shut.upgrade.gui;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import brasanex.cap.Captionable;
import brasanex.cap.Languageable;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.ToolCaption;

/**
 * <p>
 * Description: the connection to upgrade through (RS232/USB or network
 * management card) and the force upgrade choice. Tells its listener when the
 * connection changes; the event's source is this panel.
 * </p>
 */
public class PanelRadio extends JPanel implements ActionListener, Languageable
{
	private static final long serialVersionUID = 1L;

	public static final int RS232 = 0;
	public static final int NMC = 1;

	/**
	 * RS232 starts selected, which matches the starting value of radioOldSelection; the
	 * ButtonGroup moves the selection between the two buttons.
	 */
	private JRadioButton radioRs232 = new JRadioButton(ToolCaption.getCaption("radio.rs232"), true);
	private JRadioButton radioSnmp = new JRadioButton(ToolCaption.getCaption("radio.nmc"));
	private JCheckBox checkBoxforce = new JCheckBox(ToolCaption.getCaption("check.force"));
	private ButtonGroup group = new ButtonGroup();

	// RS232 or NMC: the connection selected before the last click
	private int radioOldSelection = RS232;

	private ActionListener listener = null;

	public PanelRadio()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));
		group.add(radioRs232);
		group.add(radioSnmp);
		add(radioRs232);
		add(radioSnmp);
		add(checkBoxforce);

		radioRs232.addActionListener(this);
		radioSnmp.addActionListener(this);
	}

	/**
	 * A radio button was clicked: tell the listener when the connection changed
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Example: with RS232 selected, a click on NMC gives 1, which differs from 0, so 1 is
		// stored and the listener is called. A second click on NMC returns here without an event.
		int selection = isNMC() ? NMC : RS232;
		if (selection == radioOldSelection)
		{
			return;
		}
		radioOldSelection = selection;
		LogFile.getInstance().debug("PanelRadio : actionPerformed() : NMC=" + isNMC());
		if (listener != null)
		{
			// The event's source is the panel, not the clicked button, so listeners read the
			// choice through isNMC.
			listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "radio"));
		}
	}

	public void addActionListener(ActionListener l)
	{
		// AWTEventMulticaster.add returns l when listener is still null, so the first listener
		// needs no special case and each later one is chained.
		listener = AWTEventMulticaster.add(listener, l);
	}

	public boolean isNMC()
	{
		return radioSnmp.isSelected();
	}

	public boolean isForce()
	{
		return checkBoxforce.isSelected();
	}

	public void setEnable(boolean enable)
	{
		radioRs232.setEnabled(enable);
		radioSnmp.setEnabled(enable);
		checkBoxforce.setEnabled(enable);
	}

	/**
	 * languageChanged
	 * @param cap Captionable
	 */
	public void languageChanged(Captionable cap)
	{
		radioRs232.setText(cap.getCaption("radio.rs232"));
		radioSnmp.setText(cap.getCaption("radio.nmc"));
		checkBoxforce.setText(cap.getCaption("check.force"));
	}

	public void setIbmStyle()
	{
		setColors(IbmUpgradeDlg.IbmBlack);
	}

	public void setEatonStyle()
	{
		setColors(EatonUpgradeDlg.EatonBlue);
	}

	public void setEatonEpduStyle()
	{
		setColors(EatonUpgradeDlg.EatonBlue);
	}

	private void setColors(Color background)
	{
		setBackground(background);
		radioRs232.setBackground(background);
		radioRs232.setForeground(Color.WHITE);
		radioSnmp.setBackground(background);
		radioSnmp.setForeground(Color.WHITE);
		checkBoxforce.setBackground(background);
		checkBoxforce.setForeground(Color.WHITE);
	}

	public JRadioButton getRadioRs232()
	{
		return radioRs232;
	}

	public JRadioButton getRadioSnmp()
	{
		return radioSnmp;
	}

	public JCheckBox getCheckBoxforce()
	{
		return checkBoxforce;
	}

	public int getRadioOldSelection()
	{
		return radioOldSelection;
	}

	/**
	 * This changes only the remembered choice, not the buttons. If the two disagree, the next
	 * click on the already selected button fires an event.
	 */
	public void setRadioOldSelection(int radioOldSelection)
	{
		this.radioOldSelection = radioOldSelection;
	}
}
