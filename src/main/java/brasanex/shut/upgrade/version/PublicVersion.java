package brasanex.shut.upgrade.version;

public class PublicVersion extends BaseVersion {

	private static final String PUBLIC_VERSION = "01.00.0012";

	public String getVersion() {
		return PUBLIC_VERSION;
	}

	// the public build shows no company in the title
	public String getCompanyName() {
		return "";
	}

	public String getReplacementKey() {
		return "replacement.device.token.value.device";
	}

}
