package brasanex.shut.upgrade.server;

import brasanex.shut.upgrade.device.command.CommandSender;

/**
 * The server that connects the device for the driver and the flash tool.
 */
public interface Server {

	void stopBilServer(CommandSender sender) throws Exception;

	void startPortBilServer(CommandSender sender) throws Exception;

	void startSnmpBilServer(CommandSender sender) throws Exception;
}
