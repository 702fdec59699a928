/*
 * Reads product name, reference number and firmware version from a PDU through a native CopiFace
 * driver and writes them into a MesCompareTable. init builds the driver and two readers around it;
 * readDeviceFirmware first calls search, which retries until some reader returns a reference
 * number, then reads the product and version and fills the table. The reference number, the chosen
 * reader and the previous product persist between calls, so later reads reuse them unless the
 * product name changes. Failures surface only as a false return plus the error and error2 message
 * keys.
 */
package brasanex.shut.upgrade.device;

import brasanex.log.Debug;
import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.MesUtil;
import brasanex.shut.upgrade.device.reader.DataReader;
import brasanex.shut.upgrade.device.reader.PduPortReaderImpl;
import brasanex.shut.upgrade.device.reader.UpsPortReaderImpl;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.shut.upgrade.lib.CopiFace;
import brasanex.tool.Tool;

public class MesPDUPort extends MesDeviceBase {


    private String referenceNumber = "";
    private CopiFace driver = new CopiFace();// native lib
    /**
     * error is set to "no.device" when search finds nothing, and error2 names the empty value
     * after a read; neither is cleared by later successful calls.
     */
    private String error;// error info
    private String error2;// error info2
    private boolean initOK;// whether connection success

    private DataReader pduDataReader;
    private DataReader upsDataReader;
    private boolean isBootLoader = false;
    /**
     * Empty until the first successful read, so the first read never counts as a product change.
     */
    private String previousProduct = "";
    private boolean isProductChanged = false;

    public MesPDUPort() {
        driver = new CopiFace();
        init();
    }

    public String getError() {
        return error;
    }

    public String getError2() {
        return error2;
    }

    // initial copiface
    private void init() {
        LogFile.getInstance().debug("MesPDUPort : init() : begin");
        // new a copiface when it is needed
        if (this.isNewCopifaceNeeded) {
            LogFile.getInstance().info("MesPDUPort : init() : give a new Copiface");
            driver = new CopiFace();
        }
        
        // A failed initialize is only logged; the readers are still built on this driver.
        if (!driver.initialize()) {

            LogFile.getInstance().error("init() : initalize error!!!");
        }
        LogFile.getInstance().debug("MesPDUPort : init() : inited");
        
        // Both readers share the one driver; search may later replace pduDataReader with
        // upsDataReader.
        pduDataReader = new PduPortReaderImpl(driver);
        upsDataReader = new UpsPortReaderImpl(driver);
    }

    // read the device
    public boolean readDeviceFirmware(MesCompareTable table) {
        table.resetUpsMes();
        LogFile.getInstance().debug("===========Below logged by Alex.Morgan for PDU===========");
        LogFile.getInstance().debug("Begin get the PDU datas...");
        LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : before search() : driver is null="+(driver==null));
        if (search()) {
            String product = pduDataReader.getProduct();
            LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : get product ,product=" + product);
            LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : get product ,previousProduct=" + previousProduct);

            // Example: previous "A" and current "B" mark a change; a previous value of "" never
            // does.
            if (previousProduct!=null &&!previousProduct.equals("") &&!previousProduct.equals(product)) {
                isProductChanged = true;
            } else {
                isProductChanged = false;
            }

            LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : get product ,isProductChanged=" + isProductChanged);
            previousProduct = product;
            isBootLoader = MesUtil.isBootLoader(product);
            // get reference number from the ups
            String refNum = "";
            // An unchanged product reuses the number cached by search instead of asking the device
            // again.
            if (!isProductChanged) {
                refNum = referenceNumber;
            } else {
                // need get ReferenceNumber again
                LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : need get ReferenceNumber again.");
                refNum = pduDataReader.getReferenceNumber();
                referenceNumber = refNum;
            }

            LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : refNum=" + refNum);
            
            String version = "";
            // choose where the version is taken from
            if (isNewCopifaceNeeded && !(MesUtil.isBootLoader(product))) {
                LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : get version if(isNewCopifaceNeeded && !MesUtil.isBootLoader(product))");
                version = table.getDataFile(MesCompareTable.ROW_VERSION);
            } else if (isNewCopifaceNeeded && MesUtil.isBootLoader(product)){
                
                LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : get version if(isNewCopifaceNeeded && MesUtil.isBootLoader(product))");
                version = "";
            }
            else {
                LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : get version ,else");
                version = pduDataReader.getVersion();
            }
            
            LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : version=" + version);
            table.setDataUps(MesCompareTable.ROW_PRODUCT, product);// Product Name
            table.setDataUps(MesCompareTable.ROW_REFNUM, refNum); // Reference number
            table.setDataUps(MesCompareTable.ROW_VERSION, version);// version
            table.setConnectType(Constants.CONNECT_TYPE_RS232);
            table.setDataUps(MesCompareTable.ROW_BYPASS, READY_YES);
            // true only when both values are non-empty; otherwise error2 names the first empty
            // one, with the reference number checked first.
            if (refNum.length() > 0 && version.length() > 0) {                        
                return true;
            } else if (refNum.length() == 0) {
                error2 = "get.ups.ref.error";
                LogFile.getInstance().debug("MesUPSPort : readDeviceFirmware() : refrenceNumber : error2=" + error2);
                
            } else if (version.length() == 0) {
                error2 = "get.ups.version.error";
                LogFile.getInstance().debug("MesUPSPort : readDeviceFirmware() : version : error2=" + error2);
               
            }
        }
        return false;
    }

    /**
     * Since referenceNumber persists between calls, once it is known each later search succeeds on
     * its first pass without querying the device.
     */
    private boolean search() {

        initOK = false;
        final long startTime = System.currentTimeMillis();
        long costTime = 0;
        LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search() : before for");
        // At most ten passes, with a 3.5 s sleep after each unsuccessful one.
        for (int i = 0; i < 10; i++) {// retry until a reference number is found
            LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search() : for(,,) : begin");
            if (referenceNumber == null || "".equals(referenceNumber)) {
                referenceNumber = pduDataReader.getReferenceNumber();
            }

            LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search() : for(,,) : isLastHandled()=" + isLastHandled());
            LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search() : for(,,) : strRef=" + referenceNumber);

            LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search(): copi method find referenceNumber=" +referenceNumber);

            // If can not get reference number by copiface, try the HIDface.
            if ((referenceNumber == null || "".equals(referenceNumber))) {
                referenceNumber = upsDataReader.getReferenceNumber();
                LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search() : for(,,) : 2 : isLastHandled()=" + isLastHandled());
                LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search(): hid method find referenceNumber="+referenceNumber);

                if (referenceNumber != null && !"".equals(referenceNumber)) {
                    // The switch sends the later product and version reads through the UPS reader,
                    // and it lasts for the life of this object.
                    pduDataReader = upsDataReader;
                }
            }

            if (referenceNumber != null && referenceNumber.length() > 0) {
                Debug.out.println("Connect get getReferenceNumber OK");
                LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search() : for(,,) : skip out for loop");
                initOK = true;
                break;
            }

            costTime = System.currentTimeMillis() - startTime;
            // The time cap applies only from the third pass on. Example: with instant reads the
            // last check comes after nine sleeps, about 31.5 s, under 35000 ms, so all ten passes
            // run; slow reads can end the loop sooner.
            if (i > 1 && costTime > 35000) {
                LogFile.getInstance().debug("MesPDUPort skip out search() after 35s; VS i=" + i);
                break;
            }
            Tool.sleep(3500L);
            LogFile.getInstance().debug("MesPDUPort : search(): for(,,) loop : end : i=" + i);
        }
        // On success error keeps whatever value it had before.
        if (!initOK) {
            error = "no.device";
        }
        LogFile.getInstance().debug("MesPDUPort : search(): end then return");
        return initOK;
    }

    public DataReader getPduDataReader() {
        return pduDataReader;
    }

    public boolean isBootLoader() {
        return isBootLoader;
    }

}
