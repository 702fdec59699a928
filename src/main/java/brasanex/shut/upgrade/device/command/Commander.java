/*
 * Declares the setters that an upgrade's flash tool command is built from, and getCommand, which
 * returns the built command.
 */
package brasanex.shut.upgrade.device.command;

/**
 * Builds the flash tool command of an upgrade.
 */
public interface Commander {

	String getCommand();

	void setChannel(String channel);

	void setFirmwareFile(String firmwareFile);

	void setIsK5600OffLine(boolean isK5600OffLine);

	void setIp(String ip);

	void setPassword(String password);

	void setUser(String user);

	void setTeNeeded(boolean isTeNeeded);

	void setTeTime(int teTime);
}
