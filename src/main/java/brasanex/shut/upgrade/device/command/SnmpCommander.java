/*
 * Builds the command line for the same flashing tool when the device is reached over the network.
 * To the -te and -ch options of the port variant it adds the address, a fixed port 5500, a -trw
 * value and optional credentials. Fields come from setters that must run before getCommand, and
 * the configuration singleton is read at build time to pick the -trw value. The password is kept
 * in full for the command but hidden in every log line.
 */
package brasanex.shut.upgrade.device.command;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.tool.Strtool;

public class SnmpCommander implements Commander {
	private boolean isK5600OffLine;
	private String firmwareFile;
	private String channel;
	private String ip;
	private String password;
	private String user;
	private boolean isTeNeeded;
	private int teTime;

	@Override
	public String getCommand() {
		// These follow the same -te and -ch rules as the port variant: an explicit teTime wins,
		// offline mode alone gives 10, and the channel is added only when offline and non-empty.
		String param5600Offline = "";
		if (isTeNeeded) {
			param5600Offline += " -te " + teTime;
		} else {
			if (isK5600OffLine) {
				param5600Offline += " -te 10";
			}
		}
		if (isK5600OffLine && !"".equals(channel)) {
			param5600Offline += " -ch " + channel;
		}

		String command = "mgeFTL.exe -w";
		command += " -addr " + ip;
		command += " -port 5500";
		command += param5600Offline;
		command += " -m \"" + firmwareFile + "\"";

		// Offline mode takes precedence and gives 600; otherwise the IBM or Eaton configuration
		// gives 300, and every other case gives 220.
		if (isK5600OffLine) {
			command += " -trw 600";
		}else if (ConfigFile.instance().isIbmVersion()|| ConfigFile.instance().isEatonVersion()) {
			command += " -trw 300";
		} else {
			command += " -trw 220";
		}
				
		// Each option is appended only when Strtool reports it non-empty, so a blank user or
		// password leaves -u or -p out entirely.
		if(!Strtool.isEmpty(user)){
			command += " -u " + user;
		}
		if(!Strtool.isEmpty(password)){
			command += " -p " + password;
		}

		// the password is masked in the logged command
		String loggedCommand = Strtool.isEmpty(password) ? command : command.replace(" -p " + password, " -p ******");
		LogFile.getInstance().info("SnmpCommander : getCommand() : param5600Offline=" + param5600Offline);
		LogFile.getInstance().info("SnmpCommander : getCommand() : command=" + loggedCommand);

		return command;
	}

	public void setChannel(String channel) {
		LogFile.getInstance().info("SnmpCommander : setChannel(String channel) : channel=" + channel);
		this.channel = channel;
	}

	public void setFirmwareFile(String firmwareFile) {
		LogFile.getInstance().info(
				"SnmpCommander : setFirmwareFile(String firmwareFile) : firmwareFile=" + firmwareFile);
		this.firmwareFile = firmwareFile;
	}

	public void setIsK5600OffLine(boolean isK5600OffLine) {
		LogFile.getInstance().info(
				"SnmpCommander : setIsK5600OffLine(boolean isK5600OffLine) : isK5600OffLine=" + isK5600OffLine);
		this.isK5600OffLine = isK5600OffLine;
	}

	public void setIp(String ip) {
		LogFile.getInstance().info("SnmpCommander : setIp(String ip) : ip=" + ip);
		this.ip = ip;
	}

	public void setPassword(String password) {
		LogFile.getInstance().info("SnmpCommander : setPassword(String password) : password=******");
		this.password = password;
	}

	public void setUser(String user) {
		LogFile.getInstance().info("SnmpCommander : setUser(String user) : user=" + user);
		this.user = user;
	}

	public static void main(String[] args) {
		Commander cmder = new SnmpCommander();
		// With offline false, main gets -te 20 but no -ch, and -trw is 300 or 220 depending on the
		// configuration.
		cmder.setIsK5600OffLine(false);
		cmder.setChannel("8");
		cmder.setTeNeeded(true);
		cmder.setTeTime(20);
		cmder.setFirmwareFile("ups_fw.s19");
		cmder.setIp("172.18.127.188");
		cmder.setUser("admin");
		cmder.setPassword("123456");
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
