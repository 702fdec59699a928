package brasanex.snmpm.gui;

import javax.swing.JTextField;

/**
 * A text field for a string value
 */
public class StringField extends JTextField
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param text String
	 * @param columns int
	 */
	public StringField(String text, int columns)
	{
		super(text, columns);
	}
}
