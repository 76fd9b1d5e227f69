// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.utility;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Small helpers of the host.
 */
public final class Toolbox
{
	private Toolbox()
	{
	}

	/** Runs the runnable on the Swing thread and waits for it; at once when already there. */
	public static void invokeAndWait(Runnable runnable)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			runnable.run();
			return;
		}
		try
		{
			SwingUtilities.invokeAndWait(runnable);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		catch (InvocationTargetException e)
		{
			e.getCause().printStackTrace();
		}
	}
}
