package brasanex.shut.upgrade.device;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.device.reader.DataReader;
import brasanex.shut.upgrade.device.reader.UpsPortReaderImpl;
import brasanex.shut.upgrade.lib.CopiFace;

/**
 * Checks the UPS devices reached through the driver.
 */
public class MesUPSXcp {
	private CopiFace driver = new CopiFace();

	/**
	 * @return the count of UPS devices that answer a reference number
	 */
	public int validDevice() {
		int count = 0;
		if (!driver.initialize()) {
			LogFile.getInstance().error("MesUPSXcp : validDevice() : initialize error");
			return count;
		}
		DataReader dataReader = new UpsPortReaderImpl(driver);
		String refNum = dataReader.getReferenceNumber();
		if (refNum.length() > 0) {
			count++;
		}
		LogFile.getInstance().debug("MesUPSXcp : validDevice() : count=" + count);
		return count;
	}
}
