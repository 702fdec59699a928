package brasanex.shut.upgrade.gui.ibm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A horizontal line of a given width, as under the logo.
 */
public class DrawLine extends JPanel
{
	private static final long serialVersionUID = 1L;
	private int width;
	private Color color;

	/**
	 * DrawLine
	 * @param width int the line's length
	 * @param color Color the line's color
	 */
	public DrawLine(int width, Color color)
	{
		this.width = width;
		this.color = color;
		setOpaque(false);
		setPreferredSize(new Dimension(width, 1));
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.setColor(color);
		g.drawLine(0, 0, width - 1, 0);
	}
}
