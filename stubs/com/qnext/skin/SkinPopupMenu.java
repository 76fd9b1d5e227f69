// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import javax.swing.JPopupMenu;

/**
 * A skinned popup menu.
 */
public class SkinPopupMenu extends JPopupMenu
{
}
