/*
 * Replacement for javax.comm.CommPortIdentifier (Java Communications API, served by
 * no registry), handing on to com.fazecast:jSerialComm. The COM names and the device
 * paths they stand for come from the settings file stubs/comm.properties (relative to
 * the working directory), e.g. COM3=/tmp/upgrade-COM3.
 */
package javax.comm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

public class CommPortIdentifier {

	public static final int PORT_SERIAL = 1;

	/** the settings file mapping COM names to device paths */
	public static final String SETTINGS = "stubs/comm.properties";

	private String name;

	private String path;

	private CommPortIdentifier(String name, String path) {
		this.name = name;
		this.path = path;
	}

	/**
	 * @return the serial ports of the settings file whose device path exists
	 */
	public static Enumeration getPortIdentifiers() {
		Vector<CommPortIdentifier> ports = new Vector<CommPortIdentifier>();
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(SETTINGS)) {
			settings.load(in);
		} catch (IOException e) {
			return ports.elements();
		}
		for (String name : new TreeSet<String>(settings.stringPropertyNames())) {
			String path = settings.getProperty(name).trim();
			if (new File(path).exists()) {
				ports.add(new CommPortIdentifier(name, path));
			}
		}
		return ports.elements();
	}

	public int getPortType() {
		return PORT_SERIAL;
	}

	public String getName() {
		return name;
	}

	/**
	 * Opens the port's device through jSerialComm.
	 * @param appName the owner's name
	 * @param timeout ms to wait for the port
	 * @return the open serial port
	 * @throws PortInUseException when the device cannot be opened
	 */
	public SerialPort open(String appName, int timeout) throws PortInUseException {
		com.fazecast.jSerialComm.SerialPort port = com.fazecast.jSerialComm.SerialPort.getCommPort(path);
		long end = System.currentTimeMillis() + timeout;
		while (!port.openPort()) {
			if (System.currentTimeMillis() >= end) {
				throw new PortInUseException(name + " (" + path + ") cannot be opened by " + appName
						+ ", error " + port.getLastErrorCode());
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new PortInUseException(name + " (" + path + ") open interrupted");
			}
		}
		return new SerialPort(name, port);
	}
}
