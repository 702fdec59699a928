package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the hardware: the one simulated UPS, PDU or network card,
 * described in the properties file that the environment variable
 * UPGRADE_DEVICE names (see README). The file is read anew at each call,
 * so a flash shows at the next read.
 */
public class DeviceFile
{
	public static final String ENV = "UPGRADE_DEVICE";

	/**
	 * @return the device file, null when no device is set up
	 */
	public static File getFile()
	{
		String path = System.getenv(ENV);
		if (path == null || path.trim().length() == 0)
		{
			return null;
		}
		File file = new File(path.trim());
		return file.isFile() ? file : null;
	}

	/**
	 * @return the device's values, null when there is no device
	 */
	public static Properties load()
	{
		File file = getFile();
		if (file == null)
		{
			return null;
		}
		Properties values = new Properties();
		try (InputStream in = new FileInputStream(file))
		{
			values.load(in);
		}
		catch (IOException e)
		{
			return null;
		}
		return values;
	}

	/**
	 * @return the value of key, null when there is no device or no such value
	 */
	public static String get(String key)
	{
		Properties values = load();
		return values == null ? null : values.getProperty(key);
	}

	/**
	 * Set key to value in the device file, keeping its other lines.
	 */
	public static synchronized void set(String key, String value) throws IOException
	{
		File file = getFile();
		if (file == null)
		{
			throw new IOException("no device file (" + ENV + ")");
		}
		List<String> lines = new ArrayList<String>(Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1));
		String line = key + "=" + value;
		boolean found = false;
		for (int i = 0; i < lines.size(); i++)
		{
			String old = lines.get(i).trim();
			if (old.startsWith(key + "=") || old.startsWith(key + " ="))
			{
				lines.set(i, line);
				found = true;
			}
		}
		if (!found)
		{
			lines.add(line);
		}
		Files.write(file.toPath(), lines, StandardCharsets.ISO_8859_1);
	}
}
