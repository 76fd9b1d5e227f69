// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * The content pane of a skinned window or dialog.
 */
public class FramePanel extends JPanel
{
	/** Returns the first component below this one with that name and type, or null. */
	public Component findComponent(String name, Class<?> type)
	{
		return find(this, name, type);
	}

	private static Component find(Container container, String name, Class<?> type)
	{
		for (Component child : container.getComponents())
		{
			if (name.equals(child.getName()) && type.isInstance(child))
				return child;
			if (child instanceof Container)
			{
				Component found = find((Container)child, name, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
