/*
 * Builds the property key naming the progress-bar time setting for a device from its type,
 * reference number, connection type and, for two-CPU models, which CPU is targeted.
 */
package brasanex.shut.upgrade.device;

import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.MesUtil;

public class KeyMaker {
    private String key;
    private int deviceType;
    private String referenceNumber;
    private int connectType;
    private boolean isDSP;
    
    public int getConnectType() {
        return connectType;
    }
    
    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }
    
    public boolean isDSP() {
        return isDSP;
    }
    
    public void setDSP(boolean isDSP) {
        this.isDSP = isDSP;
    }
    
    public String getReferenceNumber() {
        return referenceNumber;
    }
    
    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }
    
    public int getDeviceType() {
        return deviceType;
    }
    
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
    
    /**
     * Example: a UPS-by-SNMP device with reference "R1" over NMC, where have2CpuType is false,
     * gives "UPS.R1.SNMP.progressbar.time"; a null reference number appears as "null." in the key.
     */
    public String getKey(){
        key="";
        if(deviceType == Constants.MES_TYPE_UPS_BY_PORT || deviceType == Constants.MES_TYPE_UPS_BY_SNMP) {
            key = "UPS.";
        }else if(deviceType == Constants.MES_TYPE_PDU_BY_PORT_DELL || deviceType == Constants.MES_TYPE_PDU_BY_PORT_IBM || deviceType == Constants.MES_TYPE_PDU_BY_SNMP) {
            key = "PDU.";
        }else {
            key = "UNKNOWN.";
        }
        
        key+=referenceNumber+".";

        // A connect type matching none of the three constants adds no segment at all.
        if(connectType==Constants.CONNECT_TYPE_RS232) {
            key+="RS232.";
        }else if(connectType==Constants.CONNECT_TYPE_USB) {
            key+="USB.";
        }else if(connectType==Constants.CONNECT_TYPE_NMC) {
            key+="SNMP.";
        }
        // The DSP or COMM segment is added only when MesUtil.have2CpuType accepts the reference
        // number; isDSP picks which one.
        if(MesUtil.have2CpuType(referenceNumber)){    
            if(isDSP){
                key+="DSP.";
            }else{
                key+="COMM.";
            }
        }

        key+="progressbar.time";
        
        return key;
    }
}
