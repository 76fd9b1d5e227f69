// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import javax.swing.JCheckBoxMenuItem;

/**
 * A skinned menu item, which can show a check mark (setState).
 */
public class InstanceMenuItem extends JCheckBoxMenuItem
{
}
