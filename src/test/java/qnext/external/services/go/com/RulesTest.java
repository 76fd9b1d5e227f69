package qnext.external.services.go.com;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.ImageIcon;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import qnext.external.services.go.GoParameters;

class RulesTest
{
	@TempDir
	Path dir;

	/** Guards the defaults and the wire order of the ten settings (uid before board index). */
	@Test
	void parametersStringForm()
	{
		// The seventh value is written back as a double: "6" is read and comes out as "6.0".
		assertEquals("true,0,true,true,10,5,1.5,0,0,1", new GoParameters("").getData());
		GoParameters p = new GoParameters("false,3,false,true,20,7,6,2,42,4");
		// The uid is the ninth value and the board index the tenth; swapping them breaks the wire
		// order.
		assertEquals(42, p.getBlackPlayerUid());
		assertEquals(4, p.getBoardIndex());
		assertEquals("false,3,false,true,20,7,6.0,2,42,4", p.getData());
	}

	/** Guards splitting "<#>"-separated messages into name and rest. */
	@Test
	void commandParameters()
	{
		String msg = "014<#>xy<#>";
		assertEquals("014", CMD.getFirstParameter(msg));
		assertEquals("xy", CMD.getFirstParameter(CMD.deleteFirstParameter(msg)));
		// Removing the last name leaves an empty rest.
		assertEquals("", CMD.deleteFirstParameter(CMD.deleteFirstParameter(msg)));
		// A message without "<#>" throws instead of giving back the whole text.
		assertThrows(StringIndexOutOfBoundsException.class, () -> CMD.getFirstParameter("014"));
	}

	/** Guards that a missing profile gives the defaults and write() saves them with one opening. */
	@Test
	void missingProfileGivesDefaults() throws Exception
	{
		GameProfile p = new GameProfile(dir + "/");
		// This is the same field order as the file: bank, two open counts and times, then rating.
		assertEquals("0;0;0&0&0;0;0&0&0;1000;", p.gamePropertyNew.toString());
		assertTrue(p.write());
		// Both open counts are 1 here but 0 in memory, so write() counts this session's opening.
		assertEquals("BankCents,0,\nGameZoneOpenCount,1,\nGameZoneTime,0&0&0,\nGoZoneOpenCount,1,\n"
			+ "GoZoneTime,0&0&0,\nGoRating,1000,\n", Files.readString(dir.resolve("profile_services.dat")));
	}

	/** Guards that write() adds this session's changes to what another session wrote meanwhile. */
	@Test
	void writeMergesConcurrentSessions() throws Exception
	{
		Path file = dir.resolve("profile_services.dat");
		Files.writeString(file, "Other,x,\nBankCents,500,\nGameZoneOpenCount,4,\nGameZoneTime,0&10&0,\n"
			+ "GoZoneOpenCount,3,\nGoZoneTime,0&0&30,\nGoRating,1200,\n");
		GameProfile a = new GameProfile(dir + "/");
		GameProfile b = new GameProfile(dir + "/");
		b.gamePropertyNew.setGoRating(1300);
		b.gamePropertyNew.goZoneTime.toData("1&0&0");
		b.write();
		a.gamePropertyNew.setGoRating(1250);
		a.gamePropertyNew.goZoneTime.toData("1&0&10");
		a.write();
		// Each write adds its own change since loading to the file. Rating: 1200+100+50 = 1350.
		// Times as h&m&s: 30s + 3570s + 3580s = 1&59&40. Open counts: 4+2 and 3+2. Unknown lines
		// such as Other stay in place.
		assertEquals("Other,x,\nBankCents,500,\nGameZoneOpenCount,6,\nGameZoneTime,0&10&0,\n"
			+ "GoZoneOpenCount,5,\nGoZoneTime,1&59&40,\nGoRating,1350,\n", Files.readString(file));
	}

	/** Guards the ";" form the clients exchange: toData reads back what toString writes. */
	@Test
	void propertyRoundTrip()
	{
		GameProperty p = new GameProperty(null);
		p.toData("250;3;1&2&3;4;0&5&6;1180;");
		assertEquals("250;3;1&2&3;4;0&5&6;1180;", p.toString());
	}

	/** Guards cutting the n-th cell out of horizontal and vertical strips. */
	@Test
	void iconStripCutsCell()
	{
		int[] colours = {0xFF0000, 0x00FF00, 0x0000FF};
		BufferedImage wide = new BufferedImage(30, 8, BufferedImage.TYPE_INT_RGB);
		BufferedImage tall = new BufferedImage(8, 30, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 30; i++)
		{
			for (int j = 0; j < 8; j++)
			{
				wide.setRGB(i, j, colours[i / 10]);
				tall.setRGB(j, i, colours[i / 10]);
			}
		}
		IconStrip strip = new IconStrip();
		// The 30-pixel side holds three 10-pixel cells, so cell 1 of 3 is green and cell 2 of 3 is
		// blue.
		assertIcon(strip.getStripIcon(new ImageIcon(wide), 1, 3), 10, 8, 0x00FF00);
		assertIcon(strip.getStripIcon(new ImageIcon(tall), 2, 3), 8, 10, 0x0000FF);
	}

	private static void assertIcon(ImageIcon icon, int w, int h, int rgb)
	{
		assertEquals(w, icon.getIconWidth());
		assertEquals(h, icon.getIconHeight());
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		icon.paintIcon(null, out.getGraphics(), 0, 0);
		// Two opposite corners are checked, so a shifted cut or a bleed from a neighbour fails.
		// The mask drops the alpha byte.
		assertEquals(rgb, out.getRGB(0, 0) & 0xFFFFFF);
		assertEquals(rgb, out.getRGB(w - 1, h - 1) & 0xFFFFFF);
	}

	/** Guards that ACimages blends its image over what lies beneath with its alpha. */
	@Test
	void acImagePaintsWithAlpha()
	{
		BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		fill(red, Color.RED);
		BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics g = fill(img, Color.BLUE);
		ACimages ac = new ACimages(new ImageIcon(red), 0.25f);
		ac.setSize(4, 4);
		ac.paint(g);
		Color c = new Color(img.getRGB(0, 0));
		// 0.25 of red over blue gives 255*0.25 ≈ 64 red and 255*0.75 ≈ 191 blue; the tolerance of
		// 2 absorbs rounding.
		assertEquals(64, c.getRed(), 2);
		assertEquals(191, c.getBlue(), 2);
	}

	private static Graphics fill(BufferedImage img, Color colour)
	{
		Graphics g = img.getGraphics();
		g.setColor(colour);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		return g;
	}
}
