package standin;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a Dell PDU's serial console (the rPDU command line of its RS232
 * port), run on a pseudo-terminal by stubs/bin/pdu-console. Reads what is sent to
 * the console on stdin and writes each reply on stdout in one write: "\r" gives
 * the Username prompt, the user admin the Password prompt, the password admin the
 * rPDU prompt, "passthru" enters pass-through mode, where "\r" and ESC answer NAK.
 * Every reply ends with "\r". The pass-through mode lasts while the console runs.
 */
public class PduConsole
{
	public static final String USER = "admin";

	public static final String PASSWORD = "admin";

	private static final int LOGIN = 0;
	private static final int USER_NAME = 1;
	private static final int USER_PASSWORD = 2;
	private static final int LOGGED_IN = 3;
	private static final int PASS_THROUGH = 4;

	private int state = LOGIN;

	private String user = "";

	private StringBuilder line = new StringBuilder();

	/**
	 * @param b one byte sent to the console
	 * @return the console's reply, null when it answers nothing
	 */
	public String receive(int b)
	{
		if (state == PASS_THROUGH)
		{
			return b == '\r' || b == 0x1b ? "NAK\r" : null;
		}
		if (b != '\r')
		{
			if (state != LOGIN && b >= ' ')
			{
				line.append((char) b);
			}
			return null;
		}
		String text = line.toString().trim();
		line.setLength(0);
		switch (state)
		{
		case LOGIN:
			state = USER_NAME;
			return "Username:\r";
		case USER_NAME:
			if (text.length() == 0)
			{
				return "Username:\r";
			}
			user = text;
			state = USER_PASSWORD;
			return "Password:\r";
		case USER_PASSWORD:
			if (USER.equals(user) && PASSWORD.equals(text))
			{
				state = LOGGED_IN;
				return "rPDU>\r";
			}
			state = USER_NAME;
			return "Login incorrect\rUsername:\r";
		default:
			if ("passthru".equals(text))
			{
				state = PASS_THROUGH;
				return "Entry Pass Through Mode\r";
			}
			if (text.length() == 0)
			{
				return "rPDU>\r";
			}
			return "Unknown command: " + text + "\rrPDU>\r";
		}
	}

	public static void main(String[] args) throws IOException
	{
		InputStream in = new FileInputStream(FileDescriptor.in);
		OutputStream out = new FileOutputStream(FileDescriptor.out);
		PduConsole console = new PduConsole();
		int b;
		while ((b = in.read()) != -1)
		{
			String reply = console.receive(b);
			if (reply != null)
			{
				out.write(reply.getBytes(StandardCharsets.US_ASCII));
				out.flush();
			}
		}
	}
}
