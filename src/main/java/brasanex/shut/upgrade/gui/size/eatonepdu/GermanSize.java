package brasanex.shut.upgrade.gui.size.eatonepdu;

import brasanex.shut.upgrade.gui.size.DefaultSize;
import brasanex.shut.upgrade.version.Version;

/**
 * Widths of the Eaton ePDU dialog for German captions.
 */
public class GermanSize extends DefaultSize {

	public GermanSize(Version version) {
		super(version);
	}

	// the longer file label widens the label column, the blank gets narrower
	public int getFileChooserBlankWidth() {
		return 70;
	}
}
