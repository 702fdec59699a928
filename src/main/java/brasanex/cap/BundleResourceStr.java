package brasanex.cap;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Captions from the resource bundle of the current language
 */
public class BundleResourceStr extends ResourceStr
{
	private String baseName;

	/**
	 * @param baseName bundle's name, e.g. brasanex.shut.upgrade.resource.string
	 * @param locales the languages
	 */
	public BundleResourceStr(String baseName, Locale[] locales)
	{
		super(locales);
		this.baseName = baseName;
	}

	protected String findCaption(String key)
	{
		try
		{
			// no fall back on the machine's language: a language without its bundle gets the base one
			ResourceBundle bundle = ResourceBundle.getBundle(baseName, getCurLangItem().getLocale(),
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
			return bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}
}
