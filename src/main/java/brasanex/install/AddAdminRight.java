package brasanex.install;

import java.io.File;
import java.io.InputStream;

import brasanex.log.Debug;
import brasanex.tool.Tool;

/**
 * Marks a program to run as administrator (Windows compatibility flag RUNASADMIN, set with the reg tool)
 */
public class AddAdminRight
{
	private static final String LAYERS_KEY =
		"HKLM\\Software\\Microsoft\\Windows NT\\CurrentVersion\\AppCompatFlags\\Layers";

	/**
	 * Mark one program
	 * @param path program's path, relative to the install folder (working folder)
	 * @return boolean false when the file is not there or the tool refuses
	 */
	public static boolean addAdminOneFile(String path) throws Exception
	{
		File file = new File(path).getAbsoluteFile();
		if (!file.isFile())
		{
			Debug.out.println("AddAdminRight: not found " + file);
			return false;
		}
		String[] cmd = new String[] {"reg", "add", LAYERS_KEY, "/v", file.getPath(),
			"/t", "REG_SZ", "/d", "RUNASADMIN", "/f"};
		ProcessBuilder builder = new ProcessBuilder(cmd);
		builder.redirectErrorStream(true);
		Process process = builder.start();
		InputStream in = process.getInputStream();
		try
		{
			byte[] buf = new byte[1024];
			for (int len = in.read(buf); len > 0; len = in.read(buf))
			{
				Debug.out.write(buf, 0, len);
			}
		}
		finally
		{
			Tool.closeStream(in);
		}
		int exit = process.waitFor();
		Debug.out.println("AddAdminRight: reg add " + file + " exit=" + exit);
		return exit == 0;
	}
}
