package brasanex.shut.upgrade.gui.style;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import brasanex.shut.upgrade.gui.IbmUpgradeDlg;

/**
 * IBM look: black dialogs, white text.
 */
public class IBMStyle extends BaseStyle
{
	private static final Font panelFont = new Font("Arial Unicode MS", Font.PLAIN, 11);

	/**
	 * Colors of the text, the table and the progress bar
	 */
	public void setDefaultUI()
	{
		ColorUIResource text = new ColorUIResource(Color.WHITE);
		ColorUIResource black = new ColorUIResource(IbmUpgradeDlg.IbmBlack);
		UIManager.put("Label.foreground", text);
		UIManager.put("RadioButton.foreground", text);
		UIManager.put("CheckBox.foreground", text);
		UIManager.put("OptionPane.messageForeground", text);
		UIManager.put("Table.background", black);
		UIManager.put("Table.foreground", text);
		UIManager.put("Table.gridColor", text);
		UIManager.put("TableHeader.background", black);
		UIManager.put("TableHeader.foreground", text);
		UIManager.put("ProgressBar.foreground", new ColorUIResource(new Color(0, 83, 155)));
	}

	/**
	 * Background of the dialogs, panels and message boxes
	 */
	public static void setDefaultBackground()
	{
		setBackground(IbmUpgradeDlg.IbmBlack);
	}

	/**
	 * Font of the network card panel's labels
	 * @return Font
	 */
	public static Font getPanelFont()
	{
		return panelFont;
	}
}
