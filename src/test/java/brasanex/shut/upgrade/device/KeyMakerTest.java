package brasanex.shut.upgrade.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The keys of the measured upgrade times (autocollect.properties).
 */
public class KeyMakerTest
{
	/**
	 * Builds one key from a KeyMaker that has all four inputs set; getKey is read only after every
	 * setter.
	 */
	private String key(int deviceType, String ref, int connectType, boolean isDSP)
	{
		KeyMaker maker = new KeyMaker();
		maker.setDeviceType(deviceType);
		maker.setReferenceNumber(ref);
		maker.setConnectType(connectType);
		maker.setDSP(isDSP);
		return maker.getKey();
	}

	@Test
	public void keyForms()
	{
		assertEquals("UPS.66015.RS232.progressbar.time", key(1, "66015", 0, false));
		// DSP is set here, but 66015 is not a two-CPU reference, so the key gains no DSP or COMM
		// part.
		assertEquals("UPS.66015.SNMP.progressbar.time", key(2, "66015", 2, true));
		assertEquals("PDU.66101.USB.progressbar.time", key(4, "66101", 1, false));
		// With an unknown device type (-1), no connection name appears in the key for connect type
		// 7.
		assertEquals("UNKNOWN.66015.progressbar.time", key(-1, "66015", 7, false));
		// a two-CPU UPS (system.have.2cpu.types in config.properties) tells DSP from COMM
		assertEquals("UPS.66066.USB.DSP.progressbar.time", key(1, "66066", 1, true));
		assertEquals("UPS.66066.USB.COMM.progressbar.time", key(1, "66066", 1, false));
	}
}
