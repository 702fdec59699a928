package brasanex.shut.upgrade.device.command;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The flash tool command over RS232/USB.
 */
public class PortCommanderTest
{
	/**
	 * The firmware path has a space, so the command must quote it.
	 */
	private String command(boolean isK5600OffLine, String channel, boolean isTeNeeded, int teTime)
	{
		Commander commander = new PortCommander();
		commander.setIsK5600OffLine(isK5600OffLine);
		commander.setChannel(channel);
		commander.setTeNeeded(isTeNeeded);
		commander.setTeTime(teTime);
		commander.setFirmwareFile("/tmp/my fw.s19");
		return commander.getCommand();
	}

	@Test
	public void commandForms()
	{
		// Not a two-CPU UPS: the channel gives no -ch, and TE not needed gives no -te despite a
		// time of 20.
		assertEquals("mgeFTL.exe -w -m \"/tmp/my fw.s19\"", command(false, "2", false, 20));
		assertEquals("mgeFTL.exe -w -te 20 -m \"/tmp/my fw.s19\"", command(false, "", true, 20));
		// a two-CPU UPS: erase time 10 unless configured, and the file's CPU
		assertEquals("mgeFTL.exe -w -te 10 -m \"/tmp/my fw.s19\"", command(true, "", false, 20));
		assertEquals("mgeFTL.exe -w -te 10 -ch 2 -m \"/tmp/my fw.s19\"", command(true, "2", false, 20));
		assertEquals("mgeFTL.exe -w -te 30 -ch 1 -m \"/tmp/my fw.s19\"", command(true, "1", true, 30));
	}
}
