/*
 * Builds the configuration key that tells whether a UPS needs the te option, and parses that key's
 * value, which has the form flag(time), such as "true(10)". getKey adds an optional reference
 * number to the key. isTeNeeded and getTeTime each read one part of the value, and both throw an
 * Exception for a malformed value; its message is a ToolCaption caption followed by the key.
 */
package brasanex.shut.upgrade.device;

import brasanex.shut.upgrade.ToolCaption;

public class TeOptionKeyMaker  {
    private String referenceNumber;

    /**
     * With reference number 1234 the key is UPS.1234.te.option.isneeded(time); a null or empty
     * reference number gives UPS.te.option.isneeded(time).
     */
    public String getKey() {
    	String result = "UPS.";
        if ( referenceNumber != null && !"".equals(referenceNumber) )
            result += referenceNumber+".";
        result += "te.option.isneeded(time)";
        return result;
    }


	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}
	
	/**
	 * A null or empty value, or one starting with "(", yields false. Otherwise the text before "("
	 * must be true or false in any case: "TRUE(5)" gives true, while "yes(5)" or a value without
	 * "(" throws.
	 */
	public static boolean isTeNeeded(String key, String keyValue) throws Exception{
		boolean result = false;
		String s = "";
		int pos = -1;
		
		if ( keyValue != null && !"".equals(keyValue) ) {
			pos = keyValue.indexOf("(");
			if ( pos == -1)
				throw new Exception( getExceptionMessage(key) );
			s = keyValue.substring(0, pos);
		}
		
		if ( s != null && !"".equals(s) ) {
            if ( s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false") ) 
				result = Boolean.parseBoolean(s.toLowerCase());			
			else
				throw new Exception( getExceptionMessage(key) );
		}
		return result;
	}
	
	/**
	 * Returns the integer between "(" and ")", defaulting to 5 when the value is null or empty or
	 * has nothing inside the parentheses. For example, "true(10)" gives 10 and "true()" gives 5,
	 * while a missing parenthesis or text such as "true(ten)" throws.
	 */
	public static int getTeTime(String key, String keyValue) throws Exception{
		int result = 5;
		String s = "";
		int pos = -1;
		
		if ( keyValue != null && !"".equals(keyValue) ) {
			pos = keyValue.indexOf("(");
			if ( pos == -1)
				throw new Exception( getExceptionMessage(key) );
		}
		
		int pos2 = -1;
		if ( keyValue != null && !"".equals(keyValue) ) {
			pos2 = keyValue.indexOf(")");
			if ( pos2 == -1)
				throw new Exception( getExceptionMessage(key) );
			s = keyValue.substring(pos+1, pos2);
		}
		
		if ( s != null && !"".equals(s) ) {
			try{
				result = Integer.parseInt(s);
			}catch(NumberFormatException e){
				throw new Exception( getExceptionMessage(key) );
			}
		}
		
		return result;
	}
	
	private static String getExceptionMessage(String key){
		String caption = ToolCaption.getCaption("ups.te.option.configure.error") + " " + key;
		return caption;
	}
	
}
