package brasanex.shut.upgrade.device.snmp;

/**
 * The OIDs of the card's own MIB, under the enterprise subtree of MGE UPS SYSTEMS (705),
 * whose network card and flash tool the program drives: product name and firmware version
 * are upsmgIdentFamilyName and upsmgIdentFirmwareVersion (MG-SNMP-UPS-MIB); the card serves
 * the values the upgrade checks (reference, converter type, switchable, traps status: the
 * codes of the present alarms as text) in its upgrade group .100.
 */
public class OidProviderDefault implements OidProvider {

    protected static final String OID_VENDOR = ".1.3.6.1.4.1.705.1";

    public String getOidProduct() {
        return OID_VENDOR + ".1.1.0";
    }

    public String getOidVersion() {
        return OID_VENDOR + ".1.4.0";
    }

    public String getOidReference() {
        return OID_VENDOR + ".100.1.0";
    }

    public String getOidConverterType() {
        return OID_VENDOR + ".100.2.0";
    }

    public String getOidSwitchable() {
        return OID_VENDOR + ".100.3.0";
    }

    public String getOidTrapsStatus() {
        return OID_VENDOR + ".100.4.0";
    }
}
