package brasanex.shut.upgrade;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: finds the message box a job opens, reads it and answers it.
 */
public class Dialogs
{
	/**
	 * Waits for a visible message box, answers it with value (JOptionPane.OK_OPTION, CANCEL_OPTION ...)
	 * @return its message, null when none opened in time
	 */
	public static String answer(long timeoutMillis, int value) throws Exception
	{
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end)
		{
			for (Window window : Window.getWindows())
			{
				JOptionPane pane = window instanceof JDialog && window.isShowing() ? find(window) : null;
				if (pane != null)
				{
					String message = String.valueOf(pane.getMessage());
					SwingUtilities.invokeAndWait(() -> {
						pane.setValue(value);
						window.dispose();
					});
					return message;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	/**
	 * Waits for a visible message box and closes it
	 * @return its message, null when none opened in time
	 */
	public static String message(long timeoutMillis) throws Exception
	{
		return answer(timeoutMillis, JOptionPane.OK_OPTION);
	}

	private static JOptionPane find(Component c)
	{
		if (c instanceof JOptionPane)
		{
			return (JOptionPane) c;
		}
		if (c instanceof Container)
		{
			for (Component child : ((Container) c).getComponents())
			{
				JOptionPane pane = find(child);
				if (pane != null)
				{
					return pane;
				}
			}
		}
		return null;
	}
}
