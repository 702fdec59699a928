/*
 * Polls a port through one CopiFace driver, with both a UPS reader and a PDU reader, to tell which
 * kind of device answers. There are up to ten rounds, spaced 3.5 seconds apart. The first
 * non-empty reference number decides: UPS gives MES_TYPE_UPS_BY_PORT and PDU gives
 * MES_TYPE_PDU_BY_PORT_DELL. If neither answers, the unknown type is returned.
 */
package brasanex.shut.upgrade.device.discriminator;

import brasanex.log.Debug;
import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.device.reader.DataReader;
import brasanex.shut.upgrade.device.reader.PduPortReaderImpl;
import brasanex.shut.upgrade.device.reader.UpsPortReaderImpl;
import brasanex.shut.upgrade.lib.CopiFace;
import brasanex.tool.Tool;

public class UpsPduDiscriminator implements Discriminator {
	private CopiFace driver = new CopiFace();

	public int getMesType() {

		LogFile.getInstance().debug("PortDiscriminator : getMesType(): begin");
		int mesType = Constants.MES_TYPE_UNKNOWN_BY_PORT;
		// An initialization failure returns the unknown type before any reader is built.
		if (!driver.initialize()) {
			Debug.out.println("initalize error!!!");
			LogFile.getInstance().error("PortDiscriminator : driver.initialize() :error ");
			return mesType;
		}

		DataReader upsDataReader = new UpsPortReaderImpl(driver);
		DataReader pduDataReader = new PduPortReaderImpl(driver);

		long startTime = System.currentTimeMillis();
		for (int i = 0; i < 10; i++) {
			LogFile.getInstance().debug("PortDiscriminator : getMesType(): for(,,) loop : begin : i=" + i);
			// The UPS reader is asked first in each round, so a device answering both is classed
			// as a UPS and the PDU read is skipped.
			String strUpsRef = upsDataReader.getReferenceNumber();
			if (strUpsRef.length() > 0) {
				LogFile.getInstance().debug("PortDiscriminator Have gotten UPS data : ReferenceNumber=" + strUpsRef + " VS i=" + i
						+ ",then skip out getMesType();");
				mesType = Constants.MES_TYPE_UPS_BY_PORT;
				break;
			}

			String strPDURef = pduDataReader.getReferenceNumber();
			if (strPDURef.length() > 0) {
				LogFile.getInstance().debug("PortDiscriminator Have gotten PDU data : ReferenceNumber=" + strPDURef + " VS i=" + i
						+ ",then skip out getMesType();");
				mesType = Constants.MES_TYPE_PDU_BY_PORT_DELL;
				break;
			}

			long costTime = System.currentTimeMillis() - startTime;
			// The limit applies only from the third round on. With instant reads nine sleeps total
			// 31500 ms, so all ten rounds run unless the reads are slow.
			if (i > 1 && costTime > 35000) {
				LogFile.getInstance().debug("PortDiscriminator skip out getMesType() after 35s; VS i=" + i);
				break;
			}
			Tool.sleep(3500);
			LogFile.getInstance().debug("PortDiscriminator : getMesType(): for(,,) loop : end : i=" + i);
		}

		LogFile.getInstance().debug("PortDiscriminator : getMesType(): end then return");


		return mesType;
	}
}
