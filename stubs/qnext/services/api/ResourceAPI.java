// Stand-in for the host program's API (the real host cannot be had).
package qnext.services.api;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads a service's own resources.
 */
public final class ResourceAPI
{
	private ResourceAPI()
	{
	}

	/** Returns the image at the path relative to the class; throws when there is none. */
	public static ImageIcon getImageIcon(Class<?> owner, String path)
	{
		URL url = owner.getResource(path);
		if (url == null)
			throw new IllegalArgumentException("no resource " + path + " beside " + owner.getName());
		return new ImageIcon(url);
	}
}
