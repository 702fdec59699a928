package brasanex.shut.upgrade.device.snmp;

/**
 * The OIDs read from an IBM card: the UPS-MIB of RFC 1628 where it has the value
 * (upsIdentModel, upsIdentUPSSoftwareVersion, upsAlarmsPresent), the card's own MIB for the rest.
 */
public class IbmOidProviderDefault extends OidProviderDefault {

    protected static final String OID_UPS_MIB = ".1.3.6.1.2.1.33.1";

    public String getOidProduct() {
        return OID_UPS_MIB + ".1.2.0";
    }

    public String getOidVersion() {
        return OID_UPS_MIB + ".1.3.0";
    }

    public String getOidTrapsStatus() {
        return OID_UPS_MIB + ".6.1.0";
    }
}
