/*
 * Probes serial ports from the highest configured number down to COM1 with a new ComPDUImpl per
 * port, stopping at the first where a PDU is found that supports passthru or passed all commands.
 * haveCardPassed must run first, since it records the port name returned by getSelectedPduPort.
 */
package brasanex.shut.upgrade.device.discriminator.comport;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.xml.XMLUtil;

/**
 * Searches the COM ports, from the highest number down, for a PDU card and
 * sends PDU commands directly to the port.
 * If a PDU supporting passthru is found, return true.
 *
 */

public class ComPDUAll {

	private boolean searched;

	private ComPDU comPDU;

	private String selectedPduPort = null;

	public boolean haveCardPassed(){

		boolean isPassedFound = false;

		int comMax = XMLUtil.getPortMax();

		long current = System.currentTimeMillis();

		LogFile.getInstance().info("ComPDUAll : haveCardPassed() : comMax=" + comMax);
		// Counts down to 1 inclusive: with comMax 3 it tries COM3, COM2, COM1; with comMax 0 or
		// less nothing is tried and false is returned.
		for(int i = comMax ; i > 0 ; i --){
			String comName = "COM" + i;
			
			LogFile.getInstance().info("");
			LogFile.getInstance().info("Begin search " + comName);

			LogFile.getInstance().info("ComPDUAll : haveCardPassed() : comName=" + comName);

			comPDU = new ComPDUImpl(comName);
			searched = comPDU.searchPDU();

			if (searched) {
				LogFile.getInstance().debug("ComPDUAll : haveCardPassed() : searched have pdu=" + searched);
				LogFile.getInstance().debug("ComPDUAll : haveCardPassed() : comPDU.isFoundPassThruPDU()=" + comPDU.isFoundPassThruPDU());

				if (comPDU.isFoundPassThruPDU()) {
					isPassedFound = true;
					selectedPduPort = comName;
					break;
				}
				else if (comPDU.isAllCommandsPassed()) {
					isPassedFound = true;
					selectedPduPort = comName;

					LogFile.getInstance().debug("ComPDUAll : haveCardPassed() : have searched all commands");
					break;
				}
			} else {
				// A port without a PDU is closed before the next is opened; a matched port is left
				// open.
				selectedPduPort = null;

				LogFile.getInstance().debug("ComPDUAll : haveCardPassed() : comPDU.closePort() begin");
				comPDU.closePort();
				LogFile.getInstance().debug("ComPDUAll : haveCardPassed() : comPDU.closePort() end");
			}

		}

		long milliSec = System.currentTimeMillis() - current;
		LogFile.getInstance().info("ComPDUAll : getMesType() : TakeTime=" + milliSec);

		return isPassedFound;

	}
	
	/**
	 * Null until haveCardPassed has matched a port.
	 */
	public String getSelectedPduPort() {
		return selectedPduPort;
	}
}
