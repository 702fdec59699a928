package brasanex.shut.upgrade;

import brasanex.shut.upgrade.device.MesDevice;
import brasanex.shut.upgrade.device.MesPDUPort;
import brasanex.shut.upgrade.device.MesUPSPort;
import brasanex.shut.upgrade.device.MesUPSSnmp;

/**
 * Creates the device reader for a device type.
 */
public class Factory {

	/**
	 * @param mesType Constants.MES_TYPE_...
	 * @return the device reader, null for an unknown type
	 */
	public static MesDevice getMesUPS(int mesType) {
		LogFile.getInstance().debug("Factory : getMesUPS(int mesType) : mesType=" + mesType);
		MesDevice mesDevice = null;
		switch (mesType) {
		case Constants.MES_TYPE_UPS_BY_PORT:
			mesDevice = new MesUPSPort();
			break;
		case Constants.MES_TYPE_UPS_BY_SNMP:
			mesDevice = new MesUPSSnmp();
			break;
		case Constants.MES_TYPE_PDU_BY_PORT_DELL:
		case Constants.MES_TYPE_PDU_BY_PORT_IBM:
			mesDevice = new MesPDUPort();
			break;
		default:
			break;
		}
		return mesDevice;
	}
}
