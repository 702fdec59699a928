/*
 * Polls a port through a CopiFace driver to decide whether a UPS is attached, reading the
 * reference number and product each round. There are up to ten rounds, spaced 3.5 seconds apart. A
 * non-empty reference ends the loop with MES_TYPE_UPS_BY_PORT. If the product instead marks a boot
 * loader for a PDU, a baud setting is saved and the IBM PDU type is returned.
 */
package brasanex.shut.upgrade.device.discriminator;

import brasanex.log.Debug;
import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.MesUtil;
import brasanex.shut.upgrade.device.reader.DataReader;
import brasanex.shut.upgrade.device.reader.UpsPortReaderImpl;
import brasanex.shut.upgrade.lib.CopiFace;
import brasanex.shut.upgrade.xml.XMLUtil;
import brasanex.tool.Tool;

public class UPSDiscriminator implements Discriminator {
	/**
	 * The driver is created once per discriminator but initialized again on each getMesType call.
	 */
	private CopiFace driver = new CopiFace();

	public int getMesType() {
		long current = System.currentTimeMillis();
		LogFile.getInstance().debug("UPSDiscriminator : getMesType(): begin");
		int mesType = Constants.MES_TYPE_UNKNOWN_BY_PORT;
		if (!driver.initialize()) {
			Debug.out.println("initalize error!!!");
			LogFile.getInstance().error("UPSDiscriminator : driver.initialize() :error ");
			return mesType;
		} else {
			LogFile.getInstance().error("UPSDiscriminator : driver.initialize() : successful ");
		}
		DataReader upsDataReader = new UpsPortReaderImpl(driver);
		long startTime = System.currentTimeMillis();
		for (int i = 0; i < 10; i++) {
			LogFile.getInstance().debug("UPSDiscriminator : getMesType(): for(,,) loop : begin : i=" + i);
			String strUpsRef = upsDataReader.getReferenceNumber();
			String strUpsProduct = upsDataReader.getProduct();
			
			if (strUpsRef.length() > 0) {
				LogFile.getInstance().debug("UPSDiscriminator Have gotten UPS data : ReferenceNumber=" + strUpsRef + " VS i=" + i
						+ ",then skip out getMesType();");
				mesType = Constants.MES_TYPE_UPS_BY_PORT;
				// Both conditions must hold: MesUtil must report a boot loader, and the product
				// string must contain PRODUCT_PDU.
				if(MesUtil.isBootLoader(strUpsProduct)&&strUpsProduct.indexOf(Constants.PRODUCT_PDU)!=-1){
					XMLUtil.saveBauds(3);
					mesType = Constants.MES_TYPE_PDU_BY_PORT_IBM;
				}
				break;
			}
			long costTime = System.currentTimeMillis() - startTime;
			// With instant reads, nine 3500 ms sleeps put about 31500 ms on the clock at i=9,
			// under the 35000 ms limit, so the cut fires only when the reads are slow.
			if (i > 1 && costTime > 35000) {
				LogFile.getInstance().debug("UPSDiscriminator skip out getMesType() after 35s; VS i=" + i);
				break;
			}
			Tool.sleep(3500);
			LogFile.getInstance().debug("UPSDiscriminator : getMesType(): for(,,) loop : end : i=" + i);
		}

		LogFile.getInstance().debug("UPSDiscriminator : getMesType(): end then return");
		long milliSec = System.currentTimeMillis() - current;
		LogFile.getInstance().info("UPSDiscriminator : getMesType() : TakeTime=" + milliSec);
		return mesType;
	}
}
