/*
 * Reads a UPS's product name, reference number and firmware version over SNMP. It fills the UPS
 * column of a MesCompareTable with them, the NMC connection type and a bypass readiness flag. The
 * OIDs come from a provider that OidProviderFactory picks once, when the class loads.
 * readDeviceFirmware starts the shared SNMP service and calls syncSend to fetch all six values in
 * one GET request. It then trims and checks the identity strings and derives readiness from the
 * same response with getReady. setRemoteIp and setCommunity supply the target and community used
 * by the request and by the IBM alarm query, so they are set before readDeviceFirmware.
 */
package brasanex.shut.upgrade.device;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;

import brasanex.log.Debug;
import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.MesUtil;
import brasanex.shut.upgrade.device.snmp.IbmOidProviderDefault;
import brasanex.shut.upgrade.device.snmp.OidProvider;
import brasanex.shut.upgrade.device.snmp.OidProviderFactory;
import brasanex.shut.upgrade.device.snmp.SnmpSessionProviderDefault;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.snmp.SnmpTool;
import brasanex.snmpm.api.SnmpMTool;

public class MesUPSSnmp extends MesDeviceBase {
    private static final SnmpOID OID_PRODUCT;

    private static final SnmpOID OID_VERSION;

    private static final SnmpOID OID_REFERENCE;

    private static final SnmpOID OID_CONVERTERTYPE;

    private static final SnmpOID OID_TRAP;

    private static final SnmpOID OID_SWITCHABLE;
    
    /**
     * A reference number equal to this text is rejected by validDellStr, which fails the read.
     */
    private final static String DELL_SNMP_UNKNOWN = "unknown";

    private String remoteIp;

    /**
     * Standard SNMP agent port, used for both the GET request and the IBM alarm query.
     */
    private int remotePort = 161;

    private String community;

    /**
     * Both error fields are reset at the start of each readDeviceFirmware call, so they describe
     * only the latest attempt.
     */
    private String error = "";

    private String error2 = null;

    /**
     * getReady returns one of these three codes; GETMES_ERROR means a needed value was missing or
     * the alarm query failed.
     */
    private static final int GETMES_ERROR = 0;

    private static final int INT_READY_NO = 1;

    private static final int INT_READY_YES = 2;

    /**
     * Declared before the static block so it is assigned first: Java runs static initializers in
     * textual order, and the block below reads this field.
     */
    private static OidProvider oidProvider = OidProviderFactory.createOidProvider();
    
    static {
        OID_PRODUCT = new SnmpOID(oidProvider.getOidProduct());
        OID_VERSION = new SnmpOID(oidProvider.getOidVersion());
        OID_REFERENCE = new SnmpOID(oidProvider.getOidReference());
        OID_CONVERTERTYPE = new SnmpOID(oidProvider.getOidConverterType());
        OID_TRAP = new SnmpOID(oidProvider.getOidTrapsStatus());
        OID_SWITCHABLE = new SnmpOID(oidProvider.getOidSwitchable());
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getError() {
        return error;
    }

    public String getError2() {
        return error2;
    }

    public boolean readDeviceFirmware(MesCompareTable table) {
        error = "";
        error2 = null;
        table.resetUpsMes();
        boolean snmpStarted = false;
        try {
            // An exception while starting SNMP is reported as its text in error; a plain false
            // return leaves error empty and error2 null.
            snmpStarted = SnmpSessionProviderDefault.instance().startSnmp();
        } catch (Exception e) {
            error = e.toString();
            return false;
        }
        if (!snmpStarted)
            return false;
        SnmpPDU recPdu = syncSend();
        // A null response means both send attempts failed or the session returned nothing. The
        // codes set here overwrite the "no.device" that syncSend may have set, and this is the
        // only place error2 is filled.
        if (recPdu == null) {
            error = "get.ups.mes.error";
            error2 = "snmp.enable.message";
            Debug.out.println("syncSend return null");
            return false;
        }
        String product = SnmpTool.getString(recPdu, OID_PRODUCT);
        String refNum = SnmpTool.getString(recPdu, OID_REFERENCE);
        String version = SnmpTool.getString(recPdu, OID_VERSION);
        // A version containing a semicolon and 21 to 27 characters long keeps its last 21
        // characters. Other versions 11 to 17 characters long keep their last 10, so a
        // 15-character version without a semicolon becomes its final 10 characters. Lengths
        // outside these ranges pass through unchanged.
        if(version!=null && version.indexOf(";")!=-1){
            if(version!=null && version.length() > 20 && version.length() < 28){
                version = version.substring(version.length()-21);
            }
        }else{
            if(version!=null && version.length() > 10 && version.length() < 18){
                version = version.substring(version.length()-10);
            }
        }
        // The checks run after trimming. A missing value, or a reference number that is empty or
        // "unknown", fails the read before anything is written to the table.
        if (product == null || version == null || refNum == null  || !validDellStr(refNum)) {
            error = "get.ups.mes.error";
            Debug.out.println("product or version or refNum null");
            return false;
        }

        // Identity rows are written before readiness is known, so a GETMES_ERROR from getReady
        // returns false with these rows already filled.
        table.setDataUps(MesCompareTable.ROW_PRODUCT, product);
        table.setDataUps(MesCompareTable.ROW_REFNUM, refNum);
        table.setDataUps(MesCompareTable.ROW_VERSION, version);
        table.setConnectType(Constants.CONNECT_TYPE_NMC);
        int ready = getReady(recPdu);
        // A boot loader product is marked ready even when getReady returned NO or GETMES_ERROR,
        // because this test comes first.
        if (ready==INT_READY_YES || MesUtil.isBootLoader(product)) {
            table.setDataUps(MesCompareTable.ROW_BYPASS, READY_YES); 
        } else if (ready==INT_READY_NO) {
            table.setDataUps(MesCompareTable.ROW_BYPASS, READY_NO);          
        } else {
            error = "get.ups.mes.error";
            return false;
        }
        return true;
    }

    private boolean validDellStr(String str) {
        if (str == null)
            return false;
        if (str.length() == 0)
            return false;
        //get snmp unknown, you can not flash
        if (DELL_SNMP_UNKNOWN.equals(str) )
            return false;

        return true;
    }
    
    /**
     * Works from the received PDU, except in the IBM branch, which makes a second query through
     * IbmAlarmHandler. A switchable value other than 1 gives NO before any alarm is looked at.
     */
    private int getReady(SnmpPDU recPdu) {
        Integer switchable = SnmpTool.getInteger(recPdu, OID_SWITCHABLE);
        if (switchable == null)
            return GETMES_ERROR;
        LogFile.getInstance().debug( "MesUPSSnmp : getReady() : switchable="+switchable.intValue() );  
        if (switchable.intValue()!=1)
            return INT_READY_NO;
        //special handle for ibm
        if(oidProvider instanceof IbmOidProviderDefault){
            // Alarms are fetched on each call, and any exception is reported as no device. Each
            // alarm test below also requires a present-alarm count above zero.
            IbmAlarmHandler ibmAlarmHandler = new IbmAlarmHandler(remoteIp, remotePort, community);
            try{
                ibmAlarmHandler.getAlarms();
            }catch(Exception e){
                error = "no.device";
                return GETMES_ERROR;
            }
            // An output-off alarm returns YES before converter type or the other alarms are
            // checked.
            if(ibmAlarmHandler.getAlarmPresentNum()!=null&&ibmAlarmHandler.getAlarmPresentNum().intValue()>0&&
                ibmAlarmHandler.isUpsAlarmUpsOutputOff()){
                return INT_READY_YES;
            }
            Integer type = SnmpTool.getInteger(recPdu, OID_CONVERTERTYPE);
            if (type == null) {
                LogFile.getInstance().debug( "MesUPSSnmp : getReady() : converter type null" );
                return GETMES_ERROR;
            }
            // The bypass alarm blocks readiness only when converter type is not 1.
            if(type.intValue() != 1 && ibmAlarmHandler.getAlarmPresentNum()!=null&&ibmAlarmHandler.getAlarmPresentNum().intValue()>0&&
                    ibmAlarmHandler.isUpsAlarmBypassBad())
                    return INT_READY_NO;
            if(ibmAlarmHandler.getAlarmPresentNum()!=null&&ibmAlarmHandler.getAlarmPresentNum().intValue()>0&&
                    (ibmAlarmHandler.isUpsAlarmOnBattery()||
                     ibmAlarmHandler.isUpsAlarmInputBad())){
                    return INT_READY_NO;
            }
        } else {      
            // The trap status is handled as one string, and alarm codes are matched with indexOf.
            // For example, a trap text containing "71" returns YES before the converter type is
            // read.
            String trap = SnmpTool.getString(recPdu, OID_TRAP);
            if (trap == null) {
                LogFile.getInstance().debug( "MesUPSSnmp : getReady() : trap null" );
                return GETMES_ERROR;
            }
            if (trap.indexOf("71") >= 0) {//71 upsAlarmUpsOutputOff                
                return INT_READY_YES;
            }
            Integer type = SnmpTool.getInteger(recPdu, OID_CONVERTERTYPE);
            if (type == null) {
                LogFile.getInstance().debug( "MesUPSSnmp : getReady() : converter type null" );
                return GETMES_ERROR;
            }
            // As in the IBM branch, code 53 blocks only when converter type is not 1; codes 11,
            // 13, 15 and 57 block regardless of converter type.
            if (type.intValue() != 1 && trap.indexOf("53") >= 0) {
                return INT_READY_NO;
            }
            if (trap.indexOf("11") >= 0 || trap.indexOf("13") >= 0
                    || trap.indexOf("15") >= 0 || trap.indexOf("57") >= 0) {
                return INT_READY_NO;
            }
        }
        return INT_READY_YES;
    }

    /**
     * Builds one GET PDU for all six OIDs and sends it synchronously through the shared session.
     * The first failure is swallowed and the send is retried once. A second failure is rethrown to
     * the outer catch, which sets error to "no.device" and returns null.
     */
    private SnmpPDU syncSend() {
        SnmpPDU recPdu = null;
        try {
            SnmpAPI snmpApi = SnmpSessionProviderDefault.instance().getSnmpApi();
            SnmpSession session = SnmpSessionProviderDefault.instance().getSnmpSession();
            SnmpPDU pdu = SnmpMTool.createGetPDU(snmpApi, session, new SnmpV1Entry(remoteIp, remotePort, community));
            pdu.addNull(OID_PRODUCT);
            pdu.addNull(OID_VERSION);
            pdu.addNull(OID_REFERENCE);
            pdu.addNull(OID_CONVERTERTYPE);
            pdu.addNull(OID_TRAP);
            pdu.addNull(OID_SWITCHABLE);
            for (int i = 0; i < 2; i++) {
                try {
                    recPdu = session.syncSend(pdu);
                    return recPdu;
                } catch (Exception se) {
                    if (i > 0)
                        throw se;
                }
            }
        } catch (Exception e) {
            error = "no.device";
        }
        return recPdu;

    }
}
