package brasanex.snmp;

import java.net.InetAddress;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;

/**
 * SNMP requests and the values of their responses.
 */
public class SnmpTool {

    /**
     * @param reqid the request id
     * @return an SNMP v1 GETNEXT request to the agent at target:port with that community, without variables
     */
    public static SnmpPDU createGetNextPDU(int reqid, InetAddress target, int port, String community) {
        SnmpPDU pdu = new SnmpPDU();
        pdu.setCommand(SnmpAPI.GETNEXT_REQ_MSG);
        pdu.setReqid(reqid);
        pdu.setRemoteHost(target.getHostAddress());
        pdu.setRemotePort(port);
        pdu.setCommunity(community);
        return pdu;
    }

    /**
     * @return the value of oid in the response as text, null when it is not there
     */
    public static String getString(SnmpPDU pdu, SnmpOID oid) {
        SnmpVar var = getVariable(pdu, oid);
        if (var == null || var.toValue() == null)
            return null;
        return var.toString();
    }

    /**
     * @return the value of oid in the response as a number, null when it is not there or no number
     */
    public static Integer getInteger(SnmpPDU pdu, SnmpOID oid) {
        SnmpVar var = getVariable(pdu, oid);
        if (var == null)
            return null;
        Object value = var.toValue();
        if (!(value instanceof Number))
            return null;
        return Integer.valueOf(((Number) value).intValue());
    }

    private static SnmpVar getVariable(SnmpPDU pdu, SnmpOID oid) {
        if (pdu == null)
            return null;
        for (int i = 0; pdu.getObjectID(i) != null; i++) {
            if (pdu.getObjectID(i).equals(oid))
                return pdu.getVariable(i);
        }
        return null;
    }
}
