package brasanex.shut.upgrade.device;

/**
 * The address of an SNMP v1 agent: ip, port and community.
 */
public class SnmpV1Entry {

    private String ip;

    private int port;

    private String community;

    public SnmpV1Entry(String ip, int port, String community) {
        this.ip = ip;
        this.port = port;
        this.community = community;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getCommunity() {
        return community;
    }
}
