package brasanex.shut.upgrade.gui.size.eaton;

import brasanex.shut.upgrade.gui.size.DefaultSize;
import brasanex.shut.upgrade.version.Version;

/**
 * Widths of the Eaton dialog for French captions.
 */
public class FranceSize extends DefaultSize {

	public FranceSize(Version version) {
		super(version);
	}

	// the longer file label widens the label column, the blank gets narrower
	public int getFileChooserBlankWidth() {
		return 64;
	}
}
