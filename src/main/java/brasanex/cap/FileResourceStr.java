/*
 * Serves captions from properties files under a fixed path on disk, read with Properties. The file
 * for the current language is loaded at construction and loaded again on the first lookup after
 * the current language changes.
 */
package brasanex.cap;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.Properties;

import brasanex.log.Debug;
import brasanex.tool.Tool;

/**
 * Captions read from the properties files on disk (string.properties, string_fr.properties ...)
 * instead of the class path
 */
public class FileResourceStr extends ResourceStr
{
	private static final String DEFAULT_PATH = "src/main/resources/brasanex/shut/upgrade/resource/string";

	private String path;
	private Properties captions;
	private LangItem loadedItem;

	public FileResourceStr()
	{
		super(new Locale[] {Locale.ENGLISH, Locale.FRENCH});
		this.path = DEFAULT_PATH;
		load();
	}

	protected String findCaption(String key)
	{
		// This is an identity check: setCurLanguage swaps in another LangItem, so the next lookup
		// reloads.
		if (loadedItem != getCurLangItem())
		{
			load();
		}
		return captions.getProperty(key);
	}

	private void load()
	{
		loadedItem = getCurLangItem();
		// A new set is made on each load, so after a failed read it is empty and each key comes
		// back as itself.
		captions = new Properties();
		File file = new File(path + "_" + loadedItem.getLangKey() + ".properties");
		if (!file.exists())
		{
			// If a language has no file of its own, for example en when only string.properties
			// exists, it gets the base file.
			file = new File(path + ".properties");
		}
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(file);
			captions.load(in);
			Debug.out.println("FileResourceStr: " + captions.size() + " captions read from " + file);
		}
		catch (Exception e)
		{
			Debug.out.println("FileResourceStr: " + e);
		}
		finally
		{
			Tool.closeStream(in);
		}
	}
}
