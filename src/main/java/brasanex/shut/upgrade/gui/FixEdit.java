package brasanex.shut.upgrade.gui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * Text field of a fixed width
 */
public class FixEdit extends JTextField
{
	private static final long serialVersionUID = 1L;
	private int width;

	/**
	 * FixEdit
	 * @param width int preferred width
	 */
	public FixEdit(int width)
	{
		this.width = width;
	}

	public Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();
		dim.width = width;
		return dim;
	}
}
