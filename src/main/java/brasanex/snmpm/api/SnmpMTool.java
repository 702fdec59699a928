package brasanex.snmpm.api;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;

import brasanex.shut.upgrade.device.SnmpV1Entry;

/**
 * PDUs of the SNMP manager.
 */
public class SnmpMTool {

    /**
     * @return an SNMP v1 GET request to the entry's ip, port and community, without variables
     */
    public static SnmpPDU createGetPDU(SnmpAPI api, SnmpSession session, SnmpV1Entry entry) {
        SnmpPDU pdu = new SnmpPDU();
        pdu.setCommand(SnmpAPI.GET_REQ_MSG);
        pdu.setRemoteHost(entry.getIp());
        pdu.setRemotePort(entry.getPort());
        pdu.setCommunity(entry.getCommunity());
        return pdu;
    }
}
