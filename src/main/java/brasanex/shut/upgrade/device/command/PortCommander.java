/*
 * Builds a command line for a firmware flashing tool reached over a local port. It uses fields set
 * beforehand through the setters, and getCommand only reads them, so every setter must be called
 * before it. The address and credential setters exist to satisfy Commander but keep nothing.
 */
package brasanex.shut.upgrade.device.command;

import brasanex.shut.upgrade.LogFile;

public class PortCommander implements Commander {
	private boolean isK5600OffLine;
	private String firmwareFile;
	private String channel;
	private boolean isTeNeeded;
	private int teTime;
	
	public String getCommand() {
		
		// The -te option takes teTime when it is explicitly needed; otherwise a fixed 10 is used,
		// and only in offline mode. In any other case no -te is added.
		String param5600Offline = "";
		if (isTeNeeded) {
			param5600Offline += " -te " + teTime;
		} else {
			if (isK5600OffLine) {
				param5600Offline += " -te 10";
			}
		}
		// The channel is added only in offline mode and only when it is not the empty string.
		if (isK5600OffLine && !"".equals(channel)) {
			param5600Offline += " -ch " + channel;
		}
		// With main's values this produces: mgeFTL.exe -w -te 20 -ch 8 -m "ups_fw.s19". The
		// firmware path is wrapped in double quotes so a path with spaces stays one argument.
		String command = "mgeFTL.exe -w";
		command += param5600Offline;
		command += " -m \"" + firmwareFile + "\"";
		
		
		LogFile.getInstance().info("PortCommander : getCommand() : param5600Offline=" + param5600Offline);
		LogFile.getInstance().info("PortCommander : getCommand() : command=" + command);
		
		return command;
	}
	
	public void setChannel(String channel) {
		LogFile.getInstance().info("PortCommander : setChannel(String channel) : channel=" + channel);
		this.channel = channel;
	}
	
	public void setFirmwareFile(String firmwareFile) {
		LogFile.getInstance().info("PortCommander : setFirmwareFile(String firmwareFile) : firmwareFile=" + firmwareFile);
		this.firmwareFile = firmwareFile;
	}
	
	public void setIsK5600OffLine(boolean isK5600OffLine) {
		LogFile.getInstance().info("PortCommander : setIsK5600OffLine(boolean isK5600OffLine) : isK5600OffLine=" + isK5600OffLine);
		this.isK5600OffLine = isK5600OffLine;
	}
	
	/**
	 * These values are ignored because the port command carries no address or credentials.
	 */
	public void setIp(String ip) {
	}
	
	public void setPassword(String password) {
	}
	
	public void setUser(String user) {
	}
	public static void main(String[] args) {
		Commander cmder = new PortCommander();
		cmder.setIsK5600OffLine(true);
		cmder.setChannel("8");
		cmder.setTeNeeded(true);
		cmder.setTeTime(20);
		cmder.setFirmwareFile("ups_fw.s19");
		System.out.println(cmder.getCommand());
	}

	public boolean isTeNeeded() {
		return isTeNeeded;
	}

	public void setTeNeeded(boolean isTeNeeded) {
		this.isTeNeeded = isTeNeeded;
	}

	public int getTeTime() {
		return teTime;
	}

	public void setTeTime(int teTime) {
		this.teTime = teTime;
	}

}
