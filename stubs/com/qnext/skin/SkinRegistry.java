// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

/**
 * Loads string tables into a skin.
 */
public class SkinRegistry
{
	private final Skin skin;

	public SkinRegistry(Skin skin)
	{
		this.skin = skin;
	}

	/** Adds the string table skin/NAME.properties to the skin. */
	public void loadLanguage(String name)
	{
		skin.addStrings(Skin.load(name + ".properties"));
	}
}
