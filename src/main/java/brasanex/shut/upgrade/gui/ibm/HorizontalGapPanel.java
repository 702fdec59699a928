package brasanex.shut.upgrade.gui.ibm;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Empty space of a given width, in the background color given.
 */
public class HorizontalGapPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * HorizontalGapPanel
	 * @param width int the gap's width
	 * @param background Color
	 */
	public HorizontalGapPanel(int width, Color background)
	{
		setBackground(background);
		setPreferredSize(new Dimension(width, 1));
	}
}
