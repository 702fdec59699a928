package brasanex.snmpm.gui;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;

/**
 * A button of a fixed size, wider only when its text needs it
 */
public class FixButton extends JButton
{
	private static final long serialVersionUID = 1L;
	private int width;
	private int high;

	/**
	 * @param text String
	 * @param width int
	 * @param high int
	 * @param mnemonic char
	 */
	public FixButton(String text, int width, int high, char mnemonic)
	{
		super(text);
		this.width = width;
		this.high = high;
		setMargin(new Insets(0, 2, 0, 2));
		setMnemonic(mnemonic);
		changeSize();
	}

	/**
	 * Refit the size to the text (after a text change)
	 */
	public void changeSize()
	{
		setPreferredSize(null);
		int w = Math.max(width, getPreferredSize().width);
		Dimension size = new Dimension(w, high);
		setPreferredSize(size);
		setMinimumSize(size);
		setMaximumSize(size);
		setSize(size);
	}
}
