package brasanex.shut.upgrade.device;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import brasanex.shut.upgrade.device.reader.UpsPortReaderImpl;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.shut.upgrade.lib.CopiFace;
import standin.DeviceFile;

/**
 * The readiness MesUPSPort reads from the UPS status, and the UPS's input voltage.
 */
public class MesUPSPortTest
{
	/**
	 * A UPS at 20% load with no status lines; each test appends the status it needs.
	 */
	private static final String UPS = "UPS.PowerSummary.iProduct=Evolution 650\n"
			+ "UPS.PowerSummary.iReferenceNumber=66015\n"
			+ "UPS.PowerSummary.iVersion=01.00.0010\n"
			+ "PowerSummary.PercentLoad=20\n";

	/**
	 * Returns row 3, the readiness, as "Yes" or "No". The read itself must succeed whatever the
	 * status says.
	 */
	private String ready(String status) throws Exception
	{
		Files.write(new File(System.getenv(DeviceFile.ENV)).toPath(), (UPS + status).getBytes("ISO-8859-1"));
		MesCompareTable table = new MesCompareTable(1);
		assertEquals(true, new MesUPSPort().readDeviceFirmware(table));
		return table.getDataUps(3);
	}

	@Test
	public void readiness() throws Exception
	{
		String switchable = "UPS.PowerSummary.PresentStatus.switchable=";
		String good = "UPS.PowerSummary.PresentStatus.Good=";
		String converter = "UPS.PowerConverter.ConverterType=";
		String bypass = "UPS.PowerConverter.Input[2].PresentStatus.Good=";
		assertEquals("No", ready(switchable + "0\n"));
		// output off: ready whatever else
		assertEquals("Yes", ready(switchable + "1\n" + good + "0\n" + converter + "2\n" + bypass + "0\n"));
		assertEquals("Yes", ready(switchable + "1\n" + good + "1\n" + converter + "1\n"));
		// Switchable and good but with no converter type line: not ready.
		assertEquals("No", ready(switchable + "1\n" + good + "1\n"));
		// on-line converter: the bypass must be good
		assertEquals("No", ready(switchable + "1\n" + good + "1\n" + converter + "2\n" + bypass + "0\n"));
		assertEquals("Yes", ready(switchable + "1\n" + good + "1\n" + converter + "2\n" + bypass + "1\n"));
		// input failed
		assertEquals("No", ready(switchable + "1\n" + good + "1\n" + converter + "1\n"
				+ "UPS.PowerConverter.Input[1].PresentStatus.FrequencyOutOfRange=1\n"));
	}

	@Test
	public void inputVoltageIsNotTheLoad() throws Exception
	{
		Files.write(new File(System.getenv(DeviceFile.ENV)).toPath(),
				(UPS + "UPS.PowerConverter.Input[1].Voltage=230\n").getBytes("ISO-8859-1"));
		// Expects the 230 of Input[1].Voltage; the 20 of PercentLoad must not come back in its
		// place.
		assertEquals(230, new UpsPortReaderImpl(new CopiFace()).getInputVoltage());
	}
}
