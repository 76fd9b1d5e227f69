// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import javax.swing.JButton;

/**
 * A skinned button.
 */
public class InstanceButton extends JButton
{
}
