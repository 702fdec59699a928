package brasanex.shut.upgrade.gui.size.eatonepdu;

import brasanex.shut.upgrade.gui.size.DefaultSize;
import brasanex.shut.upgrade.version.Version;

/**
 * Widths of the Eaton ePDU dialog for Spanish captions.
 */
public class EspanaSize extends DefaultSize {

	public EspanaSize(Version version) {
		super(version);
	}

	// the longer file label widens the label column, the blank gets narrower
	public int getFileChooserBlankWidth() {
		return 70;
	}
}
