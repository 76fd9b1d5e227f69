package qnext.external.services.go.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

/**
 * Layout work happens in invalidateLayout; the LayoutManager methods return null or zero and
 * position nothing.
 */
public class BoardLablesLayout2D implements LayoutManager2,Serializable
{

/**
 * Number of labels along each side of the board
 */
private int borderSize;
/**
 * Extra insets around the board
 */
private Insets borderInsets = null;
			
/**
 * Constructor
 * 
 * @param boardLabelSize Board Size
 */
public BoardLablesLayout2D(int boardLabelSize)
{
	borderSize = boardLabelSize;
}

public void setBorderSize(int newBoardLabelSize)
{
	borderSize = newBoardLabelSize;
}

/**
 * Sets border insets; while <code>null</code>, nothing is laid out.
 * 
 * @param newInsets The border insets to set
 */
public void setBorderInsets(Insets newInsets)
{
	borderInsets = newInsets;
}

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

/**
 * Positions the row labels, the column labels and the board (component 38).
 * The container is named "R" while laying out so that nested calls are ignored.
 * 
 * @param boardLabelPanel the panel holding the labels and the board
 */
public void invalidateLayout(Container boardLabelPanel)
{
	String name;
	
	if((name = boardLabelPanel.getName()) != null)
	{
		if(name.compareTo("R") == 0)
		{
			return;
		}
	}
	
	Component component;
	Insets containerInsets = boardLabelPanel.getInsets();
	int noComps = boardLabelPanel.getComponentCount();
	Dimension labelPanelDimension = boardLabelPanel.getSize();

	// Child order is fixed: indices 0 to 18 are row labels, 19 to 37 are column labels and 38 is
	// the board. Any other count leaves the panel untouched.
	if(noComps != 39 || borderInsets == null)
	{
		return;
	}
	
	labelPanelDimension.width -= (containerInsets.left + containerInsets.right);
	labelPanelDimension.height -= (containerInsets.top + containerInsets.bottom);
	
	int spaciousLabelWidth = borderInsets.left + borderInsets.right;
	int spaciousLabelHeight = borderInsets.top + borderInsets.bottom;
	
	// Example: inner width 400 with border insets summing to 20 gives (400 - 35) / 19 = 19 per
	// section and a 361 board. Integer division drops the remainder. borderSize must be positive,
	// since zero throws ArithmeticException.
	int sectionWidth = (labelPanelDimension.width - (15 + spaciousLabelWidth)) / borderSize;
	int boardSize = sectionWidth * (borderSize);
	
	boardLabelPanel.setName("R");
	
	int startingX = containerInsets.left + 15;
	int startingY = containerInsets.top + 15;

	//Row labels, placed bottom to top along the left edge
	for(int i = 0; i < borderSize; i++)
	{
			// Indexing is reversed, so the child at index borderSize - 1 sits on the top row and
			// child 0 sits on the bottom row.
			component = boardLabelPanel.getComponent(borderSize-i-1); 
			int compyLocation = startingY-10 + sectionWidth*i + sectionWidth/2;
			component.setLocation(containerInsets.left,compyLocation);			
			component.setSize(15,15);
	}
	
	//Column labels along the top edge
	for(int i = 0; i < borderSize; i++)
	{
	 		// A borderSize above 19 would reach index 38 and move the board as a column label.
	 		component = boardLabelPanel.getComponent(i+19); 
			int compxLocation = startingX + sectionWidth*i + sectionWidth/2;
			component.setLocation(compxLocation,containerInsets.top);			
			component.setSize(15,15);
	}
	//Positioning board...
	component = boardLabelPanel.getComponent(38);
	component.setLocation(startingX,startingY);
	// The board gets the border insets added back, so its outer size exceeds the label grid by
	// exactly those insets.
	component.setSize(boardSize + spaciousLabelWidth,boardSize + spaciousLabelHeight);
	
	// Clearing the name lets the next invalidate run the layout again.
	boardLabelPanel.setName(null);
	
}

}
