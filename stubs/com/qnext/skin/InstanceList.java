// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import javax.swing.JList;

/**
 * A skinned list.
 */
public class InstanceList extends JList<Object>
{
}
