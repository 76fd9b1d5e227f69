// Stand-in for the host program's API (the real host cannot be had).
package qnext.services;

import javax.swing.JPanel;

import qnext.services.api.BaseAPI;

/**
 * Base of a service's configuration, the entry in the host's list of services.
 */
public abstract class DefaultConfiguration
{
	/** The host's api, set by the host. */
	public BaseAPI api;

	/** The configuration's panel in the host, if it shows one (the example shows none). */
	public JPanel layoutComponent;

	public abstract String getName();

	public abstract String getInstancedCategory();

	public abstract String getShortDescription();

	public void closeConfiguration()
	{
	}
}
