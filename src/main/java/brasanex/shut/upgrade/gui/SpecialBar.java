package brasanex.shut.upgrade.gui;

import javax.swing.JProgressBar;

/**
 * The upgrade's progress bar, in percent.
 */
public class SpecialBar extends JProgressBar
{
	private static final long serialVersionUID = 1L;

	private static final int MAX_VALUE = 100;

	public SpecialBar()
	{
		super(0, MAX_VALUE);
		setStringPainted(true);
	}

	/**
	 * Show the progress; the estimated time may be passed, the bar then stays full
	 * @param value int percent
	 */
	public void setValue(int value)
	{
		if (value > MAX_VALUE)
		{
			value = MAX_VALUE;
		}
		super.setValue(value);
	}

	/**
	 * The upgrade ended well
	 */
	public void setCompleted()
	{
		setValue(MAX_VALUE);
	}
}
