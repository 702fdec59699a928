package brasanex.shut.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AddAdmin marks the programs through the reg stand-in and swaps in the signed launchers
 * (SignDigital.copySign), logging to single.txt. Runs in a child JVM whose working folder is the
 * temporary install folder (the code uses relative paths).
 */
public class AddAdminTest {

	/**
	 * Keeps its backslash, because the expected log lines and reg.log entries use exactly this
	 * text.
	 */
	private static final String UNINSTALL = "UninstallerData\\Uninstall.exe";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each file is filled with a single letter, so its content and size show which file it came
	 * from.
	 */
	private static byte[] bytes(char c, int size) {
		byte[] b = new byte[size];
		Arrays.fill(b, (byte) c);
		return b;
	}

	private void write(String name, char c, int size) throws Exception {
		Files.write(new File(tmp.getRoot(), name).toPath(), bytes(c, size));
	}

	private byte[] read(String name) throws Exception {
		return Files.readAllBytes(new File(tmp.getRoot(), name).toPath());
	}

	private List<String> lines(String name) throws Exception {
		return Files.readAllLines(new File(tmp.getRoot(), name).toPath());
	}

	private void runAddAdmin() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				"brasanex.shut.upgrade.AddAdmin");
		pb.directory(tmp.getRoot());
		// stubs/bin is resolved against the test's own working folder, not tmp, and goes first so
		// that its reg, which writes reg.log, is the one run.
		pb.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator
				+ System.getenv("PATH"));
		pb.inheritIO();
		Process p = pb.start();
		// A child that hangs fails after 60 s instead of blocking the build, and a non-zero exit
		// fails as well.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}

	private void installFolder() throws Exception {
		// The plain launchers are 20 bytes and the signed ones 100, so the signed files are larger
		// and get swapped in.
		write("Upgrade.exe", 'a', 20);
		write("Upgrade_sign.exe", 'b', 100);
		write(UNINSTALL, 'c', 20);
		write("Uninstall_sign.exe", 'd', 100);
	}

	@Test
	public void marksBothProgramsAndSwapsInTheSignedLaunchers() throws Exception {
		installFolder();
		runAddAdmin();

		List<String> reg = lines("reg.log");
		// There is one reg.log line for each marked program, Upgrade first and then Uninstall.
		assertEquals(2, reg.size());
		assertTrue(reg.get(0), reg.get(0).endsWith(" | " + new File(tmp.getRoot(), "Upgrade.exe") + " | RUNASADMIN"));
		assertTrue(reg.get(1), reg.get(1).endsWith(" | " + new File(tmp.getRoot(), UNINSTALL) + " | RUNASADMIN"));

		// After the swap, the _ia files hold the old 20-byte launchers and the program names hold
		// the signed 100-byte ones.
		assertArrayEquals(bytes('a', 20), read("Upgrade_ia.exe"));
		assertArrayEquals(bytes('b', 100), read("Upgrade.exe"));
		assertArrayEquals(bytes('c', 20), read("Uninstall_ia.exe"));
		assertArrayEquals(bytes('d', 100), read(UNINSTALL));
		assertEquals(Arrays.asList("run AddAdmin",
				"add admin Upgrade.exe,result=true",
				"add admin " + UNINSTALL + ",result=true",
				"run SignDigital",
				"copy:Upgrade.exe=>Upgrade_ia.exe",
				"copy:Upgrade_sign.exe=>Upgrade.exe",
				"copy:" + UNINSTALL + "=>Uninstall_ia.exe",
				"copy:Uninstall_sign.exe=>" + UNINSTALL), lines("single.txt"));
	}

	@Test
	public void secondRunKeepsTheOriginalsAndLeavesLaunchersNotLargerAlone() throws Exception {
		installFolder();
		runAddAdmin();
		runAddAdmin();

		// The _ia copies still hold the first originals, so the second run did not copy the
		// now-signed launchers over them.
		assertArrayEquals(bytes('a', 20), read("Upgrade_ia.exe"));
		assertArrayEquals(bytes('b', 100), read("Upgrade.exe"));
		assertArrayEquals(bytes('c', 20), read("Uninstall_ia.exe"));
		assertArrayEquals(bytes('d', 100), read(UNINSTALL));
		// The first run wrote 8 lines; the second run only adds the marking lines and writes no
		// copy lines.
		List<String> log = lines("single.txt");
		assertEquals(Arrays.asList("run AddAdmin",
				"add admin Upgrade.exe,result=true",
				"add admin " + UNINSTALL + ",result=true",
				"run SignDigital"), log.subList(8, log.size()));
	}

	@Test
	public void aMissingProgramIsNotMarked() throws Exception {
		write("Upgrade.exe", 'a', 20);
		runAddAdmin();

		// Only Upgrade.exe reaches reg; the missing program is logged with result=false.
		assertEquals(1, lines("reg.log").size());
		assertTrue(lines("single.txt").contains("add admin " + UNINSTALL + ",result=false"));
	}
}
