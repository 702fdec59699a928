package brasanex.shut.upgrade.device.snmp;

/**
 * The OIDs of the values MesUPSSnmp reads from the network card.
 */
public interface OidProvider {

    String getOidProduct();

    String getOidVersion();

    String getOidReference();

    String getOidConverterType();

    String getOidTrapsStatus();

    String getOidSwitchable();
}
