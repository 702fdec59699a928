/*
 * Runs a start script, waits 3 s, then runs a stop script and echoes its standard output.
 */
package test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import brasanex.tool.Tool;

public class Testrun {
	public static void main(final String args[]) {
		String command = "startserver.bat";
		try {			
			// Starts without reading output, so the next steps don't wait for the script.
			exeCommand(command);
			Tool.sleep(3000);
			System.out.println("1111");
			command = "stopserver.bat";
			exeCommandEx(command);
			System.out.println("222");
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}

	public static void exeCommand(String command) throws IOException {
		if (command == null || command.length() == 0)
			return;
		Runtime run = Runtime.getRuntime();
		run.exec(command);
	}

	/**
	 * Same null or empty guard as exeCommand, but reads standard output line by line until the
	 * stream ends, so it blocks until the process closes it.
	 */
	public static void exeCommandEx(String command) throws IOException {
		if (command == null || command.length() == 0)
			return;
		Runtime run = Runtime.getRuntime();
		Process process = run.exec(command);
		InputStream in = process.getInputStream();
		InputStreamReader inr = new InputStreamReader(in);
		// The reader is closed on exit, even when reading throws.
		try (BufferedReader r = new BufferedReader(inr)) {
			String line;
			while ((line = r.readLine()) != null) {
				System.out.println(line);
			}
		}
	}
}
