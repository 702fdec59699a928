/*
 * Replacement for AdventNet's SNMP API class com.adventnet.snmp.snmp2.SnmpOID (AdventNet's API
 * is served by no registry): only the members this program calls, handing on to SNMP4J's OID.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OID;

/**
 * An object identifier; printed in dotted form with a leading dot, e.g. ".1.3.6.1.2.1.33.1.1.2.0".
 */
public class SnmpOID
{
	private OID oid;

	/**
	 * @param oid dotted numbers, with or without a leading dot
	 */
	public SnmpOID(String oid)
	{
		this.oid = new OID(oid.startsWith(".") ? oid.substring(1) : oid);
	}

	SnmpOID(OID oid)
	{
		this.oid = oid;
	}

	OID toOID()
	{
		return oid;
	}

	public boolean equals(Object obj)
	{
		return obj instanceof SnmpOID && oid.equals(((SnmpOID)obj).oid);
	}

	public int hashCode()
	{
		return oid.hashCode();
	}

	public String toString()
	{
		return "." + oid.toDottedString();
	}
}
