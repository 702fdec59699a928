package brasanex.shut.upgrade.device.command;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.config.ConfigFile;

/**
 * The flash tool's command over the network card.
 */
public class SnmpCommanderTest
{
	/**
	 * The company is global configuration, so every call sets it before building the command.
	 */
	private static String command(String company, boolean k5600OffLine)
	{
		ConfigFile.instance().put(ConfigFile.SYSTEM_SERVICE_COMPANY, company);
		SnmpCommander commander = new SnmpCommander();
		commander.setIsK5600OffLine(k5600OffLine);
		commander.setChannel("");
		commander.setFirmwareFile("ups_fw.s19");
		commander.setIp("127.0.0.1");
		commander.setUser("admin");
		commander.setPassword("s3cret");
		return commander.getCommand();
	}

	@Test
	public void trwByDeviceAndCompany()
	{
		// -trw is 600 for an off-line K5600, 300 for ibm and Eaton whatever their case, and 220
		// for dell otherwise.
		assertTrue(command("dell", true).contains(" -trw 600"));
		assertTrue(command("ibm", false).contains(" -trw 300"));
		assertTrue(command("Eaton", false).contains(" -trw 300"));
		assertTrue(command("dell", false).contains(" -trw 220"));
	}

	@Test
	public void passwordLeftOutOfLog()
	{
		// The log setup comes first, so the level and appender set below are not replaced by it.
		LogFile.getInstance();
		Logger.getRootLogger().setLevel(Level.INFO);
		final List<String> logged = new ArrayList<String>();
		AppenderSkeleton appender = new AppenderSkeleton()
		{
			protected void append(LoggingEvent event)
			{
				logged.add(event.getRenderedMessage());
			}

			public boolean requiresLayout()
			{
				return false;
			}

			public void close()
			{
			}
		};
		Logger.getRootLogger().addAppender(appender);
		try
		{
			String command = command("dell", false);
			// The password must reach the command itself; only the log lines must not show it.
			assertTrue(command.endsWith(" -u admin -p s3cret"));
			assertTrue(String.join("\n", logged).contains("-addr 127.0.0.1 -port 5500"));
			for (String line : logged)
			{
				assertFalse(line, line.contains("s3cret"));
			}
		}
		finally
		{
			// Removed in finally, so later tests' log lines are not collected.
			Logger.getRootLogger().removeAppender(appender);
		}
	}
}
