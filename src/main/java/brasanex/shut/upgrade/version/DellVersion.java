/*
 * Gives the Dell build fixed values: its version string, company name, and the replacement key it
 * shares with IBM.
 */
package brasanex.shut.upgrade.version;

public class DellVersion extends BaseVersion {

	private static final String DELL_VERSION = "01.00.0012";

	public String getVersion() {
		return DELL_VERSION;
	}

	public String getCompanyName() {
		return "Dell";
	}

	public String getReplacementKey() {
		return "replacement.device.token.value.ups.and.pdu";
	}

}
