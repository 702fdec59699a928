/*
 * Reads a UPS's product name, reference number and firmware version over a local port connection,
 * using a CopiFace driver and an UpsPortReaderImpl reader. It writes these values to the UPS
 * column of a MesCompareTable, along with the connection type and a bypass readiness flag.
 * readDeviceFirmware drives the flow: it calls search to poll until the device answers, reads the
 * identity values with retries, then calls getReady to derive the readiness flag. The driver and
 * reader are built in the constructor and shared by every later call. error and error2 hold codes
 * telling why a read failed.
 */
package brasanex.shut.upgrade.device;

import brasanex.log.Debug;
import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.MesUtil;
import brasanex.shut.upgrade.device.reader.UpsDataReader;
import brasanex.shut.upgrade.device.reader.UpsPortReaderImpl;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.shut.upgrade.lib.CopiFace;
import brasanex.tool.Tool;

public class MesUPSPort extends MesDeviceBase {
    private CopiFace driver = new CopiFace();
    /**
     * Set to "no.device" by search when no try gets an answer.
     */
    private String error;
    /**
     * Records whether the reference number or the version came back empty in readDeviceFirmware.
     */
    private String error2;
    /**
     * True once search has had any answer from the device; reset to false at the start of each
     * search.
     */
    private boolean initOK;
    private UpsDataReader dataReader;

    public MesUPSPort() {
        driver = new CopiFace();
        init();
    }
    private void init() {
        // A failed initialize is only printed; the reader is still built over the driver, so
        // readDeviceFirmware still runs its search against it.
        if (!driver.initialize()) {
            Debug.out.println("initalize error!!!");
        }
        dataReader = new UpsPortReaderImpl(driver);
    }
    public String getError() {
        return error;
    }

    public String getError2() {
        return error2;
    }

    public boolean readDeviceFirmware(MesCompareTable table) {
        // Clears earlier UPS values before anything is read, so a failed search leaves the column
        // as reset.
        table.resetUpsMes();
        LogFile.getInstance().debug("===========Below logged by Alex.Rivera for UPS===========");
        LogFile.getInstance().debug("Begin get the UPS datas...");
        LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : before search() : driver is null="+(driver==null) );
        // Nothing is read unless search gets an answer; otherwise the method returns false with
        // error set by search.
        if (search()) {   
            LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : after search() : driver.testDevice()="+driver.testDevice() );  
            // Each identity value is read up to three times, stopping at the first non-null,
            // non-empty answer; a value still empty after three tries is kept and written to the
            // table as is.
            String product = dataReader.getProduct();
            if (product==null || "".equals(product) ) {
                product = dataReader.getProduct();//try again
            }
            if (product==null || "".equals(product) ) {
                product = dataReader.getProduct();//try again
            }
            String refNum = dataReader.getReferenceNumber();
            if (refNum==null || "".equals(refNum) ) {
                refNum = dataReader.getReferenceNumber();//try again
            }
            if (refNum==null || "".equals(refNum) ) {
                refNum = dataReader.getReferenceNumber();//try again
            }
            String version = dataReader.getVersion();
            if (version==null || "".equals(version) ) {
                version = dataReader.getVersion();//try again
            }
            if (version==null || "".equals(version) ) {
                version = dataReader.getVersion();//try again
            }
            // Readiness is computed here but may still be forced to YES below.
            String ready = getReady();
            
            table.setDataUps(MesCompareTable.ROW_PRODUCT, product);
            table.setDataUps(MesCompareTable.ROW_REFNUM, refNum);
            table.setDataUps(MesCompareTable.ROW_VERSION, version);
            String cilModule = dataReader.getCILModule();
            LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : search() : dataReader.getCILModule()="+cilModule);
            // Only the exact module name "CilUSB" counts as USB; any other answer, including null,
            // is recorded as RS-232.
            if ("CilUSB".equals(cilModule)) {            	
            	table.setConnectType(Constants.CONNECT_TYPE_USB);
            	LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : search() : ConnectType=Constants.CONNECT_TYPE_USB");
            } else {
            	table.setConnectType(Constants.CONNECT_TYPE_RS232);
            	LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : search() : ConnectType=Constants.CONNECT_TYPE_RS232");
            }
            // A boot loader product, or a version that MesUtil.is2CpuDspCleared accepts, forces
            // readiness to YES whatever getReady reported.
            if( !READY_YES.equals(ready) && ( MesUtil.isBootLoader(product) || MesUtil.is2CpuDspCleared(version))){
                ready = READY_YES;
            }
            table.setDataUps(MesCompareTable.ROW_BYPASS, ready);
            // Success needs both a reference number and a version; an empty product alone does not
            // fail the read. If both are empty, error2 names the reference number because that
            // branch is checked first. The table keeps the values already written even when false
            // is returned.
            if (refNum.length()>0 && version.length()>0)
                return true;
            else if (refNum.length()==0) {        
                error2 = "get.ups.ref.error";
                LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : refrenceNumber : error2=" + error2 );
            } else if (version.length()==0) {
                error2 = "get.ups.version.error";
                LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : version : error2=" + error2 );     
            }
        }
        
        return false;
    }

    /**
     * Polls the device up to ten times; either a valid load reading or a non-empty reference
     * number counts as an answer. Between tries it sleeps 3.5 s. From the third try on, it stops
     * early once more than 35 s have passed since the start. With fast failing reads, ten tries
     * spend about 35 s asleep, since the last try still sleeps when the time check does not stop
     * it.
     */
    private boolean search() {
        initOK =false;
        long startTime = System.currentTimeMillis();
        for(int i=0; i<10; i++) {
           if (validInputVoltage()) { 
              Debug.out.println("Connect get inputvoltage OK");
              initOK=true;
              break;
           } else {
               String strRef = dataReader.getReferenceNumber();
               if(strRef.length()>0) {
                   Debug.out.println("Connect get getRefNum OK");
                   initOK = true;
                   break;
               }
           }
     
           long costTime = System.currentTimeMillis() - startTime;
           // The time limit is skipped for the first two tries, so at least three attempts are
           // made. For example, if each try spends 12 s reading, the check at the third try sees
           // about 43 s (36 s of reads plus 7 s of sleep) and stops.
           if(i>1) {
              if(costTime > 35000)
                 break;
           }
           
           Tool.sleep(3500);              
        }
        
        if (!initOK)
            error = "no.device";
        
        return initOK;
    }
    
    /**
     * Uses the percent-load reading only as a sign of life: any value other than -1000 counts as
     * an answer, including zero.
     */
    private boolean validInputVoltage() {
        int value = dataReader.getPercentLoad();
        Debug.out.println("value=" + value);
        if (value==-1000)
            return false;
        return true;
    }

    /**
     * Checks run in a fixed order and the first one that decides wins. Not switchable gives NO,
     * output already off gives YES, and converter type -1000 gives NO. A bypass that is not
     * available gives NO unless converter type is 1, and an AC failure event gives NO. Example:
     * switchable 1, output on, converter type 2, bypass 1 and AC failed 0 give YES.
     */
    private String getReady() {
    	LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : getReady() : begin" );
        int switchable = dataReader.getSwitchable();
        if (switchable==0) {
        	LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : getReady() : ready=NO :because switchable == 0" );
            return READY_NO;               
        }
        int outputOff = dataReader.getOutputOff();
        if(outputOff==0) {   
            //already output == off  then go ahead
        	LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : getReady() : ready=YES :because outputOff == 0" );
            return READY_YES;                //ready=YES
        }
        int value = dataReader.getConverterType();
        if (value==-1000) {
        	LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : getReady() : ready=NO :because getConverterType == -1000" );
            return READY_NO;
        }
        // Converter type 1 skips only the bypass check; the AC failure check below still applies.
        if(value==1)
        	LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : getReady() : ready=? :because getConverterType == 1 : offline device" );
        else {
        value = dataReader.getBypassAvailable();
        if ( value != 1 ) {
        	LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : getReady() : ready=NO :because getConverterType != 1 : bypassAvailable !=1" );
            return READY_NO;
        }
        }
        
        value = dataReader.getACEventsFailed();
        if ( value == 1 ) {
        	LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : getReady() : ready=NO :because getACEventsFailed = 1" );
            return READY_NO;
        }
        LogFile.getInstance().debug( "MesUPSPort : readDeviceFirmware() : getReady() : end" );
        return READY_YES;
    }
    
}
