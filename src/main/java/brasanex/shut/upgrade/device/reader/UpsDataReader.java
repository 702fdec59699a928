package brasanex.shut.upgrade.device.reader;

/**
 * Reads the firmware information and the status of a UPS.
 * The status reads answer -1000 when the UPS does not have the value.
 */
public interface UpsDataReader extends DataReader {

	/**
	 * @return 1 when the input voltage or frequency is out of range
	 */
	int getACEventsFailed();

	/**
	 * @return 1 when the bypass input is good
	 */
	int getBypassAvailable();

	/**
	 * @return name of the communication module, "" when it can not be read
	 */
	String getCILModule();

	/**
	 * @return converter type, 1 for an off-line device
	 */
	int getConverterType();

	/**
	 * @return 0 when the output is off
	 */
	int getOutputOff();

	/**
	 * @return 0 when the output can not be switched
	 */
	int getSwitchable();

	/**
	 * Status read: -1000 when the UPS does not have the value, so test for it before showing the
	 * number.
	 */
	int getInputVoltage();

	/**
	 * Status read as well: -1000 when the UPS does not report its load.
	 */
	int getPercentLoad();
}
