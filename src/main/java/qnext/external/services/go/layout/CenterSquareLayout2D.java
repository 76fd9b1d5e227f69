/*
 * Keeps a panel's single child as the largest square centred inside it, doing the placement in
 * invalidateLayout, while layoutContainer does nothing. A flag set through setInvalidateDisable
 * skips placement entirely. During placement the holder is named "R" and set back to null
 * afterwards, and the child is then named "M". Preferred, minimum and maximum sizes return null
 * and both alignments return 0.
 */
package qnext.external.services.go.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

public class CenterSquareLayout2D implements LayoutManager2, Serializable
{

/**
 * When true, invalidateLayout returns at once and leaves the child where it already is.
 */
private boolean invalidateDisabled = false;

/**
 * @see java.lang.Object#toString()
 */
@Override
public final String toString()
{
	return null;
}

/**
 * @see java.awt.LayoutManager#addLayoutComponent(java.lang.String, java.awt.Component)
 */
public void addLayoutComponent(String name, Component comp)
{		  
}

/**
 * @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component)
 */
public void removeLayoutComponent(Component comp)
{
}

/**
 * @see java.awt.LayoutManager#preferredLayoutSize(java.awt.Container)
 */
public Dimension preferredLayoutSize(Container parent)
{
	return null;
}

/**
 * @see java.awt.LayoutManager#minimumLayoutSize(java.awt.Container)
 */
public Dimension minimumLayoutSize(Container parent)
{
	return null;
}

/**
 * @see java.awt.LayoutManager#layoutContainer(java.awt.Container)
 */
public void layoutContainer(Container parent)
{	
}

/**
 * @see java.awt.LayoutManager2#addLayoutComponent(java.awt.Component, java.lang.Object)
 */
public void addLayoutComponent(Component comp, Object constraints)
{
}

/**
 * @see java.awt.LayoutManager2#maximumLayoutSize(java.awt.Container)
 */
public Dimension maximumLayoutSize(Container target)
{
	return null;
}

/**
 * @see java.awt.LayoutManager2#getLayoutAlignmentX(java.awt.Container)
 */
public float getLayoutAlignmentX(Container target)
{
	return 0;
}

/**
 * @see java.awt.LayoutManager2#getLayoutAlignmentY(java.awt.Container)
 */
public float getLayoutAlignmentY(Container target)
{
	return 0;
}

public void setInvalidateDisable(boolean disableStatus)
{
	invalidateDisabled = disableStatus;
}	


/**
 * Centers the single child as the largest square fitting inside the container.
 * 
 * @param boardHolderPanel the panel holding the board
 */
public void invalidateLayout(Container boardHolderPanel)
{
	if(invalidateDisabled)
	{
		return;
	}

	Insets containerInsets = boardHolderPanel.getInsets();
	
	int noComps = boardHolderPanel.getComponentCount();
	
	Dimension panelDimension = boardHolderPanel.getSize();
	
	// Shrinks the size to the inner area, e.g. 400x300 with 10px insets on every side gives
	// 380x280.
	panelDimension.width -= (containerInsets.left + containerInsets.right);
	panelDimension.height -= (containerInsets.top + containerInsets.bottom);

	// Nothing is placed unless the holder has exactly one child.
	if(noComps != 1)
	{
		return;
	}
	
	boardHolderPanel.setName("R");
	
	Component panel = boardHolderPanel.getComponent(0);
		
	// Worked case: an inner area of 380x280 is wider, so the child becomes 280x280 at x = 10 +
	// (380-280)/2 = 60, y = 10.
	if(panelDimension.width > panelDimension.height)
	{				
		panel.setLocation(containerInsets.left + (((panelDimension.width) - (panelDimension.height))/2),containerInsets.top);
 		panel.setSize(panelDimension.height,panelDimension.height);
	}
	else
	{
		// For an equal or taller area the width sets the side; integer division drops the half
		// pixel of an odd leftover.
		panel.setLocation(containerInsets.left,containerInsets.top + (((panelDimension.height) - (panelDimension.width))/2));
 		panel.setSize(panelDimension.width,panelDimension.width);
		
	}

	boardHolderPanel.setName(null);

	// Every call that gets this far names the child "M", and the name stays afterwards.
	panel.setName("M");
}

}
