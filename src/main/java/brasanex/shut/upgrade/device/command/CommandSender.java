package brasanex.shut.upgrade.device.command;

import java.io.IOException;

/**
 * Runs the commands of the external programs.
 */
public interface CommandSender {

	/**
	 * Starts a command without waiting for it.
	 */
	void exeCommand(String command) throws IOException;

	/**
	 * Runs a command and reads its output.
	 * @return 1 when the command succeeded, -1 otherwise
	 */
	int exeCommandInDetail(String command) throws Exception;
}
