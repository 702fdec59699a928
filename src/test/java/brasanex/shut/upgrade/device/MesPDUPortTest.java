package brasanex.shut.upgrade.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import brasanex.shut.upgrade.gui.MesCompareTable;
import standin.DeviceFile;

/**
 * IBM/Eaton PDU: MesPDUPort read again and again, as after an upgrade, follows the connected device.
 */
public class MesPDUPortTest
{
	/**
	 * Overwrites the whole device file named by the DeviceFile.ENV variable, so the next read sees
	 * only this device.
	 */
	private static void connect(String product, String refNum) throws Exception
	{
		String pdu = "0xF809=" + product + "\n0xF82A=" + refNum + "\n0xF80B=02.00.0012\n";
		Files.write(new File(System.getenv(DeviceFile.ENV)).toPath(), pdu.getBytes("ISO-8859-1"));
	}

	@Test
	public void readsFollowTheConnectedDevice() throws Exception
	{
		// The same MesPDUPort and table serve every read, so no state from an earlier read may
		// stick.
		MesPDUPort mes = new MesPDUPort();
		MesCompareTable table = new MesCompareTable(2);
		connect("ePDU BOOTLOADER", "66101");
		assertTrue(mes.readDeviceFirmware(table));
		assertTrue(mes.isBootLoader());
		// the flashed firmware starts: a product again
		connect("ePDU Managed", "66102");
		assertTrue(mes.readDeviceFirmware(table));
		assertFalse(mes.isBootLoader());
		assertEquals("66102", table.getDataUps(MesCompareTable.ROW_REFNUM));
		// A third read with nothing changed must keep the product's reference and not fall back to
		// the boot loader's.
		assertTrue(mes.readDeviceFirmware(table));
		assertEquals("66102", table.getDataUps(MesCompareTable.ROW_REFNUM));
	}
}
