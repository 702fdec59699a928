package brasanex.shut.upgrade.device.snmp;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpSession;

import brasanex.shut.upgrade.LogFile;

/**
 * The program's one SNMP API and session, opened at the first need.
 */
public class SnmpSessionProviderDefault {

    private static SnmpSessionProviderDefault instance = new SnmpSessionProviderDefault();

    private SnmpAPI snmpApi;

    private SnmpSession snmpSession;

    private SnmpSessionProviderDefault() {
    }

    public static SnmpSessionProviderDefault instance() {
        return instance;
    }

    /**
     * Opens the SNMP API and its session, once.
     * @return true when the session is open
     */
    public synchronized boolean startSnmp() throws Exception {
        if (snmpSession != null) {
            return true;
        }
        SnmpAPI api = new SnmpAPI();
        SnmpSession session = new SnmpSession(api);
        session.open();
        snmpApi = api;
        snmpSession = session;
        LogFile.getInstance().debug("SnmpSessionProviderDefault : startSnmp() : session opened");
        return true;
    }

    public SnmpAPI getSnmpApi() {
        return snmpApi;
    }

    public SnmpSession getSnmpSession() {
        return snmpSession;
    }
}
