package brasanex.shut.upgrade.device;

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
    
    public String getKey(){
        key="";
        if(deviceType == 1 || deviceType == 2) {
            key = "UPS.";
        }else if(deviceType == 3 || deviceType == 4 || deviceType == 5) {
            key = "PDU.";
        }else {
            key = "UNKNOWN.";
        }
        
        key+=referenceNumber+".";

        if(connectType==0) {
            key+="RS232.";
        }else if(connectType==1) {
            key+="USB.";
        }else if(connectType==2) {
            key+="SNMP.";
        }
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
