package brasanex.snmpm.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Window helpers
 */
public class GuiTool
{
	/**
	 * Top-left point that centres a window of that size on the screen
	 * @param width int
	 * @param height int
	 * @return Point
	 */
	public static Point getScreenLocation(int width, int height)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int x = Math.max(0, (screen.width - width) / 2);
		int y = Math.max(0, (screen.height - height) / 2);
		return new Point(x, y);
	}
}
