package brasanex.shut.upgrade.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.device.snmp.OidProvider;
import brasanex.shut.upgrade.device.snmp.OidProviderFactory;
import brasanex.shut.upgrade.gui.MesCompareTable;
import standin.DeviceFile;
import standin.NmcCard;

/**
 * The ready state from the card's traps status (card's own MIB, company dell), and a wrong community.
 */
public class MesUPSSnmpTest
{
	/**
	 * One card serves every test of the class.
	 */
	private static NmcCard card;

	@BeforeClass
	public static void startCard() throws Exception
	{
		// Set before the card starts and before any OidProvider is made, so both work with the
		// dell OIDs.
		ConfigFile.instance().put(ConfigFile.SYSTEM_SERVICE_COMPANY, "dell");
		card = NmcCard.start();
	}

	@AfterClass
	public static void stopCard() throws Exception
	{
		card.stop();
	}

	/** the card of the example device file, with the given converter type and traps status */
	private static void writeCard(int converterType, String traps) throws Exception
	{
		// The card file's keys are these OIDs with their first character dropped by substring(1).
		OidProvider oids = OidProviderFactory.createOidProvider();
		try (PrintWriter out = new PrintWriter(new File(System.getenv(DeviceFile.ENV))))
		{
			out.println("nmc.community=public");
			out.println(oids.getOidProduct().substring(1) + "=Evolution 650");
			out.println(oids.getOidReference().substring(1) + "=66015");
			out.println(oids.getOidVersion().substring(1) + "=01.00.0010");
			// Numbers take an "int:" prefix; strings such as the product and version are written
			// bare.
			out.println(oids.getOidConverterType().substring(1) + "=int:" + converterType);
			out.println(oids.getOidSwitchable().substring(1) + "=int:1");
			out.println(oids.getOidTrapsStatus().substring(1) + "=" + traps);
		}
	}

	private static MesUPSSnmp reader(String ip, String community)
	{
		MesUPSSnmp mes = new MesUPSSnmp();
		mes.setRemoteIp(ip);
		mes.setCommunity(community);
		return mes;
	}

	@Test
	public void readyFromTrapsStatus() throws Exception
	{
		// One table is reused across reads, so each read must overwrite the ready row.
		MesCompareTable table = new MesCompareTable(1);
		// bypass bad (53) on an on-line converter: not ready; output off (71) wins
		writeCard(2, "53");
		assertTrue(reader("127.0.0.1", "public").readDeviceFirmware(table));
		assertEquals("No", table.getDataUps(MesCompareTable.ROW_BYPASS));
		writeCard(2, "53 71");
		assertTrue(reader("127.0.0.1", "public").readDeviceFirmware(table));
		assertEquals("Yes", table.getDataUps(MesCompareTable.ROW_BYPASS));
		// on battery (13) on an off-line converter
		writeCard(1, "13");
		assertTrue(reader("127.0.0.1", "public").readDeviceFirmware(table));
		assertEquals("No", table.getDataUps(MesCompareTable.ROW_BYPASS));
		assertEquals("01.00.0010", table.getDataUps(MesCompareTable.ROW_VERSION));
	}

	@Test
	public void wrongCommunityGetsNoAnswer() throws Exception
	{
		// An empty traps status keeps the card file valid, so the failure below comes only from
		// the community.
		writeCard(1, "");
		MesCompareTable table = new MesCompareTable(1);
		MesUPSSnmp mes = reader("127.0.0.1", "private");
		assertFalse(mes.readDeviceFirmware(table));
		assertEquals("get.ups.mes.error", mes.getError());
		assertEquals("snmp.enable.message", mes.getError2());
		// A failed read leaves the product row empty.
		assertEquals("", table.getDataUps(MesCompareTable.ROW_PRODUCT));
	}
}
