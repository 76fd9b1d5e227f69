// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

/**
 * A query about a view's instance, passed along with its actions; the plug-in asks it nothing.
 */
public class InstanceQuery
{
}
