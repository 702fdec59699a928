package brasanex.shut.upgrade.device.snmp;

/**
 * The OIDs of the IBM alarm walk: the traps status is upsAlarmsPresent, whose upsAlarmTable
 * follows it; the alarms are RFC 1628's well-known alarms (upsWellKnownAlarms).
 */
public class IbmOidProvider extends IbmOidProviderDefault {

    private static final String OID_WELL_KNOWN_ALARMS = OID_UPS_MIB + ".6.3";

    public String getOidAlarmOnBattery() {
        return OID_WELL_KNOWN_ALARMS + ".2";
    }

    public String getOidAlarmInputBad() {
        return OID_WELL_KNOWN_ALARMS + ".6";
    }

    public String getOidAlarmBypassBad() {
        return OID_WELL_KNOWN_ALARMS + ".10";
    }

    public String getOidAlarmUpsOutputOff() {
        return OID_WELL_KNOWN_ALARMS + ".14";
    }
}
