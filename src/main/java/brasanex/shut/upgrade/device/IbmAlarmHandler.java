/*
 * Polls an SNMP agent for the number of active alarms and, when there are any, walks the alarm
 * entries with GETNEXT requests, setting a flag for each of four alarm kinds whose OID appears in
 * an entry's value. getAlarms is the entry point: syncSend fetches the count, then recursionFind
 * issues one GETNEXT per level through syncSendNext, feeding each returned OID into the next
 * request. Both send helpers use the session from SnmpSessionProviderDefault and make up to two
 * attempts. The flags are only ever set to true here, so they accumulate across calls unless
 * cleared through the setters.
 */
package brasanex.shut.upgrade.device;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;

import java.net.InetAddress;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.device.snmp.IbmOidProvider;
import brasanex.shut.upgrade.device.snmp.SnmpSessionProviderDefault;
import brasanex.snmp.SnmpTool;
import brasanex.snmpm.api.SnmpMTool;

public class IbmAlarmHandler {

    private String remoteIp;// agent ip
    private int remotePort;//agent port
    private String community;
    private Integer alarmPresentNum;//the amount of alarms
    
    private boolean isUpsAlarmUpsOutputOff=false;
    private boolean isUpsAlarmBypassBad=false;
    private boolean isUpsAlarmOnBattery=false;
    private boolean isUpsAlarmInputBad=false;
    
    /**
     * The walk stops at the first returned OID that contains this string.
     */
    private static final String EXIT_OID_SUFFIX=".1.3.6.1.2.1.33.1.6.2.1.3";
    
    private IbmOidProvider ibmOidProvider=new IbmOidProvider();
    
    public IbmAlarmHandler(String remoteIp,int remotePort,String community){
        this.remoteIp=remoteIp;
        this.remotePort=remotePort;
        this.community=community;
    }
    
    public void getAlarms() throws Exception{
        SnmpOID oidAlarmPresent= new SnmpOID(ibmOidProvider.getOidTrapsStatus());//the oid to get the amount of alarms 
        SnmpPDU recPdu1 = syncSend(oidAlarmPresent);
        alarmPresentNum = SnmpTool.getInteger(recPdu1, oidAlarmPresent);//the amount of alarms 
        LogFile.getInstance().debug("IbmAlarmHandler : getValues() : Integer alarmPresentNum="+alarmPresentNum);
        // A null or non-positive count skips the walk, leaving the flags as they were.
        if(alarmPresentNum!=null && alarmPresentNum.intValue()>0){
            // The walk starts at the count's own OID, so the first GETNEXT returns whatever
            // follows it.
            SnmpOID oidNextFirst=new SnmpOID(ibmOidProvider.getOidTrapsStatus());
            recursionFind(oidNextFirst);
        }
    }
    
    /**
     * Each entry walked adds one level of recursion, so the stack depth grows with the number of
     * entries returned before the end marker.
     */
    private void recursionFind(SnmpOID oidNext) throws Exception{
        SnmpPDU recNextPdu = syncSendNext(oidNext);

        for(int i=0;;i++){
            SnmpOID gettedNextOid=recNextPdu.getObjectID(i);
            // A null OID means this response has no more variable bindings, which ends this level.
            if(gettedNextOid==null){
                break;
            }
            if((gettedNextOid+"").indexOf(EXIT_OID_SUFFIX)==-1){//not yet past the end of the walked alarm entries
                SnmpVar snmpVar=recNextPdu.getVariable(i);
                String oidValue=snmpVar.toString();
                // Matching is by substring of the value's text, and only the first of the four
                // checks that matches is applied to an entry.
                if(null!=oidValue && oidValue.indexOf(ibmOidProvider.getOidAlarmUpsOutputOff())!=-1){
                    isUpsAlarmUpsOutputOff=true;
                    // Output-off stops this level without recursing from this entry, so no further
                    // GETNEXT is sent from here.
                    break;
                }else if(null!=oidValue && oidValue.indexOf(ibmOidProvider.getOidAlarmBypassBad())!=-1){
                    isUpsAlarmBypassBad=true;
                }else if(null!=oidValue && oidValue.indexOf(ibmOidProvider.getOidAlarmOnBattery())!=-1){
                    isUpsAlarmOnBattery=true;
                }else if(null!=oidValue && oidValue.indexOf(ibmOidProvider.getOidAlarmInputBad())!=-1){
                    isUpsAlarmInputBad=true;
                }
                
                LogFile.getInstance().debug("IbmAlarmHandler : recursionFind(SnmpOID oidNext) : " +
                        "oid"+i+" : value = "+gettedNextOid+" : "+snmpVar.toString()+","+snmpVar.getTypeString());
                // The OID just returned becomes the starting point of the next GETNEXT, whether or
                // not its value matched an alarm.
                recursionFind(gettedNextOid);
            }else{
                break;
            }
        }
    
    }
    
    private SnmpPDU syncSend(SnmpOID snmpOID)throws Exception{
        SnmpPDU recPdu = null;

        SnmpAPI snmpApi = SnmpSessionProviderDefault.instance().getSnmpApi();
        SnmpSession session = SnmpSessionProviderDefault.instance().getSnmpSession();
        SnmpPDU pdu = SnmpMTool.createGetPDU(snmpApi,
                                             session,new SnmpV1Entry(remoteIp,
                                                                                                                            remotePort,community));
        pdu.addNull(snmpOID);
        // A failure on the first attempt is swallowed and the same PDU is resent; a failure on the
        // second is rethrown to the caller.
        for(int i=0;i<2;i++){
            try{
                recPdu = session.syncSend(pdu);
                break;
            }catch(Exception se){
                if(i>0){
                    throw se;
                }
            }
        }
        return recPdu;
    }

    private SnmpPDU syncSendNext(SnmpOID snmpOID)throws Exception{
        SnmpPDU recPdu = null;
        
        SnmpSessionProviderDefault.instance().getSnmpApi();
        SnmpSession session = SnmpSessionProviderDefault.instance().getSnmpSession();
        // Name resolution can throw UnknownHostException before any request is sent.
        InetAddress target = InetAddress.getByName(remoteIp);
        SnmpPDU pdu = SnmpTool.createGetNextPDU(162,
                target, remotePort, community);
        pdu.addNull(snmpOID);
    
        // Same two-attempt rule as syncSend: only the second failure propagates.
        for(int i=0;i<2;i++){
            try{
                recPdu = session.syncSend(pdu);
                break;
            }catch(Exception se){
                if(i>0){
                    throw se;
                }
            }
        }
        return recPdu;
    }

    
    public Integer getAlarmPresentNum() {
        return alarmPresentNum;
    }

    public void setAlarmPresentNum(Integer alarmPresentNum) {
        this.alarmPresentNum = alarmPresentNum;
    }

    public boolean isUpsAlarmBypassBad() {
        return isUpsAlarmBypassBad;
    }

    public void setUpsAlarmBypassBad(boolean isUpsAlarmBypassBad) {
        this.isUpsAlarmBypassBad = isUpsAlarmBypassBad;
    }

    public boolean isUpsAlarmOnBattery() {
        return isUpsAlarmOnBattery;
    }

    public void setUpsAlarmOnBattery(boolean isUpsAlarmOnBattery) {
        this.isUpsAlarmOnBattery = isUpsAlarmOnBattery;
    }

    public boolean isUpsAlarmInputBad() {
        return isUpsAlarmInputBad;
    }

    public void setUpsAlarmInputBad(boolean isUpsAlarmInputBad) {
        this.isUpsAlarmInputBad = isUpsAlarmInputBad;
    }

    public boolean isUpsAlarmUpsOutputOff() {
        return isUpsAlarmUpsOutputOff;
    }

    public void setUpsAlarmUpsOutputOff(boolean isUpsAlarmUpsOutputOff) {
        this.isUpsAlarmUpsOutputOff = isUpsAlarmUpsOutputOff;
    }
    
}
