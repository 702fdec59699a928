package brasanex.shut.upgrade.device.reader;

/**
 * Reads the firmware information of a device.
 */
public interface DataReader {

	/**
	 * @return product name, "" when it can not be read
	 */
	String getProduct();

	/**
	 * @return reference number, "" when it can not be read
	 */
	String getReferenceNumber();

	/**
	 * @return firmware version, "" when it can not be read
	 */
	String getVersion();
}
