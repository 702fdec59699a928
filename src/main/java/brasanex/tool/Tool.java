/*
 * Static helpers that show modal message boxes, close a stream quietly, sleep without throwing,
 * and check dotted IPv4 text.
 */
package brasanex.tool;

import java.awt.Component;
import java.io.Closeable;

import javax.swing.JOptionPane;

/**
 * Message boxes and small helpers
 */
public class Tool
{
	public static void showWarningMessage(String message, String title)
	{
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.WARNING_MESSAGE);
	}

	public static void showMessage(Component parent, String message, String title)
	{
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Ask the user
	 * @return int JOptionPane.OK_OPTION when the user agrees
	 */
	public static int showConfirmMessage(Component parent, String message, String title)
	{
		// Returns CANCEL_OPTION or CLOSED_OPTION when the user does not agree.
		return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.OK_CANCEL_OPTION);
	}

	public static void closeStream(Closeable stream)
	{
		// A null stream is ignored, and errors from close are dropped.
		if (stream == null)
		{
			return;
		}
		try
		{
			stream.close();
		}
		catch (Exception e)
		{
		}
	}

	public static void sleep(long millis)
	{
		try
		{
			// An interrupt ends the sleep early, and the caught exception clears the thread's
			// interrupt flag.
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
		}
	}

	/**
	 * Is it a dotted IPv4 address ?
	 * @return boolean
	 */
	public static boolean validIP(String ip)
	{
		// The pattern forces four groups of one to three digits, so parseInt below cannot fail.
		if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}"))
		{
			return false;
		}
		String[] words = ip.split("\\.");
		for (int i = 0; i < words.length; i++)
		{
			if (Integer.parseInt(words[i]) > 255)
			{
				return false;
			}
		}
		return true;
	}
}
