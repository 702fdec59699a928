package brasanex.shut.upgrade.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brasanex.shut.upgrade.ToolCaption;

/**
 * How the flash tool's lines are read.
 */
public class MessageCenterTest
{
	/**
	 * isError keeps the line it accepts. getException then gives the flash.tool.error caption, a
	 * newline and that line.
	 */
	@Test
	public void errorLineBecomesTheMessage()
	{
		MessageCenter center = new MessageCenter();
		assertFalse(center.isError("Percent: 40%"));
		String line = "Error: the file's reference number 66016 is not the device's 66015";
		assertTrue(center.isError(line));
		assertEquals(ToolCaption.getCaption("flash.tool.error") + "\n" + line, center.getException().getMessage());
		assertTrue(center.isNmcError("NMC error: the device does not answer its reference number"));
		assertTrue(center.isSuccessful("Upgrade successful"));
		assertTrue(center.isNmcSuccessfulChecksum("NMC checksum OK: 49E2C3EA"));
	}

	@Test
	public void cardRepliesAreLeftToTheCaller()
	{
		// The card check's two replies match none of the checks, so the caller has to recognise
		// them itself.
		MessageCenter center = new MessageCenter();
		for (String line : new String[] {"NMC card unreachable", "NMC card access unauthorized"})
		{
			assertFalse(center.isError(line));
			assertFalse(center.isNmcError(line));
			assertFalse(center.isSuccessful(line));
		}
	}
}
