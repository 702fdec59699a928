/*
 * Describes the Eaton ePDU build with its version string, company name and the epdu replacement
 * key, so isReplacementEpduKey() returns true.
 */
package brasanex.shut.upgrade.version;

public class EatonEpduVersion extends BaseVersion {

	private static final String EATON_EPDU_VERSION = "01.00.0002";

	public String getVersion() {
		return EATON_EPDU_VERSION;
	}

	public String getCompanyName() {
		return "Eaton";
	}

	public String getReplacementKey() {
		return "replacement.device.token.value.epdu";
	}

}
