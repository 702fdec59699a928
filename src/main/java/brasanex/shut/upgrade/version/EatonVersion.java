/*
 * Gives the Eaton build fixed values: its version string, company name, and a replacement key
 * lacking the .and.pdu ending.
 */
package brasanex.shut.upgrade.version;

public class EatonVersion extends BaseVersion {

	private static final String EATON_VERSION = "01.00.0005";

	public String getVersion() {
		return EATON_VERSION;
	}

	public String getCompanyName() {
		return "Eaton";
	}

	public String getReplacementKey() {
		return "replacement.device.token.value.ups";
	}

}
