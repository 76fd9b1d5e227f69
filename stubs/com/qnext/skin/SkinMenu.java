// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import java.awt.event.ActionListener;

import javax.swing.Icon;

/**
 * Builds popup menu items from the "menu.ID" entries of skin.properties: each names the string
 * table key whose text is both the item's text and its action command.
 */
public class SkinMenu
{
	private static final String ID = "skin.menu.id";

	private final Skin skin;

	SkinMenu(Skin skin)
	{
		this.skin = skin;
	}

	/** Prepares a popup for skin items; the plain popup needs nothing. */
	public void initializePopup(SkinPopupMenu menu)
	{
	}

	/**
	 * Adds the item ID to the menu and returns it.
	 *
	 * @param icon the item's icon, or null
	 * @param listener told of the item's actions, or null
	 * @param flags not used here
	 */
	public InstanceMenuItem constructMenuItem(String id, Icon icon, ActionListener listener, SkinPopupMenu menu, int flags)
	{
		String text = skin.findStringTableEntry(skin.findMenuItem(id));
		InstanceMenuItem item = new InstanceMenuItem();
		item.setText(text);
		item.setActionCommand(text);
		item.setIcon(icon);
		item.putClientProperty(ID, id);
		if (listener != null)
			item.addActionListener(listener);
		menu.add(item);
		return item;
	}

	/** Returns the id the item was built from. */
	public String getMenuItemID(InstanceMenuItem item)
	{
		return (String)item.getClientProperty(ID);
	}
}
