package brasanex.shut.upgrade.device.discriminator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.ProcessBuilder.Redirect;

import org.junit.Test;

import com.fazecast.jSerialComm.SerialPort;

import brasanex.shut.upgrade.device.discriminator.comport.ComPDUUtil;

/**
 * Dell PDU: ComPDUAll finds the PDU console (stubs/bin/pdu-console) on COM3
 * of stubs/comm.properties and switches it to pass-through.
 */
public class DellPDUDiscriminatorTest
{
	/**
	 * The pty the console opens; its existence shows the console is running.
	 */
	private static final String COM3 = "/tmp/upgrade-COM3";

	//waits until the console answers on its pty, leaving it at its Username prompt
	private static void awaitConsole() throws Exception
	{
		// Gives the console up to 30 s to start.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end)
		{
			if (new File(COM3).exists())
			{
				SerialPort port = SerialPort.getCommPort(COM3);
				if (port.openPort())
				{
					// A carriage return prompts the console; any bytes within 500 ms count as an
					// answer.
					port.writeBytes(new byte[] {'\r'}, 1);
					Thread.sleep(500);
					boolean answered = port.bytesAvailable() > 0;
					// Waits longer and drains what came, so a leftover prompt is not the first
					// thing the discriminator reads.
					Thread.sleep(300);
					// bytesAvailable can be negative on a port error; Math.max keeps the read
					// count at zero or above.
					port.readBytes(new byte[4096], Math.max(0, port.bytesAvailable()));
					port.closePort();
					if (answered)
					{
						return;
					}
				}
			}
			Thread.sleep(200);
		}
		throw new AssertionError("the PDU console did not answer on " + COM3);
	}

	@Test
	public void switchesConsoleToPassThrough() throws Exception
	{
		Process console = new ProcessBuilder("stubs/bin/pdu-console").redirectErrorStream(true)
				.redirectOutput(Redirect.DISCARD).start();
		try
		{
			awaitConsole();
			DellPDUDiscriminator discriminator = new DellPDUDiscriminator();
			assertEquals(3, discriminator.getMesType());
			assertEquals("COM3", discriminator.getComPDUAll().getSelectedPduPort());
			assertTrue(ComPDUUtil.isStillPassThruMode("COM3"));
			// found again, already in pass-through (NAK to "\r")
			discriminator = new DellPDUDiscriminator();
			assertEquals(3, discriminator.getMesType());
			assertEquals("COM3", discriminator.getComPDUAll().getSelectedPduPort());
		}
		finally
		{
			// The console's child processes hold the pty too; left running, they would make
			// noConsole fail.
			console.descendants().forEach(ProcessHandle::destroy);
			console.destroy();
			console.waitFor();
		}
	}

	@Test
	public void noConsole() throws Exception
	{
		// Fails at once if an earlier console still holds the pty.
		assertFalse("a PDU console is running on " + COM3, new File(COM3).exists());
		long start = System.currentTimeMillis();
		DellPDUDiscriminator discriminator = new DellPDUDiscriminator();
		assertEquals(-1, discriminator.getMesType());
		assertEquals(null, discriminator.getComPDUAll().getSelectedPduPort());
		// With no console, the search must give up within 2 s.
		assertTrue(System.currentTimeMillis() - start < 2000);
	}
}
