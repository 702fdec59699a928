package brasanex.shut.upgrade.gui.ibm;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A vertical strip of a given width, as high as the place it is put in.
 */
public class VerticalGapPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * VerticalGapPanel
	 * @param width int the strip's width
	 */
	public VerticalGapPanel(int width)
	{
		setPreferredSize(new Dimension(width, 1));
	}
}
