package brasanex.shut.upgrade.gui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * Password field of a fixed width
 */
public class FixPasswordField extends JPasswordField
{
	private static final long serialVersionUID = 1L;
	private int width;

	/**
	 * FixPasswordField
	 * @param width int preferred width
	 */
	public FixPasswordField(int width)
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
