/*
 * Initializes the CopiFace driver, then every 50 s reads one string and one integer value by path
 * and prints them, stopping on any failure.
 */
package test;

import brasanex.shut.upgrade.Constants;
import brasanex.shut.upgrade.lib.CopiFace;
import brasanex.tool.Tool;

public class TestLib {

	public static void main(String[] args) {
		CopiFace driver = new CopiFace();
		byte buf[] = new byte[Constants.BUF_LEN];
		if (driver.initialize() == false) {
			System.out.println("initialize error.");
			return;
		}

		while (true) {
			String path = "UPS.PowerSummary.iReferenceNumber";
			int len = driver.getHidString(path, buf, Constants.BUF_LEN);
			// -1000 is the error result of both reads.
			if (len == -1000) {
				System.out.println("getHidString error");
				return;
			}
			// Only the first len bytes are decoded, with the platform charset.
			String str = new String(buf, 0, len);
			System.out.println("iReferenceNumber=" + str);

			path = "PowerSummary.PercentLoad";
			int value = driver.getHidInteger(path);
			if (value == -1000) {
				System.out.println("getHidInteger error");
				return;
			}
			System.out.println("PercentLoad=" + value);
			Tool.sleep(50000);
			System.out.println("next get..........");
		}
	}

}
