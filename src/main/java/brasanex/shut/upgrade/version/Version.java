/*
 * Defines a product build's version, company and replacement key, plus yes/no checks on that key;
 * the constants are distinct integer codes 1 to 5.
 */
package brasanex.shut.upgrade.version;

public interface Version {
	public final static int DELL = 1;
	public final static int IBM = 2;
	public final static int PUBLIC = 3;
	public final static int EATON = 4;
	public final static int EATON_EPDU = 5;
	
	public String getVersion();
	public String getCompanyName();
	
	public String getReplacementKey();
	public boolean isReplacementUpsKey();
	public boolean isReplacementUpsPduKey();
	public boolean isReplacementDeviceKey();	
	public boolean isReplacementEpduKey();
}
