package brasanex.log;

import java.io.PrintStream;

/**
 * Debug output of the brasanex programs
 */
public class Debug
{
	public static PrintStream out = System.out;

	/**
	 * Is debug output wanted ? (java -Dbrasanex.debug=true)
	 * @return boolean
	 */
	public static boolean isDebug()
	{
		return Boolean.getBoolean("brasanex.debug");
	}
}
