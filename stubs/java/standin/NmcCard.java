/*
 * Stand-in for the UPS's network management card (NMC): an SNMP v1 agent on UDP 127.0.0.1:161
 * answering GET and GETNEXT from the simulated device file (standin.DeviceFile), on SNMP4J;
 * beside it the card's upgrade login on TCP 127.0.0.1:5500, which the flash tool (mgeFTL.exe)
 * opens before it flashes over the network. Started by stubs/bin/nmc-card (see README).
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The network card. Device file keys: OIDs without a leading dot (a plain value is an
 * OCTET STRING, "int:N" an INTEGER, "oid:1.3..." an OBJECT IDENTIFIER), nmc.community
 * (requests with another community get no answer), nmc.user and nmc.password (the upgrade login).
 * The file is read anew at each request.
 */
public class NmcCard implements CommandResponder
{
	public static final String HOST = "127.0.0.1";

	public static final int SNMP_PORT = 161;

	public static final int LOGIN_PORT = 5500;

	private Snmp snmp;

	private ServerSocket loginSocket;

	/**
	 * Starts the SNMP agent and the upgrade login listener.
	 */
	public static NmcCard start() throws IOException
	{
		NmcCard card = new NmcCard();
		card.loginSocket = new ServerSocket(LOGIN_PORT, 5, InetAddress.getByName(HOST));
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv1());
		card.snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping(new UdpAddress(HOST + "/" + SNMP_PORT)));
		card.snmp.addCommandResponder(card);
		card.snmp.listen();
		Thread login = new Thread(card::acceptLogins, "nmc-card-login");
		login.setDaemon(true);
		login.start();
		return card;
	}

	public void stop() throws IOException
	{
		snmp.close();
		loginSocket.close();
	}

	public static void main(String[] args) throws Exception
	{
		start();
		System.out.println("NMC card: SNMP v1 agent on udp " + HOST + ":" + SNMP_PORT + ", upgrade login on tcp " + HOST
				+ ":" + LOGIN_PORT + ", device file " + DeviceFile.getFile());
		Thread.currentThread().join();
	}

	@Override
	public <A extends Address> void processPdu(CommandResponderEvent<A> event)
	{
		PDU request = event.getPDU();
		// Only GET and GETNEXT get an answer here. SET and all other requests are dropped without
		// a reply, unlike an SNMP v1 agent, which answers every SetRequest with a GetResponse,
		// carrying an error status when it refuses the change.
		if (request == null || (request.getType() != PDU.GET && request.getType() != PDU.GETNEXT))
		{
			return;
		}
		Properties device = DeviceFile.load();
		String community = new String(event.getSecurityName(), StandardCharsets.ISO_8859_1);
		if (device == null || !community.equals(device.getProperty("nmc.community")))
		{
			System.out.println("NMC card: no answer to " + event.getPeerAddress() + " (community " + community + ")");
			event.setProcessed(true);
			return;
		}
		TreeMap<OID, Variable> mib = readMib(device);
		PDU response = (PDU)request.clone();
		response.setType(PDU.RESPONSE);
		for (int i = 0; i < request.size(); i++)
		{
			OID oid = request.get(i).getOid();
			Map.Entry<OID, Variable> found;
			if (request.getType() == PDU.GET)
			{
				found = mib.containsKey(oid) ? Map.entry(oid, mib.get(oid)) : null;
			}
			else
			{
				found = mib.higherEntry(oid);
			}
			if (found == null)
			{
				// SNMP v1: the request's bindings go back unchanged with the error
				response = (PDU)request.clone();
				response.setType(PDU.RESPONSE);
				response.setErrorStatus(PDU.noSuchName);
				response.setErrorIndex(i + 1);
				break;
			}
			response.set(i, new VariableBinding(found.getKey(), found.getValue()));
		}
		System.out.println("NMC card: " + (request.getType() == PDU.GET ? "GET " : "GETNEXT ")
				+ request.getVariableBindings() + " -> " + response.getErrorStatusText() + " " + response.getVariableBindings());
		try
		{
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
					event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
					event.getStateReference(), new StatusInformation());
		}
		catch (MessageException e)
		{
			System.out.println("NMC card: response not sent: " + e);
		}
		event.setProcessed(true);
	}

	/**
	 * @return the device file's OID keys and their values, in OID order
	 */
	private static TreeMap<OID, Variable> readMib(Properties device)
	{
		TreeMap<OID, Variable> mib = new TreeMap<OID, Variable>();
		for (String key : device.stringPropertyNames())
		{
			if (!key.matches("\\d+(\\.\\d+)+"))
			{
				continue;
			}
			String value = device.getProperty(key).trim();
			Variable variable;
			if (value.startsWith("int:"))
			{
				variable = new Integer32(Integer.parseInt(value.substring(4).trim()));
			}
			else if (value.startsWith("oid:"))
			{
				String oid = value.substring(4).trim();
				variable = new OID(oid.startsWith(".") ? oid.substring(1) : oid);
			}
			else
			{
				variable = new OctetString(value);
			}
			mib.put(new OID(key), variable);
		}
		return mib;
	}

	/**
	 * The upgrade login: two lines, user and password, answered OK when they are the
	 * device file's nmc.user and nmc.password, UNAUTHORIZED otherwise.
	 */
	private void acceptLogins()
	{
		while (!loginSocket.isClosed())
		{
			try (Socket socket = loginSocket.accept())
			{
				socket.setSoTimeout(5000);
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
				String user = in.readLine();
				String password = in.readLine();
				boolean ok = user != null && password != null && user.equals(DeviceFile.get("nmc.user"))
						&& password.equals(DeviceFile.get("nmc.password"));
				PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
				out.println(ok ? "OK" : "UNAUTHORIZED");
				System.out.println("NMC card: upgrade login of " + user + ": " + (ok ? "OK" : "UNAUTHORIZED"));
			}
			catch (IOException e)
			{
				if (!loginSocket.isClosed())
				{
					System.out.println("NMC card: upgrade login failed: " + e);
				}
			}
		}
	}
}
