/*
 * Static one-shot checks: each builds a new ComPDUImpl for the named port, runs a single probe
 * (NAK for passthru mode, or the Username prompt) and then closes the port, because both probes
 * can leave it open.
 */
package brasanex.shut.upgrade.device.discriminator.comport;

import brasanex.shut.upgrade.LogFile;

public class ComPDUUtil {
	
	public static boolean isStillPassThruMode(String portName){
		boolean result = false;

		ComPDU comPdu = new ComPDUImpl(portName);
		result = comPdu.isFoundNak();
		comPdu.closePort();

		return result;
	}
	
	public static boolean isGetUserName(String portName){
		
		LogFile.getInstance().info("ComPDUUtil : isGetUserName() : begin");
		boolean result = false;

		ComPDU comPdu = new ComPDUImpl(portName);
		result = comPdu.isFoundUserName();
		LogFile.getInstance().info("ComPDUUtil : isGetUserName() : result=" + result);
		comPdu.closePort();

		LogFile.getInstance().info("ComPDUUtil : isGetUserName() : end");
		return result;
	}
}
