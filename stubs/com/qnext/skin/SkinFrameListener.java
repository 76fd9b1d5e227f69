// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

/**
 * Told when a skinned window or dialog is shown or hidden; windowHide and windowShow may refuse.
 */
public interface SkinFrameListener
{
	boolean windowHide();

	void windowHidden();

	boolean windowShow();

	void windowShown();
}
