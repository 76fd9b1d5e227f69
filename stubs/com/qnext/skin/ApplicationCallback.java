// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

/**
 * Told of the actions of a view's components.
 */
public interface ApplicationCallback
{
	/**
	 * @param caller the component's name, the view and the action
	 * @param postActionCode 3 for a button's action
	 */
	void parseAction(InstanceQuery query, String[] caller, int postActionCode);
}
