package brasanex.shut.upgrade.version;

public class IbmVersion extends BaseVersion {

	private static final String IBM_VERSION = "01.00.0008";

	public String getVersion() {
		return IBM_VERSION;
	}

	public String getCompanyName() {
		return "IBM";
	}

	// the IBM dialog reads UPS and IBM/Eaton PDU
	public String getReplacementKey() {
		return "replacement.device.token.value.ups.and.pdu";
	}

}
