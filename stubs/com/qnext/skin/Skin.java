// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * The skin: string table, images, templates, constants, borders and menu items, all read from the
 * folder skin/ on the class path (skin.properties, the string tables, the views and images/).
 */
public class Skin
{
	/** Folder of the skin on the class path. */
	static final String ROOT = "skin/";

	private static final Map<String, ImageIcon> images = new HashMap<>();

	/** Builds the items of popup menus. */
	public SkinMenu skinMenu = new SkinMenu(this);

	/** Builds components, templates and views. */
	public SkinUtility utility = new SkinUtility(this);

	private final Properties strings = new Properties();

	private final Properties settings = load("skin.properties");

	/**
	 * Reads a properties file of the skin folder; a missing one is reported and reads as empty.
	 */
	static Properties load(String name)
	{
		Properties properties = new Properties();
		try (InputStream in = Skin.class.getClassLoader().getResourceAsStream(ROOT + name))
		{
			if (in == null)
				throw new IOException("Skin: no " + ROOT + name + " on the class path");
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			System.err.println(e.getMessage());
		}
		return properties;
	}

	/** Adds a loaded string table. */
	void addStrings(Properties table)
	{
		strings.putAll(table);
	}

	/** Returns the string of the key, or the key itself when the table has none. */
	public String findStringTableEntry(String key)
	{
		return strings.getProperty(key, key);
	}

	/** Returns the image skin/images/NAME.png, or null (reported) when there is none. */
	public static synchronized ImageIcon findImage(String name)
	{
		ImageIcon icon = images.get(name);
		if (icon == null)
		{
			URL url = Skin.class.getClassLoader().getResource(ROOT + "images/" + name + ".png");
			if (url == null)
			{
				System.err.println("Skin: no image " + name);
				return null;
			}
			icon = new ImageIcon(url);
			images.put(name, icon);
		}
		return icon;
	}

	/** Returns the template of that name; templates here carry only their name. */
	public ComponentTemplate findTemplate(String name)
	{
		return new ComponentTemplate(name);
	}

	/** Returns the constant "constant.NAME" of skin.properties. */
	public String findConstant(String name)
	{
		return settings.getProperty("constant." + name);
	}

	/** Returns the border "border.NAME" of skin.properties: top,left,bottom,right,#rrggbb. */
	public FrameBorder findBorder(String name)
	{
		String[] v = settings.getProperty("border." + name, "0,0,0,0,#000000").split(",");
		Insets insets = new Insets(Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()),
				Integer.parseInt(v[2].trim()), Integer.parseInt(v[3].trim()));
		return new FrameBorder(insets, Color.decode(v[4].trim()));
	}

	/** Returns the string table key of the menu item "menu.ID" of skin.properties. */
	String findMenuItem(String id)
	{
		return settings.getProperty("menu." + id, id);
	}

	/** Sets the graphics up for smooth drawing. */
	public static void prepareGraphics(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}
}
