package brasanex.shut.upgrade.gui.style;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

/**
 * What the company looks share: one font everywhere, one background.
 */
public abstract class BaseStyle
{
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
	 * @param color Color
	 */
	protected static void setBackground(Color color)
	{
		ColorUIResource back = new ColorUIResource(color);
		UIManager.put("Panel.background", back);
		UIManager.put("OptionPane.background", back);
		UIManager.put("RadioButton.background", back);
		UIManager.put("CheckBox.background", back);
		UIManager.put("ScrollPane.background", back);
		UIManager.put("Viewport.background", back);
	}
}
