/*
 * Replacement for AdventNet's SNMP API class com.adventnet.snmp.snmp2.SnmpPDU (AdventNet's API
 * is served by no registry): only the members this program calls, turned into and out of
 * SNMP4J PDUs (SNMP v1).
 */
package com.adventnet.snmp.snmp2;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.VariableBinding;

/**
 * An SNMP v1 PDU: a request with the host, port and community it goes to, or a response.
 * A response with an error status (e.g. noSuchName) holds no variables: an SNMP v1 agent
 * sends the request's bindings back unanswered.
 */
public class SnmpPDU
{
	private byte command = SnmpAPI.GET_REQ_MSG;

	private int reqid;

	private String remoteHost;

	private int remotePort = 161;

	private String community = "public";

	private List<VariableBinding> bindings = new ArrayList<VariableBinding>();

	public SnmpPDU()
	{
	}

	SnmpPDU(PDU response)
	{
		command = (byte)response.getType();
		reqid = response.getRequestID().getValue();
		if (response.getErrorStatus() == PDU.noError)
		{
			bindings.addAll(response.getVariableBindings());
		}
	}

	public void setCommand(byte command)
	{
		this.command = command;
	}

	public void setReqid(int reqid)
	{
		this.reqid = reqid;
	}

	public void setRemoteHost(String remoteHost)
	{
		this.remoteHost = remoteHost;
	}

	public String getRemoteHost()
	{
		return remoteHost;
	}

	public void setRemotePort(int remotePort)
	{
		this.remotePort = remotePort;
	}

	public int getRemotePort()
	{
		return remotePort;
	}

	public void setCommunity(String community)
	{
		this.community = community;
	}

	public String getCommunity()
	{
		return community;
	}

	/**
	 * Adds a binding of the oid with a NULL value (what a GET or GETNEXT asks for).
	 */
	public void addNull(SnmpOID oid)
	{
		bindings.add(new VariableBinding(oid.toOID(), Null.instance));
	}

	/**
	 * @return the object identifier of the index-th variable, null past the last one
	 */
	public SnmpOID getObjectID(int index)
	{
		if (index < 0 || index >= bindings.size())
		{
			return null;
		}
		return new SnmpOID(bindings.get(index).getOid());
	}

	/**
	 * @return the value of the index-th variable, null past the last one
	 */
	public SnmpVar getVariable(int index)
	{
		if (index < 0 || index >= bindings.size())
		{
			return null;
		}
		return new SnmpVar(bindings.get(index).getVariable());
	}

	/**
	 * @return a new SNMP4J v1 PDU of this request
	 */
	PDU toPDU()
	{
		PDU pdu = new PDUv1();
		pdu.setType(command);
		pdu.setRequestID(new Integer32(reqid));
		for (VariableBinding binding : bindings)
		{
			pdu.add(new VariableBinding(binding.getOid(), binding.getVariable()));
		}
		return pdu;
	}
}
