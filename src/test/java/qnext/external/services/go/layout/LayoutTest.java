/*
 * Drives both layouts by calling invalidateLayout directly on panels without a layout manager and
 * asserting child bounds; each case sets size and border first, and a case with an unexpected
 * child count expects the previous bounds kept.
 */
package qnext.external.services.go.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import org.junit.jupiter.api.Test;

class LayoutTest
{
	/** Guards centring the single child as the largest square inside the insets, either way round. */
	@Test
	void centerSquare()
	{
		CenterSquareLayout2D layout = new CenterSquareLayout2D();
		JPanel panel = new JPanel(null);
		JLabel child = new JLabel();
		panel.add(child);
		panel.setBorder(new EmptyBorder(10, 20, 10, 20));
		panel.setSize(540, 320);
		layout.invalidateLayout(panel);
		// The border leaves 500x300 inside, so the square is 300, centred at x = 20 + (500 - 300)
		// / 2 = 120.
		assertEquals(new Rectangle(120, 10, 300, 300), child.getBounds());
		panel.setBorder(null);
		panel.setSize(300, 500);
		layout.invalidateLayout(panel);
		assertEquals(new Rectangle(0, 100, 300, 300), child.getBounds());
		panel.add(new JLabel());
		panel.setSize(500, 300);
		layout.invalidateLayout(panel);
		// At 500x300 a single child would sit at (100, 0); the unchanged (0, 100) shows that two
		// children are skipped.
		assertEquals(new Rectangle(0, 100, 300, 300), child.getBounds(), "two children, no layout");
	}

	/** Guards placing reversed row labels, column labels and the board inside the panel insets. */
	@Test
	void boardLabels()
	{
		BoardLablesLayout2D layout = new BoardLablesLayout2D(19);
		JPanel panel = new JPanel(null);
		// Indices 0-18 are the row labels, 19-37 the column labels, and the board comes last at
		// 38.
		for (int i = 0; i < 39; i++)
		{
			panel.add(new JLabel());
		}
		panel.setBorder(new EmptyBorder(3, 4, 3, 4));
		panel.setSize(408, 406);
		layout.invalidateLayout(panel);
		Component board = panel.getComponent(38);
		assertEquals(new Rectangle(0, 0, 0, 0), board.getBounds(), "no border insets, no layout");
		layout.setBorderInsets(new Insets(10, 10, 10, 10));
		layout.invalidateLayout(panel);
		assertEquals(new Rectangle(19, 18, 381, 381), board.getBounds());
		// Row labels run bottom up: index 18 is at the top and index 0 is lowest.
		assertEquals(new Rectangle(4, 17, 15, 15), panel.getComponent(18).getBounds());
		assertEquals(new Rectangle(4, 359, 15, 15), panel.getComponent(0).getBounds());
		assertEquals(new Rectangle(28, 3, 15, 15), panel.getComponent(19).getBounds());
		assertEquals(new Rectangle(370, 3, 15, 15), panel.getComponent(37).getBounds());
		panel.remove(0);
		panel.setSize(800, 800);
		layout.invalidateLayout(panel);
		assertEquals(new Rectangle(19, 18, 381, 381), board.getBounds(), "38 children, no layout");
	}
}
