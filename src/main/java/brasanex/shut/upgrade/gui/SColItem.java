package brasanex.shut.upgrade.gui;

/**
 * A column of SGridLayoutEx: its width and whether its cells are centred.
 */
public class SColItem
{
	private int width;
	private boolean center;

	/**
	 * SColItem
	 * @param width int the column's width
	 */
	public SColItem(int width)
	{
		this(width, false);
	}

	/**
	 * SColItem
	 * @param width int the column's width
	 * @param center boolean true: a child narrower than the column is centred
	 *                       in it, otherwise it starts at the column's left
	 */
	public SColItem(int width, boolean center)
	{
		this.width = width;
		this.center = center;
	}

	public int getWidth()
	{
		return width;
	}

	public boolean isCenter()
	{
		return center;
	}
}
