package brasanex.shut.upgrade.server;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.device.command.CommandSender;

/**
 * Starts and stops the BIL server with its own commands.
 */
public class BilServer implements Server {

	private static final String STOP_COMMAND = "stopserver.bat";
	private static final String START_COMMAND = "startserver.bat";

	public void stopBilServer(CommandSender sender) throws Exception {
		LogFile.getInstance().debug("BilServer : stopBilServer()");
		sender.exeCommand(STOP_COMMAND);
	}

	/**
	 * start the server for a device on a serial or USB port
	 */
	public void startPortBilServer(CommandSender sender) throws Exception {
		LogFile.getInstance().debug("BilServer : startPortBilServer()");
		sender.exeCommand(START_COMMAND);
	}

	/**
	 * start the server for a device behind a network card
	 */
	public void startSnmpBilServer(CommandSender sender) throws Exception {
		LogFile.getInstance().debug("BilServer : startSnmpBilServer()");
		sender.exeCommand(START_COMMAND + " snmp");
	}
}
