package brasanex.shut.upgrade.gui.style;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import brasanex.shut.upgrade.gui.EatonUpgradeDlg;

/**
 * Eaton look: white dialogs, blue boxes with white text.
 */
public class EatonStyle extends BaseStyle
{
	/**
	 * Colors of the text, the table and the progress bar
	 */
	public void setDefaultUI()
	{
		ColorUIResource blue = new ColorUIResource(EatonUpgradeDlg.EatonBlue);
		ColorUIResource white = new ColorUIResource(Color.WHITE);
		UIManager.put("Label.foreground", blue);
		UIManager.put("OptionPane.messageForeground", blue);
		UIManager.put("Table.background", blue);
		UIManager.put("Table.foreground", white);
		UIManager.put("Table.gridColor", white);
		UIManager.put("TableHeader.background", blue);
		UIManager.put("TableHeader.foreground", white);
		UIManager.put("ProgressBar.foreground", blue);
	}

	/**
	 * Background of the dialogs, panels and message boxes
	 */
	public static void setDefaultBackground()
	{
		setBackground(Color.WHITE);
	}
}
