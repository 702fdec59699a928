package brasanex.shut.upgrade.gui.style;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import brasanex.shut.upgrade.ToolCaption;

/**
 * Dell look (also the public version's): grey dialogs, dark text.
 */
public class DellStyle extends BaseStyle
{
	/**
	 * Colors of the text, the table and the progress bar
	 */
	public void setDefaultUI()
	{
		ColorUIResource text = new ColorUIResource(Color.BLACK);
		UIManager.put("Label.foreground", text);
		UIManager.put("RadioButton.foreground", text);
		UIManager.put("CheckBox.foreground", text);
		UIManager.put("OptionPane.messageForeground", text);
		UIManager.put("Table.gridColor", new ColorUIResource(new Color(200, 200, 200)));
		UIManager.put("ProgressBar.foreground", new ColorUIResource(new Color(0, 118, 206)));
	}

	/**
	 * Background of the dialogs, panels and message boxes
	 */
	public static void setDefaultBackground()
	{
		setBackground(ToolCaption.getDellBackColor());
	}
}
