package brasanex.cap;

import java.util.Locale;

/**
 * One language of a ResourceStr, shown by its own name (in a combo box)
 */
public class LangItem
{
	private Locale locale;

	public LangItem(Locale locale)
	{
		this.locale = locale;
	}

	/**
	 * Key of the language, as in the config file: en, fr, zh_CN ...
	 * @return String
	 */
	public String getLangKey()
	{
		return locale.toString();
	}

	public Locale getLocale()
	{
		return locale;
	}

	public String toString()
	{
		return locale.getDisplayName(locale);
	}
}
