/*
 * Keeps one eagerly created instance holding settings from autocollect.properties in the config
 * directory.
 */
package brasanex.shut.upgrade.config;

import java.io.File;

public class AutoCollectFile extends AbstractConfigFile {

    private static AutoCollectFile autoCollectFile = new AutoCollectFile();

    private AutoCollectFile(){
        try {
            this.path = "config";
            // Any exception here is printed and swallowed, so instance() still returns an object
            // even if loading failed.
            read();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AutoCollectFile instance() {
        return autoCollectFile;
    }

    public String getPathFile() {
        return path + File.separator + "autocollect.properties";
    }

}
