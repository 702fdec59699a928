package brasanex.cap;

/**
 * A component whose captions follow the current language
 */
public interface Languageable
{
	/**
	 * Reload the captions
	 * @param cap Captionable
	 */
	public void languageChanged(Captionable cap);
}
