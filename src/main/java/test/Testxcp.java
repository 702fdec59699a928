/*
 * Prints the result of MesUPSXcp.validDevice() from the command line as a manual check.
 */
package test;

import brasanex.shut.upgrade.device.MesUPSXcp;

public class Testxcp {

	public static void main(String[] args) {
		final MesUPSXcp mes = new MesUPSXcp();

		System.out.println("count=" + mes.validDevice());
	}

}
