package brasanex.shut.upgrade.lib;

import java.nio.charset.StandardCharsets;

import standin.DeviceFile;

/**
 * Stand-in for the vendor's COPI driver library (native CopiFace): answers the
 * HID paths and PDU object ids from the simulated device of standin.DeviceFile
 * (see README). What the device does not have answers -1000, as the real driver.
 */
public class CopiFace {

	private static final int ERROR = -1000;

	public CopiFace() {
	}

	/**
	 * @return true when the device can be reached
	 */
	public boolean initialize() {
		return DeviceFile.getFile() != null;
	}

	/**
	 * @return true when the device answers
	 */
	public boolean testDevice() {
		return DeviceFile.load() != null;
	}

	/**
	 * Reads the text value of a HID path into buf.
	 * @return its length, -1000 when the device does not have it
	 */
	public int getHidString(String path, byte[] buf, int len) {
		return copy(DeviceFile.get(path), buf, len);
	}

	/**
	 * @return the integer value of a HID path, -1000 when the device does not have it
	 */
	public int getHidInteger(String path) {
		String value = DeviceFile.get(path);
		if (value == null) {
			return ERROR;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return ERROR;
		}
	}

	/**
	 * Reads the text value of a PDU object (key "0x%04X" in the device file) into buf.
	 * @return its length, -1000 when the device does not have it
	 */
	public int getStringByObjectId(int id, byte[] buf, int len) {
		return copy(DeviceFile.get(String.format("0x%04X", id)), buf, len);
	}

	private int copy(String value, byte[] buf, int len) {
		if (value == null) {
			return ERROR;
		}
		byte[] bytes = value.trim().getBytes(StandardCharsets.UTF_8);
		int n = Math.min(Math.min(bytes.length, len), buf.length);
		System.arraycopy(bytes, 0, buf, 0, n);
		return n;
	}
}
