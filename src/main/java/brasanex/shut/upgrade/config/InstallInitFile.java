/*
 * Singleton backed by config/install.ini relative to the working directory, read once when the
 * class is initialized; a read failure is only printed, leaving the map empty.
 */
package brasanex.shut.upgrade.config;

import java.io.File;

public final class InstallInitFile extends AbstractConfigFile {

    private static InstallInitFile installInitFile = new InstallInitFile();

    private InstallInitFile() {
        try {
            this.path = "config";
            read();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static InstallInitFile instance() {
        return installInitFile;
    }

    @Override
    public String getPathFile() {
        return path + File.separator + "install.ini";
    }

}
