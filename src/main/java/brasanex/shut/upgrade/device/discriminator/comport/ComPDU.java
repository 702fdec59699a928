package brasanex.shut.upgrade.device.discriminator.comport;

/**
 * A PDU card's console on a COM port, switched to passthru mode by its commands.
 */
public interface ComPDU {

	/**
	 * @return true if the port answers with the login prompt, or with NAK (already in passthru mode)
	 */
	public boolean searchPDU();

	/**
	 * @return true if the PDU was found already in passthru mode
	 */
	public boolean isFoundPassThruPDU();

	/**
	 * Logs in and switches the PDU to passthru mode.
	 * @return true if every command got its expected reply
	 */
	public boolean isAllCommandsPassed();

	public void closePort();

	/**
	 * @return true if the PDU answers NAK (still in passthru mode)
	 */
	public boolean isFoundNak();

	/**
	 * @return true if the PDU answers with the login prompt (passthru mode ended)
	 */
	public boolean isFoundUserName();
}
