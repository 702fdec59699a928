package brasanex.shut.upgrade.gui.style;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import brasanex.shut.upgrade.ToolCaption;

/**
 * Dell look (also the public version's): grey dialogs, dark text.
 */
public class DellStyle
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
		ColorUIResource back = new ColorUIResource(ToolCaption.getDellBackColor());
		UIManager.put("Panel.background", back);
		UIManager.put("OptionPane.background", back);
		UIManager.put("RadioButton.background", back);
		UIManager.put("CheckBox.background", back);
		UIManager.put("ScrollPane.background", back);
		UIManager.put("Viewport.background", back);
	}
}
