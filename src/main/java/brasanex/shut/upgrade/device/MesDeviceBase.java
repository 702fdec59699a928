/*
 * Gives devices shared defaults: two flags with plain accessors, no data reader and a false
 * boot-loader answer, leaving firmware reading and errors to subclasses.
 */
package brasanex.shut.upgrade.device;

import brasanex.shut.upgrade.device.reader.DataReader;

public abstract class MesDeviceBase implements MesDevice {

    /** 
     * whether a new CopiFace connection is needed
     */
    protected boolean isNewCopifaceNeeded = false;
    
    /** whether the last loop has handled the update*/
    private boolean isLastHandled = false;
    
    public MesDeviceBase(){
    
    }
    
    public void setIsNewCopifaceNeeded(boolean isNeeded){
        isNewCopifaceNeeded = isNeeded;
    }
    
    public boolean isLastHandled() {
        return isLastHandled;
    }
    
    public void setLastHandled(boolean isLastHandled) {
        this.isLastHandled = isLastHandled;
    }
    
    /**
     * The default is null, so callers must handle a device with no reader unless a subclass
     * overrides this.
     */
    public DataReader getPduDataReader(){
        return null;
    }
    
    public boolean isBootLoader(){
        return false;
    }
}
