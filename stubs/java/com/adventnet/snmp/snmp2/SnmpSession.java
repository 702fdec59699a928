/*
 * Replacement for AdventNet's SNMP API class com.adventnet.snmp.snmp2.SnmpSession (AdventNet's API
 * is served by no registry): only the members this program calls, handing on to SNMP4J
 * (org.snmp4j:snmp4j) over UDP.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * A session of the SNMP API: sends request PDUs to the host, port and community they carry
 * and waits for the answer.
 */
public class SnmpSession
{
	/** how long syncSend waits for an answer, in milliseconds */
	private static final int TIMEOUT = 2000;

	private SnmpAPI api;

	private DefaultUdpTransportMapping transport;

	public SnmpSession(SnmpAPI api)
	{
		this.api = api;
	}

	/**
	 * Opens the session's UDP socket (a local port chosen by the system).
	 */
	public void open() throws IOException
	{
		transport = new DefaultUdpTransportMapping();
		api.getSnmp().addTransportMapping(transport);
		transport.listen();
	}

	/**
	 * Sends the request and waits for its response.
	 * @return the response, null when nothing answers in time
	 */
	public SnmpPDU syncSend(SnmpPDU pdu) throws IOException
	{
		if (transport == null)
		{
			throw new IOException("SNMP session not open");
		}
		CommunityTarget<Address> target = new CommunityTarget<Address>();
		target.setAddress(new UdpAddress(pdu.getRemoteHost() + "/" + pdu.getRemotePort()));
		target.setCommunity(new OctetString(pdu.getCommunity()));
		target.setVersion(SnmpConstants.version1);
		target.setTimeout(TIMEOUT);
		target.setRetries(0);
		ResponseEvent<Address> event = api.getSnmp().send(pdu.toPDU(), target);
		if (event == null)
		{
			return null;
		}
		if (event.getError() != null)
		{
			throw new IOException(event.getError().toString());
		}
		PDU response = event.getResponse();
		return response == null ? null : new SnmpPDU(response);
	}
}
