// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import javax.swing.JTable;

/**
 * A skinned table.
 */
public class InstanceTable extends JTable
{
}
