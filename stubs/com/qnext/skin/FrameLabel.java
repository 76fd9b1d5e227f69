// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import java.awt.Container;

/**
 * The skin's side of a label: its justification and bounds.
 */
public class FrameLabel
{
	private final InstanceLabel label;

	private final Bounds bounds = new Bounds();

	FrameLabel(InstanceLabel label)
	{
		this.label = label;
	}

	/** Sets the text's alignment, a SwingConstants value (2 is left). */
	public void setJustification(int justification)
	{
		label.setHorizontalAlignment(justification);
	}

	public Bounds getBounds()
	{
		return bounds;
	}

	/** Ties the label to its parent; Swing already knows it once it is added. */
	public void realizeParent(Container parent, InstanceLabel label)
	{
	}

	/** Applies the template to the label: templates here add nothing, so it is only laid out again. */
	public void realizeComponent(Skin skin, InstanceLabel label, ComponentTemplate template)
	{
		label.revalidate();
	}

	/**
	 * How the label is sized.
	 */
	public static class Bounds
	{
		boolean adjustZeroHeight;

		/** When set, the label takes no height while it has no text. */
		public void setAdjustZeroHeight(boolean adjust)
		{
			adjustZeroHeight = adjust;
		}
	}
}
