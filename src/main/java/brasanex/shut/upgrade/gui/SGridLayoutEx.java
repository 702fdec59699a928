package brasanex.shut.upgrade.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Grid layout with columns of given widths.
 * The children are placed row by row into the columns. A row is as high as
 * its tallest child, a column as wide as given or as its widest child if
 * that one is wider. A child fills its cell up to its maximum size and is
 * centred vertically; horizontally it starts at the cell's left, or is
 * centred in a centred column. gap is the space between cells.
 */
public class SGridLayoutEx implements LayoutManager
{
	private int rows;
	private SColItem[] columns;
	private int gap;

	/**
	 * SGridLayoutEx
	 * @param rows int number of rows
	 * @param columns SColItem[] the columns
	 * @param gap int space between rows and between columns
	 */
	public SGridLayoutEx(int rows, SColItem[] columns, int gap)
	{
		this.rows = rows;
		this.columns = columns;
		this.gap = gap;
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	// rows in use: the given ones, more if there are more children
	private int getRowCount(Container parent)
	{
		int needed = (parent.getComponentCount() + columns.length - 1) / columns.length;
		return Math.max(rows, needed);
	}

	private int[] getColumnWidths(Container parent)
	{
		int[] widths = new int[columns.length];
		for (int i = 0; i < columns.length; i++)
		{
			widths[i] = columns[i].getWidth();
		}
		Component[] children = parent.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			int col = i % columns.length;
			widths[col] = Math.max(widths[col], children[i].getPreferredSize().width);
		}
		return widths;
	}

	private int[] getRowHeights(Container parent)
	{
		int[] heights = new int[getRowCount(parent)];
		Component[] children = parent.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			int row = i / columns.length;
			heights[row] = Math.max(heights[row], children[i].getPreferredSize().height);
		}
		return heights;
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			int[] widths = getColumnWidths(parent);
			int[] heights = getRowHeights(parent);
			Insets insets = parent.getInsets();
			int width = insets.left + insets.right + gap * (widths.length - 1);
			for (int i = 0; i < widths.length; i++)
			{
				width += widths[i];
			}
			int height = insets.top + insets.bottom + gap * (heights.length - 1);
			for (int i = 0; i < heights.length; i++)
			{
				height += heights[i];
			}
			return new Dimension(width, height);
		}
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			int[] widths = getColumnWidths(parent);
			int[] heights = getRowHeights(parent);
			Insets insets = parent.getInsets();
			Component[] children = parent.getComponents();
			int y = insets.top;
			for (int row = 0; row < heights.length; row++)
			{
				int x = insets.left;
				for (int col = 0; col < widths.length; col++)
				{
					int index = row * widths.length + col;
					if (index < children.length)
					{
						Component child = children[index];
						Dimension max = child.getMaximumSize();
						int w = Math.min(widths[col], Math.max(max.width, child.getPreferredSize().width));
						int h = Math.min(heights[row], Math.max(max.height, child.getPreferredSize().height));
						int left = x;
						if (columns[col].isCenter())
						{
							left += (widths[col] - w) / 2;
						}
						child.setBounds(left, y + (heights[row] - h) / 2, w, h);
					}
					x += widths[col] + gap;
				}
				y += heights[row] + gap;
			}
		}
	}
}
