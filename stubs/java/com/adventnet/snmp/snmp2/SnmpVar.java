/*
 * Replacement for AdventNet's SNMP API class com.adventnet.snmp.snmp2.SnmpVar (AdventNet's API
 * is served by no registry): only the members this program calls, over an SNMP4J variable.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.asn1.BER;
import org.snmp4j.smi.AssignableFromLong;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/**
 * The value of a variable binding.
 */
public class SnmpVar
{
	private Variable variable;

	SnmpVar(Variable variable)
	{
		this.variable = variable;
	}

	/**
	 * @return the value: an Integer for an INTEGER, a Long for the unsigned types, a String
	 * for an OCTET STRING or an OBJECT IDENTIFIER, null for a NULL
	 */
	public Object toValue()
	{
		if (variable instanceof Integer32)
		{
			return Integer.valueOf(variable.toInt());
		}
		if (variable instanceof AssignableFromLong)
		{
			return Long.valueOf(variable.toLong());
		}
		if (variable.getSyntax() == BER.NULL || variable.isException())
		{
			return null;
		}
		return toString();
	}

	/**
	 * @return the type's name: INTEGER, STRING, OBJID, NULL, Gauge, Counter, Timeticks, IpAddress...
	 */
	public String getTypeString()
	{
		switch (variable.getSyntax())
		{
			case BER.INTEGER:
				return "INTEGER";
			case BER.OCTETSTRING:
				return "STRING";
			case BER.OID:
				return "OBJID";
			case BER.GAUGE32:
				return "Gauge";
			case BER.COUNTER32:
				return "Counter";
			case BER.TIMETICKS:
				return "Timeticks";
			case BER.IPADDRESS:
				return "IpAddress";
			case BER.COUNTER64:
				return "Counter64";
			case BER.OPAQUE:
				return "Opaque";
			default:
				return "NULL";
		}
	}

	/**
	 * @return the value as text; an OBJECT IDENTIFIER in dotted form with a leading dot
	 */
	public String toString()
	{
		if (variable instanceof OID)
		{
			return "." + ((OID)variable).toDottedString();
		}
		if (variable instanceof OctetString)
		{
			return new String(((OctetString)variable).getValue());
		}
		return variable.toString();
	}
}
