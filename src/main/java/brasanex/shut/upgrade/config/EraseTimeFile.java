/*
 * Loads erasetimeconfig.properties from the config directory; the constructor is public, so each
 * new object runs read() again.
 */
package brasanex.shut.upgrade.config;

import java.io.File;

public class EraseTimeFile extends AbstractConfigFile {

    public EraseTimeFile() {
        try {
            this.path = "config";
            read();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public String getPathFile() {
        return path + File.separator + "erasetimeconfig.properties";
    }

}
