/*
 * Polls a port through a CopiFace driver to decide whether an IBM or Eaton PDU is attached. It
 * reports MES_TYPE_PDU_BY_PORT_IBM on the first non-empty reference number and the unknown type
 * otherwise. Each round asks the PDU reader first and falls back to the UPS reader on the same
 * driver. There are up to ten rounds, spaced three seconds apart.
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

public class IbmEatonPDUDiscriminator implements Discriminator {

	private CopiFace driver = new CopiFace();

	public int getMesType() {
		long current = System.currentTimeMillis();
		LogFile.getInstance().debug("IbmEatonPDUDiscriminator : getMesType(): begin");
		int mesType = Constants.MES_TYPE_UNKNOWN_BY_PORT;

		// A new driver replaces the field on every call, so each detection starts from a freshly
		// initialized instance.
		driver = new CopiFace();

		// If initialization fails, no reader is built and the unknown type is returned at once.
		if (!driver.initialize()) {
			Debug.out.println("initalize error!!!");
			LogFile.getInstance().error("IbmEatonPDUDiscriminator : driver.initialize() :error ");
			return mesType;
		} else {
			LogFile.getInstance().error("IbmEatonPDUDiscriminator : driver.initialize() : successful ");
		}

		DataReader pduDataReader = new PduPortReaderImpl(driver);
		DataReader upsDataReader = new UpsPortReaderImpl(driver);
		long startTime = System.currentTimeMillis();
		for (int i = 0; i < 10; i++) {
			LogFile.getInstance().debug("IbmEatonPDUDiscriminator : getMesType(): for(,,) loop : begin : i=" + i);
			String strPDURef = pduDataReader.getReferenceNumber();
			LogFile.getInstance().debug("IbmEatonPDUDiscriminator : getMesType(): copi method find strPDURef=" + strPDURef);
			// A null or empty PDU answer triggers the UPS-side read, and a reference from either
			// reader counts as a PDU here.
			if (strPDURef==null||"".equals(strPDURef)) {
				strPDURef = upsDataReader.getReferenceNumber();
				LogFile.getInstance().debug("IbmEatonPDUDiscriminator : getMesType(): hid method find strPDURef=" + strPDURef);
			} 
			
				
			if (strPDURef.length() > 0) {
				LogFile.getInstance().debug("IbmEatonPDUDiscriminator Have gotten PDU data : ReferenceNumber=" + strPDURef + " VS i=" + i
						+ ",then skip out getMesType();");
				mesType = Constants.MES_TYPE_PDU_BY_PORT_IBM;
				break;
			}
			long costTime = System.currentTimeMillis() - startTime;
			// The time limit is checked only from the third round on. With instant reads, nine
			// 3000 ms sleeps put about 27000 ms on the clock at i=9, so the 30000 ms cut fires
			// only when the reads themselves are slow.
			if (i > 1 && costTime > 30000) {
				LogFile.getInstance().debug("IbmEatonPDUDiscriminator skip out getMesType() after 30s; VS i=" + i);
				break;
			}
			Tool.sleep(3000);
			LogFile.getInstance().debug("IbmEatonPDUDiscriminator : getMesType(): for(,,) loop : end : i=" + i);
		}

		LogFile.getInstance().debug("IbmEatonPDUDiscriminator : getMesType(): end then return");
		long milliSec = System.currentTimeMillis() - current;
		LogFile.getInstance().info("IbmEatonPDUDiscriminator : getMesType() : TakeTime=" + milliSec);
		return mesType;
	}
}
