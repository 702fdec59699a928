package brasanex.cap;

/**
 * Gives the caption of a text id in the current language
 */
public interface Captionable
{
	/**
	 * Get caption by id
	 * @param key Text's identifier
	 * @return String Caption, the key itself when there is no caption
	 */
	public String getCaption(String key);

	/**
	 * Get caption by id, its mnemonic letter shown
	 * @param key Text's identifier
	 * @param mnemonic char
	 * @return String Caption
	 */
	public String getCaption(String key, char mnemonic);
}
