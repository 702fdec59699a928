/*
 * Decides whether a PDU answers on the port by building a fresh ComPDUAll on each getMesType call
 * and asking whether a card passed. The result is MES_TYPE_PDU_BY_PORT_DELL or the unknown type.
 */
package brasanex.shut.upgrade.device.discriminator;

import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.device.discriminator.comport.ComPDUAll;

public class DellPDUDiscriminator implements Discriminator {
	private ComPDUAll comPDUAll;

	/**
	 * Returns the instance made by the latest getMesType call, or null if that method has not run
	 * yet.
	 */
	public ComPDUAll getComPDUAll() {
		return comPDUAll;
	}

	public int getMesType() {
		int mesType = Constants.MES_TYPE_UNKNOWN_BY_PORT;
		LogFile.getInstance().debug("DellPDUDiscriminator : getMesType() : begin");
		LogFile.getInstance().debug("DellPDUDiscriminator : getMesType() : begin2");
		comPDUAll = new ComPDUAll();

		if (comPDUAll.haveCardPassed()) {
			mesType = Constants.MES_TYPE_PDU_BY_PORT_DELL;
		}
		LogFile.getInstance().info("DellPDUDiscriminator : getMesType() : searched : mesType=" + mesType);
		LogFile.getInstance().debug("DellPDUDiscriminator : getMesType() : end");
		return mesType;
	}
}
