// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import javax.swing.JComboBox;

/**
 * A skinned combo box.
 */
public class InstanceComboBox extends JComboBox<String>
{
}
