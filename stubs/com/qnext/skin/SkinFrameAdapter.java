// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

/**
 * A SkinFrameListener that allows everything and does nothing.
 */
public class SkinFrameAdapter implements SkinFrameListener
{
	public boolean windowHide()
	{
		return true;
	}

	public void windowHidden()
	{
	}

	public boolean windowShow()
	{
		return true;
	}

	public void windowShown()
	{
	}
}
