/*
 * Keeps one eagerly created holder of the settings in config.properties, with key names and checks
 * on the configured company. Each check reads the company key and compares it, ignoring case, with
 * one fixed name. Because the names differ, at most one check returns true, and a missing value
 * makes all of them false.
 */
package brasanex.shut.upgrade.config;

import java.io.File;

import brasanex.shut.upgrade.LogFile;

public final class ConfigFile extends AbstractConfigFile {

    public static final String KEY_LOG4J_LOGGER_LEVEL = "log4j.logger.level";
    public static final String SYSTEM_SERVICE_COMPANY = "system.service.company";

    /**
     * This is built when the class is first used, so the file is loaded then; a failure is only
     * logged and is never thrown to callers.
     */
    private static ConfigFile config = new ConfigFile();

    private ConfigFile() {
        try {
            this.path = "config";
            super.read();
        } catch (Exception e) {
            LogFile.getInstance().error("ConfigFile : ConfigFile(): e=" + e.toString());
        }
    }

    public static ConfigFile instance() {
        return config;
    }

    public String getPathFile() {
        return path + File.separator + "config.properties";
    }

    public boolean isPublicVersion() {
        boolean result = false;
        String company = get(SYSTEM_SERVICE_COMPANY);
        // The literal comes first so that an absent key gives false rather than a
        // NullPointerException; for example, "PUBLIC" also matches.
        if ("public".equalsIgnoreCase(company)) {
            result = true;
        }
        return result;
    }

    public boolean isDellVersion() {
        boolean result = false;
        String company = get(SYSTEM_SERVICE_COMPANY);
        if ("dell".equalsIgnoreCase(company)) {
            result = true;
        }
        return result;
    }

    public boolean isIbmVersion() {
        boolean result = false;
        String company = get(SYSTEM_SERVICE_COMPANY);
        if ("IBM".equalsIgnoreCase(company)) {
            result = true;
        }
        return result;
    }

    public boolean isEatonVersion() {
        boolean result = false;
        String company = get(SYSTEM_SERVICE_COMPANY);
        if ("Eaton".equalsIgnoreCase(company)) {
            result = true;
        }
        return result;
    }

    /**
     * Static shortcut that reads the same key through the shared instance.
     */
    public static String getConfigedCompany() {
        return config.get(SYSTEM_SERVICE_COMPANY);
    }
}
