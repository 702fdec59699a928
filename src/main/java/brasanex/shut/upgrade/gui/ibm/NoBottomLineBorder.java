package brasanex.shut.upgrade.gui.ibm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.LineBorder;

/**
 * A line border without its bottom edge, for the table's header cells
 * (the table draws the line below them).
 */
public class NoBottomLineBorder extends LineBorder
{
	private static final long serialVersionUID = 1L;

	public NoBottomLineBorder(Color color, int thickness)
	{
		super(color, thickness);
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Color oldColor = g.getColor();
		g.setColor(lineColor);
		g.fillRect(x, y, width, thickness);
		g.fillRect(x, y, thickness, height);
		g.fillRect(x + width - thickness, y, thickness, height);
		g.setColor(oldColor);
	}

	public Insets getBorderInsets(Component c, Insets insets)
	{
		insets.set(thickness, thickness, 0, thickness);
		return insets;
	}
}
