/*
 * Declares what every device offers: readiness texts, a flag for whether the last loop handled it,
 * firmware reading into a comparison table, two error texts, and reader and boot-loader queries.
 */
package brasanex.shut.upgrade.device;

import brasanex.shut.upgrade.device.reader.DataReader;
import brasanex.shut.upgrade.gui.MesCompareTable;

public interface MesDevice {
    String READY_YES="Yes";
    String READY_NO="No";
    
    boolean isLastHandled();
    void setLastHandled(boolean isLastHandled);
    boolean readDeviceFirmware(MesCompareTable table);
    String getError();
    String getError2();
    void setIsNewCopifaceNeeded(boolean isNeeded);
    DataReader getPduDataReader();
    boolean isBootLoader();

}
