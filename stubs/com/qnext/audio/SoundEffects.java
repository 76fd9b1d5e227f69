// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.audio;

/**
 * The host's sound device: this one plays nothing and only prints the sound's key.
 */
public final class SoundEffects
{
	private SoundEffects()
	{
	}

	public static void play(String key)
	{
		System.out.println("sound: " + key);
	}
}
