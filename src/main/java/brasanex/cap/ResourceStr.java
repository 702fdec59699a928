package brasanex.cap;

import java.util.Locale;

/**
 * Captions in several languages, one of them current
 */
public abstract class ResourceStr implements Captionable
{
	private LangItem[] languages;
	private LangItem curLangItem;

	protected ResourceStr(Locale[] locales)
	{
		languages = new LangItem[locales.length];
		for (int i = 0; i < locales.length; i++)
		{
			languages[i] = new LangItem(locales[i]);
		}
		curLangItem = languages[0];
		setCurLanguage(Locale.ENGLISH.toString());
	}

	/**
	 * Caption of the key in the current language
	 * @return String null when there is none
	 */
	protected abstract String findCaption(String key);

	public String getCaption(String key)
	{
		String caption = findCaption(key);
		if (caption == null)
		{
			return key;
		}
		return caption;
	}

	public String getCaption(String key, char mnemonic)
	{
		String caption = findCaption(key);
		if (caption == null)
		{
			caption = key;
		}
		String letter = String.valueOf(mnemonic);
		if (caption.toUpperCase().indexOf(letter.toUpperCase()) < 0)
		{
			caption = caption + " (" + letter.toUpperCase() + ")";
		}
		return caption;
	}

	/**
	 * Make a language current; an unknown key keeps the current one
	 * @param key en, fr, de, zh_CN ...
	 */
	public void setCurLanguage(String key)
	{
		if (key == null)
		{
			return;
		}
		for (int i = 0; i < languages.length; i++)
		{
			if (languages[i].getLangKey().equalsIgnoreCase(key.trim()))
			{
				curLangItem = languages[i];
				return;
			}
		}
	}

	public LangItem getCurLangItem()
	{
		return curLangItem;
	}

	/**
	 * The languages, for a combo box
	 * @return LangItem[]
	 */
	public LangItem[] getLanguages()
	{
		return languages;
	}
}
