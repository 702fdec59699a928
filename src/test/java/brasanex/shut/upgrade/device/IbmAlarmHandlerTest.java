package brasanex.shut.upgrade.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.device.snmp.IbmOidProvider;
import brasanex.shut.upgrade.gui.MesCompareTable;
import standin.DeviceFile;
import standin.NmcCard;

/**
 * For ibm, the ready state from the RFC 1628 alarm table walked by IbmAlarmHandler.
 */
public class IbmAlarmHandlerTest
{
	private static NmcCard card;

	@BeforeClass
	public static void startCard() throws Exception
	{
		// The company is set before the card starts and before any reader is built.
		ConfigFile.instance().put(ConfigFile.SYSTEM_SERVICE_COMPANY, "ibm");
		card = NmcCard.start();
	}

	@AfterClass
	public static void stopCard() throws Exception
	{
		card.stop();
	}

	/**
	 * @return the ready cell after reading an IBM card of that converter type and these alarms
	 */
	private static String ready(int converterType, String... alarms) throws Exception
	{
		IbmOidProvider oids = new IbmOidProvider();
		// The card answers from the file named by DeviceFile.ENV; each call overwrites it, so
		// every case starts from scratch.
		try (PrintWriter out = new PrintWriter(new File(System.getenv(DeviceFile.ENV))))
		{
			out.println("nmc.community=public");
			// substring(1) drops the first character of each provider OID, because the file keys
			// are written without it.
			out.println(oids.getOidProduct().substring(1) + "=IBM UPS 1500");
			out.println(oids.getOidReference().substring(1) + "=66015");
			out.println(oids.getOidVersion().substring(1) + "=01.00.0010");
			out.println(oids.getOidConverterType().substring(1) + "=int:" + converterType);
			out.println(oids.getOidSwitchable().substring(1) + "=int:1");
			// Writes the alarm count, then one RFC 1628 row per alarm: its index, the alarm OID
			// and a time of 100 * i.
			out.println(oids.getOidTrapsStatus().substring(1) + "=int:" + alarms.length);
			for (int i = 1; i <= alarms.length; i++)
			{
				out.println("1.3.6.1.2.1.33.1.6.2.1.1." + i + "=int:" + i);
				out.println("1.3.6.1.2.1.33.1.6.2.1.2." + i + "=oid:" + alarms[i - 1]);
				out.println("1.3.6.1.2.1.33.1.6.2.1.3." + i + "=int:" + (100 * i));
			}
			// an object after the alarm table, as on a real card
			out.println("1.3.6.1.2.1.33.1.7.1.0=oid:1.3.6.1.2.1.33.1.7.7.1");
		}
		MesUPSSnmp mes = new MesUPSSnmp();
		mes.setRemoteIp("127.0.0.1");
		mes.setCommunity("public");
		MesCompareTable table = new MesCompareTable(2);
		assertTrue(mes.readDeviceFirmware(table));
		assertEquals("IBM UPS 1500", table.getDataUps(MesCompareTable.ROW_PRODUCT));
		return table.getDataUps(MesCompareTable.ROW_BYPASS);
	}

	@Test
	public void readyFromAlarmTable() throws Exception
	{
		IbmOidProvider oids = new IbmOidProvider();
		// With type 2, bypass bad alone gives No but gives Yes together with output off; with type
		// 1, on battery and input bad give No while bypass bad does not.
		assertEquals("Yes", ready(2));
		assertEquals("Yes", ready(2, oids.getOidAlarmBypassBad(), oids.getOidAlarmUpsOutputOff()));
		assertEquals("No", ready(2, oids.getOidAlarmBypassBad()));
		assertEquals("Yes", ready(1, oids.getOidAlarmBypassBad()));
		assertEquals("No", ready(1, oids.getOidAlarmOnBattery()));
		assertEquals("No", ready(1, oids.getOidAlarmInputBad()));
	}
}
