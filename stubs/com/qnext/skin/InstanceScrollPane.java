// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * A skinned scroll pane.
 */
public class InstanceScrollPane extends JScrollPane
{
	public InstanceScrollPane(Component view)
	{
		super(view);
	}
}
