package brasanex.shut.upgrade;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: finds the message box a job opens, reads it and answers it;
 * finds a dialog's parts; makes firmware files.
 */
public class Dialogs
{
	/**
	 * Waits for a visible message box, answers it with value (JOptionPane.OK_OPTION, CANCEL_OPTION ...)
	 * @return its message, null when none opened in time
	 */
	public static String answer(long timeoutMillis, int value) throws Exception
	{
		// Polls every 100 ms from the calling thread until the deadline, so a box that opens later
		// is missed.
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end)
		{
			for (Window window : Window.getWindows())
			{
				// Only showing JDialogs are searched, which skips disposed boxes still listed by
				// Window.getWindows().
				JOptionPane pane = window instanceof JDialog && window.isShowing() ? find(window) : null;
				if (pane != null)
				{
					String message = String.valueOf(pane.getMessage());
					// The value is set before dispose and on the event thread, so the caller of
					// the show...Dialog that is waiting gets this value back.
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

	/**
	 * @return the first component of that type inside c (a button also of that text), null when none
	 */
	public static <T> T find(Component c, Class<T> type, String text)
	{
		// The cast assumes text is only passed for button types; any other type given with text
		// throws ClassCastException.
		if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
		{
			return type.cast(c);
		}
		if (c instanceof Container)
		{
			for (Component child : ((Container) c).getComponents())
			{
				T found = find(child, type, text);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * @return the S-record upgrade file target/name whose S0 header holds mes (its checksum byte last)
	 */
	public static File firmware(String name, String mes) throws Exception
	{
		// The count byte covers the 2 address bytes, the data and 1 checksum byte: "AB" gives
		// S0050000 followed by 4142. The checksum byte is written as 00.
		StringBuilder line = new StringBuilder(String.format("S0%02X0000", mes.length() + 3));
		for (byte b : mes.getBytes("US-ASCII"))
		{
			line.append(String.format("%02X", b));
		}
		File file = new File("target", name).getAbsoluteFile();
		file.getParentFile().mkdirs();
		// The S9 record ends the file.
		Files.write(file.toPath(), (line + "00\nS9030000FC\n").getBytes("US-ASCII"));
		return file;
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
