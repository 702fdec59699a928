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
	private MesFile file(String firstLine) throws Exception
	{
		File file = new File("target/mesfile-test.s19");
		Files.write(file.toPath(), (firstLine + "\nS9030000FC\n").getBytes("US-ASCII"));
		return new MesFile(file.getPath());
	}

	/** an S0 line holding text, its checksum byte last */
	private String s0(String text)
	{
		StringBuilder line = new StringBuilder(String.format("S0%02X0000", text.length() + 3));
		for (byte b : text.getBytes())
		{
			line.append(String.format("%02X", b));
		}
		return line.append("00").toString();
	}

	@Test
	public void header() throws Exception
	{
		MesFile plain = file(s0("EVOLUTION-66015-01.00.0011"));
		assertEquals("66015", plain.getReferenceNumber());
		assertEquals("01.00.0011", plain.getVersion());
		assertEquals("", plain.getChannel());

		MesFile channel = file(s0("MX-66066-02.01.0003-02"));
		assertEquals("66066", channel.getReferenceNumber());
		assertEquals("02.01.0003", channel.getVersion());
		assertEquals("2", channel.getChannel());
		assertEquals("", file(s0("MX-66066-02.01.0003-08")).getChannel());

		// not an upgrade file
		MesFile other = file("S1130000285F245F2212226A000424290008237C2A");
		assertEquals("", other.getReferenceNumber());
		assertEquals("", file(s0("EVOLUTION 66015 01.00.0011")).getVersion());
	}
}
