// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import javax.swing.JLabel;

/**
 * A skinned icon with a tool tip.
 */
public class InstanceToolIcon extends JLabel
{
}
