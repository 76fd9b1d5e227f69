// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A Swing border drawn from a FrameBorder.
 */
public class SkinBorder extends AbstractBorder
{
	private final FrameBorder frameBorder;

	public SkinBorder(FrameBorder frameBorder)
	{
		this.frameBorder = frameBorder;
	}

	public Insets getFrameBorderInsets()
	{
		return (Insets)frameBorder.insets.clone();
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets)
	{
		Insets i = frameBorder.insets;
		insets.set(i.top, i.left, i.bottom, i.right);
		return insets;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Insets i = frameBorder.insets;
		g.setColor(frameBorder.color);
		g.fillRect(x, y, width, i.top);
		g.fillRect(x, y + height - i.bottom, width, i.bottom);
		g.fillRect(x, y, i.left, height);
		g.fillRect(x + width - i.right, y, i.right, height);
	}
}
