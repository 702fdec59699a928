/*
 * Replacement for AdventNet's SNMP API class com.adventnet.snmp.snmp2.SnmpAPI (AdventNet's API
 * is served by no registry): only the members this program calls, handing on to SNMP4J
 * (org.snmp4j:snmp4j). The API holds the SNMP4J message dispatcher its sessions send through.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;

/**
 * The SNMP stack: its sessions send and receive through it.
 */
public class SnmpAPI
{
	/** GET request */
	public static final byte GET_REQ_MSG = (byte)PDU.GET;

	/** GETNEXT request */
	public static final byte GETNEXT_REQ_MSG = (byte)PDU.GETNEXT;

	private Snmp snmp;

	public SnmpAPI()
	{
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv1());
		snmp = new Snmp(dispatcher);
	}

	Snmp getSnmp()
	{
		return snmp;
	}
}
