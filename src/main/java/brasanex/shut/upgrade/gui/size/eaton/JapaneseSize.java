package brasanex.shut.upgrade.gui.size.eaton;

import brasanex.shut.upgrade.gui.size.DefaultSize;
import brasanex.shut.upgrade.version.Version;

/**
 * Widths of the Eaton dialog for Japanese captions: the same as the default.
 */
public class JapaneseSize extends DefaultSize {

	public JapaneseSize(Version version) {
		super(version);
	}
}
