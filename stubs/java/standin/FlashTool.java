package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;

import brasanex.shut.upgrade.MesFile;
import brasanex.shut.upgrade.device.snmp.OidProvider;
import brasanex.shut.upgrade.device.snmp.OidProviderFactory;
import brasanex.tool.Tool;

/**
 * Stand-in for the vendor's flash tool mgeFTL.exe (started through stubs/bin/mgeFTL.exe):
 * flashes the firmware file into the simulated device of DeviceFile.
 * Port mode:    -w [-te N] [-ch N] -m "file"
 * Network mode: the same plus -addr IP -port 5500 -trw N [-u USER] [-p PASSWORD];
 *               the card (standin.NmcCard) must accept the user and password on IP:port.
 * Output lines: "Percent: n%" progress, "Upgrade successful" (port) or
 * "NMC checksum OK: crc" twice (network), "Error: ..." / "NMC error: ..." on failure,
 * "NMC card unreachable" / "NMC card access unauthorized" from the card check.
 * Exit code 0 on success, 1 on failure.
 */
public class FlashTool
{
	private static final String[] PORT_REFERENCE_KEYS = {"UPS.PowerSummary.iReferenceNumber", "0xF82A"};
	private static final String[] PORT_VERSION_KEYS = {"UPS.PowerSummary.iVersion", "0xF80B"};

	private String file;
	private int channel = -1;
	private String addr;
	private int port = 5500;
	private String user = "";
	private String password = "";

	public static void main(String[] args)
	{
		System.exit(new FlashTool().run(args));
	}

	private int run(String[] args)
	{
		try
		{
			readOptions(args);
		}
		catch (RuntimeException e)
		{
			System.out.println("Error: bad options (" + e.getMessage() + "), usage: -w [-te N] [-ch N] -m \"file\""
					+ " [-addr IP -port N -trw N -u USER -p PASSWORD]");
			return 1;
		}
		if (addr != null && !checkCard())
		{
			return 1;
		}

		String fileRef;
		String fileVersion;
		try
		{
			MesFile mesFile = new MesFile(file);
			fileRef = mesFile.getReferenceNumber();
			fileVersion = mesFile.getVersion();
		}
		catch (Exception e)
		{
			System.out.println("Error: can not read the firmware file " + file + " (" + e.getMessage() + ")");
			return 1;
		}
		if (fileRef.length() == 0 || fileVersion.length() == 0)
		{
			System.out.println("Error: " + file + " is not an S-record upgrade file");
			return 1;
		}

		if (DeviceFile.load() == null)
		{
			System.out.println("Error: no device connected");
			return 1;
		}
		String[] referenceKeys = PORT_REFERENCE_KEYS;
		String[] versionKeys = PORT_VERSION_KEYS;
		if (addr != null)
		{
			OidProvider provider = OidProviderFactory.createOidProvider();
			referenceKeys = new String[] {stripDot(provider.getOidReference())};
			versionKeys = new String[] {stripDot(provider.getOidVersion())};
		}
		String deviceRef = null;
		for (String key : referenceKeys)
		{
			if (deviceRef == null)
			{
				deviceRef = DeviceFile.get(key);
			}
		}
		if (deviceRef == null)
		{
			System.out.println((addr != null ? "NMC error: " : "Error: ") + "the device does not answer its reference number");
			return 1;
		}
		deviceRef = value(deviceRef);
		if (!deviceRef.equals(fileRef))
		{
			System.out.println("Error: the file's reference number " + fileRef + " is not the device's " + deviceRef);
			return 1;
		}

		System.out.println("Upgrading " + deviceRef + " to version " + fileVersion + " from " + file);
		for (int percent = 0; percent <= 100; percent += 10)
		{
			System.out.println("Percent: " + percent + "%");
			Tool.sleep(250);
		}

		try
		{
			boolean written = false;
			for (String key : versionKeys)
			{
				String old = DeviceFile.get(key);
				if (old != null)
				{
					DeviceFile.set(key, newVersion(value(old), fileVersion));
					written = true;
				}
			}
			if (!written)
			{
				DeviceFile.set(versionKeys[0], newVersion("", fileVersion));
			}
		}
		catch (IOException e)
		{
			System.out.println("Error: writing the device failed (" + e.getMessage() + ")");
			return 1;
		}

		if (addr != null)
		{
			String checksum = checksum();
			System.out.println("NMC checksum OK: " + checksum);
			System.out.println("NMC checksum OK: " + checksum);
		}
		else
		{
			System.out.println("Upgrade successful");
		}
		return 0;
	}

	private void readOptions(String[] args)
	{
		for (int i = 0; i < args.length; i++)
		{
			String arg = args[i];
			if ("-m".equals(arg))
			{
				// the quoted file name arrives split at its spaces
				StringBuilder name = new StringBuilder(args[++i]);
				if (name.charAt(0) == '"')
				{
					while (name.length() < 2 || name.charAt(name.length() - 1) != '"')
					{
						name.append(' ').append(args[++i]);
					}
					name.deleteCharAt(name.length() - 1).deleteCharAt(0);
				}
				file = name.toString();
			}
			else if ("-ch".equals(arg))
			{
				channel = Integer.parseInt(args[++i]);
			}
			else if ("-addr".equals(arg))
			{
				addr = args[++i];
			}
			else if ("-port".equals(arg))
			{
				port = Integer.parseInt(args[++i]);
			}
			else if ("-u".equals(arg))
			{
				user = args[++i];
			}
			else if ("-p".equals(arg))
			{
				password = args[++i];
			}
			else if ("-te".equals(arg) || "-trw".equals(arg))
			{
				Integer.parseInt(args[++i]);
			}
			else if (!"-w".equals(arg))
			{
				throw new IllegalArgumentException("unknown option " + arg);
			}
		}
		if (file == null)
		{
			throw new IllegalArgumentException("no -m file");
		}
	}

	/**
	 * Sends user and password to the card, which answers OK when it accepts them.
	 */
	private boolean checkCard()
	{
		Socket socket = new Socket();
		try
		{
			socket.connect(new InetSocketAddress(addr, port), 3000);
		}
		catch (IOException e)
		{
			System.out.println("NMC card unreachable");
			Tool.closeStream(socket);
			return false;
		}
		try
		{
			socket.setSoTimeout(10000);
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			out.print(user + "\n" + password + "\n");
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			if ("OK".equals(in.readLine()))
			{
				return true;
			}
		}
		catch (IOException e)
		{
			// no answer: not accepted
		}
		finally
		{
			Tool.closeStream(socket);
		}
		System.out.println("NMC card access unauthorized");
		return false;
	}

	/**
	 * @return the device version with the file's version put in (with -ch N only the N-th ";" part)
	 */
	private String newVersion(String old, String fileVersion)
	{
		if (channel < 0)
		{
			return fileVersion;
		}
		String[] parts = old.split(";", -1);
		String[] result = new String[Math.max(parts.length, channel + 1)];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = i < parts.length ? parts[i] : "";
		}
		result[channel] = fileVersion;
		return String.join(";", result);
	}

	private String checksum()
	{
		CRC32 crc = new CRC32();
		try
		{
			crc.update(Files.readAllBytes(new File(file).toPath()));
		}
		catch (IOException e)
		{
			// read before
		}
		return String.format("%08X", crc.getValue());
	}

	/** a device file value without its type prefix ("int:", "oid:") */
	private static String value(String value)
	{
		value = value.trim();
		if (value.startsWith("int:") || value.startsWith("oid:"))
		{
			return value.substring(4);
		}
		return value;
	}

	private static String stripDot(String oid)
	{
		return oid.startsWith(".") ? oid.substring(1) : oid;
	}
}
