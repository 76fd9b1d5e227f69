// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import java.awt.Color;
import java.awt.Insets;

/**
 * A border of the skin: its insets, painted in one colour.
 */
public class FrameBorder
{
	final Insets insets;

	final Color color;

	FrameBorder(Insets insets, Color color)
	{
		this.insets = insets;
		this.color = color;
	}
}
