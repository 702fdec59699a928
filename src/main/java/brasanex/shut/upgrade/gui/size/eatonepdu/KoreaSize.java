package brasanex.shut.upgrade.gui.size.eatonepdu;

import brasanex.shut.upgrade.gui.size.DefaultSize;
import brasanex.shut.upgrade.version.Version;

/**
 * Widths of the Eaton ePDU dialog for Korean captions: the same as the default.
 */
public class KoreaSize extends DefaultSize {

	public KoreaSize(Version version) {
		super(version);
	}
}
