package brasanex.shut.upgrade.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * Cells, column growth, centred column, gaps and insets of SGridLayoutEx.
 */
public class SGridLayoutExTest
{
	@Test
	public void childrenLandInTheirCells()
	{
		SColItem[] columns = { new SColItem(50), new SColItem(30, true) };
		JPanel panel = new JPanel(new SGridLayoutEx(2, columns, 4));
		panel.setBorder(BorderFactory.createEmptyBorder(1, 2, 3, 4));
		JPanel a = child(40, 10);
		JPanel b = child(20, 12);
		b.setMaximumSize(b.getPreferredSize()); // centred at its size
		JPanel c = child(70, 8); // wider than its column: the column grows
		JPanel d = child(10, 20);
		panel.add(a);
		panel.add(b);
		panel.add(c);
		panel.add(d);

		// columns 70 and 30, rows 12 and 20, gaps 4, insets 2+4 and 1+3
		assertEquals(new Dimension(110, 40), panel.getPreferredSize());
		panel.setSize(panel.getPreferredSize());
		panel.doLayout();
		assertEquals(new Rectangle(2, 1, 70, 12), a.getBounds());
		// Column two starts at 2+70+4=76 and is 30 wide. b is capped at its width of 20, so it
		// sits at 76+(30-20)/2=81.
		assertEquals(new Rectangle(81, 1, 20, 12), b.getBounds());
		// Row two starts at 1+12+4=17. a and c are stretched to the full width of their column.
		assertEquals(new Rectangle(2, 17, 70, 20), c.getBounds());
		assertEquals(new Rectangle(76, 17, 30, 20), d.getBounds());
	}

	private static JPanel child(int width, int height)
	{
		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(width, height));
		return panel;
	}
}
