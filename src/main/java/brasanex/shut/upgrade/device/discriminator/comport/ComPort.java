package brasanex.shut.upgrade.device.discriminator.comport;

/**
 * A serial (COM) port that commands are sent to and replies read from.
 */
public interface ComPort {

	/**
	 * Sends the command and waits a short time for the reply.
	 * @return the reply read, "" if none
	 */
	public String sendCommand(String command);

	public String getGlobalResult();

	public boolean isPortOpen();

	public void openPort(int iBaudRate);

	public void closePort();
}
