package brasanex.shut.upgrade.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JOptionPane;

import org.junit.Test;

import brasanex.shut.upgrade.Dialogs;
import brasanex.shut.upgrade.ToolCaption;

/**
 * The checks before an upgrade: validData and validDataForce.
 */
public class MesCompareTableTest
{
	/**
	 * The file's reference is always 66015; the channel stays unset unless a test sets it.
	 */
	private MesCompareTable table(String product, String ref, String version, String ready, String fileVersion)
	{
		MesCompareTable table = new MesCompareTable(1);
		table.setDataUps(0, product);
		table.setDataUps(1, ref);
		table.setDataUps(2, version);
		table.setDataUps(3, ready);
		table.setDataFile(1, "66015");
		table.setDataFile(2, fileVersion);
		return table;
	}

	/**
	 * A confirmation box shown by mistake would block validData; the timeout makes that a failure,
	 * not a hang.
	 */
	@Test(timeout = 30000)
	public void validDataRefusesWhatDoesNotFit()
	{
		assertTrue(table("Evolution 650", "66015", "01.00.0010", "Yes", "01.00.0011").validData(null));
		// reference differs
		assertFalse(table("Evolution 650", "66016", "01.00.0010", "Yes", "01.00.0011").validData(null));
		// device not ready, or readiness unknown
		assertFalse(table("Evolution 650", "66015", "01.00.0010", "No", "01.00.0011").validData(null));
		assertFalse(table("Evolution 650", "66015", "01.00.0010", "", "01.00.0011").validData(null));
		// no version from the CPU of the file's channel
		MesCompareTable channel = table("Evolution 650", "66015", "01.00.0010", "Yes", "01.00.0011");
		channel.setChannel("1");
		assertFalse(channel.validData(null));
		// a file that is no upgrade file
		assertFalse(table("Evolution 650", "66015", "01.00.0010", "Yes", "1.0").validData(null));
	}

	@Test(timeout = 30000)
	public void bootLoaderAndPduSkipTheirChecks()
	{
		// a boot loader has no version to compare
		MesCompareTable bootLoader = table("UPS BOOTLOADER", "66015", "", "Yes", "01.00.0001");
		bootLoader.setChannel("1");
		assertTrue(bootLoader.validData(null));
		// A boot loader passes even when the device reports a newer version than the file.
		assertTrue(table("UPS BOOTLOADER", "66015", "09.00.0000", "Yes", "01.00.0001").validData(null));
		// a PDU has no readiness, but its reference must still fit
		MesCompareTable pdu = table("ePDU", "66015", "01.00.0010", "", "01.00.0011");
		pdu.setMesTypeByPort(4);
		assertTrue(pdu.validData(null));
		pdu.setDataUps(1, "");
		assertFalse(pdu.validData(null));
	}

	@Test
	public void olderVersionAsks() throws Exception
	{
		// validData blocks on a modal question, so it runs on another thread while Dialogs.answer
		// replies to it.
		ExecutorService thread = Executors.newSingleThreadExecutor();
		// The same version on device and file also counts as older and asks.
		Callable<Boolean> same = () -> table("Evolution 650", "66015", "01.00.0011", "Yes", "01.00.0011").validData(null);
		Future<Boolean> agreed = thread.submit(same);
		assertEquals(ToolCaption.getCaption("older.version"), Dialogs.answer(10000, JOptionPane.OK_OPTION));
		assertTrue(agreed.get());
		// A device newer than the file asks too; cancelling refuses the upgrade.
		Future<Boolean> refused = thread.submit(() -> table("Evolution 650", "66015", "02.00.0000", "Yes", "01.00.0011").validData(null));
		assertEquals(ToolCaption.getCaption("older.version"), Dialogs.answer(10000, JOptionPane.CANCEL_OPTION));
		assertFalse(refused.get());
		thread.shutdown();
	}

	@Test(timeout = 30000)
	public void forceChecksTheReferenceOnly()
	{
		// Force ignores readiness and version; only the reference must match.
		assertTrue(table("Evolution 650", "66015", "02.00.0000", "No", "01.00.0011").validDataForce(null));
		assertFalse(table("Evolution 650", "66016", "01.00.0010", "Yes", "01.00.0011").validDataForce(null));
		// An empty device reference fails the force check as well.
		assertFalse(table("Evolution 650", "", "", "", "01.00.0011").validDataForce(null));
	}
}
