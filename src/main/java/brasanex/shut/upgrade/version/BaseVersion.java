/*
 * Implements the replacement-key checks of Version by comparing getReplacementKey() with fixed
 * token strings, so subclasses only supply the key.
 */
package brasanex.shut.upgrade.version;

public abstract class BaseVersion implements Version{
	
	public boolean isReplacementDeviceKey(){
		// The match is exact and case-sensitive, and a null key makes every check false.
		boolean result = "replacement.device.token.value.device".equals(getReplacementKey());
		return result;
		
	}
	
	public boolean isReplacementUpsKey(){
		boolean result = "replacement.device.token.value.ups".equals(getReplacementKey());
		return result;
		
	}
	public boolean isReplacementUpsPduKey(){
		boolean result = "replacement.device.token.value.ups.and.pdu".equals(getReplacementKey());
		return result;
		
	}
	
	public boolean isReplacementEpduKey(){
		boolean result = "replacement.device.token.value.epdu".equals(getReplacementKey());
		return result;
	}

}
