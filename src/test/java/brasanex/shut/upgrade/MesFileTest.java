package brasanex.shut.upgrade;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The S0 header of an upgrade file.
 */
public class MesFileTest
{
	private MesFile file(String mes) throws Exception
	{
		return new MesFile(Dialogs.firmware("mesfile-test.s19", mes).getPath());
	}

	@Test
	public void header() throws Exception
	{
		// The dash-separated parts after the name are the reference and the version.
		MesFile plain = file("EVOLUTION-66015-01.00.0011");
		assertEquals("66015", plain.getReferenceNumber());
		assertEquals("01.00.0011", plain.getVersion());
		assertEquals("", plain.getChannel());

		MesFile channel = file("MX-66066-02.01.0003-02");
		assertEquals("66066", channel.getReferenceNumber());
		assertEquals("02.01.0003", channel.getVersion());
		// A trailing "-02" gives channel "2", but "-08" gives no channel.
		assertEquals("2", channel.getChannel());
		assertEquals("", file("MX-66066-02.01.0003-08").getChannel());

		// not an upgrade file: no S0 header
		File other = new File("target/mesfile-test.s19");
		Files.write(other.toPath(), "S1130000285F245F2212226A000424290008237C2A\n".getBytes("US-ASCII"));
		assertEquals("", new MesFile(other.getPath()).getReferenceNumber());
		// A header without dashes is not split, so the version stays empty.
		assertEquals("", file("EVOLUTION 66015 01.00.0011").getVersion());
	}
}
