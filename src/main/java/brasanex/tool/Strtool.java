package brasanex.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * String helpers
 */
public class Strtool
{
	/**
	 * Date as yyyy-MM-dd HH:mm:ss
	 * @return String
	 */
	public static String getString(Date date)
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * Split a text, a null or empty text gives an empty array
	 * @return String[]
	 */
	public static String[] split(String text, String regex)
	{
		if (isEmpty(text))
		{
			return new String[0];
		}
		return text.split(regex);
	}

	/**
	 * The last len characters of a text
	 * @return String
	 */
	public static String right(String text, int len)
	{
		if (text == null || text.length() <= len)
		{
			return text;
		}
		return text.substring(text.length() - len);
	}

	public static boolean isEmpty(String text)
	{
		return text == null || text.length() == 0;
	}
}
