package brasanex.shut.upgrade.gui.style;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import brasanex.shut.upgrade.gui.EatonUpgradeDlg;

/**
 * Eaton look: white dialogs, blue boxes with white text.
 */
public class EatonStyle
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
	 * Font of every component
	 * @param font Font
	 */
	public void setFont(Font font)
	{
		FontUIResource fontRes = new FontUIResource(font);
		Enumeration<Object> keys = UIManager.getDefaults().keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			if (UIManager.get(key) instanceof FontUIResource)
			{
				UIManager.put(key, fontRes);
			}
		}
	}

	/**
	 * Background of the dialogs, panels and message boxes
	 */
	public static void setDefaultBackground()
	{
		ColorUIResource back = new ColorUIResource(Color.WHITE);
		UIManager.put("Panel.background", back);
		UIManager.put("OptionPane.background", back);
		UIManager.put("RadioButton.background", back);
		UIManager.put("CheckBox.background", back);
		UIManager.put("ScrollPane.background", back);
		UIManager.put("Viewport.background", back);
	}
}
