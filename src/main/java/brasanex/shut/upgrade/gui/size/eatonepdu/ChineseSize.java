package brasanex.shut.upgrade.gui.size.eatonepdu;

import brasanex.shut.upgrade.gui.size.DefaultSize;
import brasanex.shut.upgrade.version.Version;

/**
 * Widths of the Eaton ePDU dialog for Chinese captions: the same as the default.
 */
public class ChineseSize extends DefaultSize {

	public ChineseSize(Version version) {
		super(version);
	}
}
