/*
 * Picks the OIDs used for SNMP reads: the IBM set when the configuration says IBM version,
 * otherwise the default set.
 */
package brasanex.shut.upgrade.device.snmp;

import brasanex.shut.upgrade.config.ConfigFile;

/**
 * Chooses the OIDs by the configured company.
 */
public class OidProviderFactory {

    public static OidProvider createOidProvider() {
        if (ConfigFile.instance().isIbmVersion()) {
            return new IbmOidProviderDefault();
        }
        return new OidProviderDefault();
    }
}
