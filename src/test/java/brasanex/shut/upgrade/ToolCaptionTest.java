package brasanex.shut.upgrade;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.version.DellVersion;

/**
 * Captions in the configured language, the device word put in for ~Device_Token~
 */
public class ToolCaptionTest {

	@BeforeClass
	public static void configureFrench() {
		// before ToolCaption loads (own JVM per test class): it takes default.language
		ConfigFile.instance().put("default.language", "fr");
	}

	@Test
	public void captionsComeInTheConfiguredLanguage() {
		assertEquals("Mise \u00e0 jour du micrologiciel", ToolCaption.getShortTitle());
		// a button whose caption lacks its mnemonic letter shows it
		assertEquals("Fermer (L)", ToolCaption.getCaption("bt.close", 'L'));
	}

	@Test
	public void deviceTokenNamesTheDeviceOfTheVersion() {
		// Set first, because the word put in for ~Device_Token~ comes from this version.
		ToolCaption.setVersion(new DellVersion());
		assertEquals("Aucun onduleur/PDU n'a \u00e9t\u00e9 trouv\u00e9.",
				ToolCaption.getCaption(ToolCaption.NO_DEVICE));
		assertEquals("Onduleur/PDU pr\u00eat pour la mise \u00e0 jour",
				ToolCaption.getCaption("ups.ready.upgrade"));
	}

	@Test
	public void missingKeyComesBackAsItself() {
		// This follows the Captionable rule: with no caption, the key itself comes back.
		assertEquals("no.such.caption", ToolCaption.getCaption("no.such.caption"));
	}
}
