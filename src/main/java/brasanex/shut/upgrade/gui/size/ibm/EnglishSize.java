package brasanex.shut.upgrade.gui.size.ibm;

import brasanex.shut.upgrade.gui.size.DefaultSize;
import brasanex.shut.upgrade.version.Version;

/**
 * Widths of the IBM dialog for English captions: the same as the default.
 */
public class EnglishSize extends DefaultSize {

	public EnglishSize(Version version) {
		super(version);
	}
}
