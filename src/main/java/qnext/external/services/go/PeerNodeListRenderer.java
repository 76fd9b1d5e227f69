package qnext.external.services.go;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import qnext.services.peernode.PeerNodeComponent;

/**
 * This class provides a renderer for peer node components for use in a JList
 */
final class PeerNodeListRenderer extends JLabel implements ListCellRenderer
{					
	/// variables for peer node rendering
	private PeerNodeComponent[] peerNodes = null;

	/**
	 * Constructs an instance of this class
	 * 
	 * @param peerNodes The list of peer node components to use when rendering
	 */
	public PeerNodeListRenderer(PeerNodeComponent[] peerNodes)
	{
		this.peerNodes = peerNodes;
	}

	/**
	 * This method returns the component that will render a cell for the JList given the parameters
	 * provided
	 * 
	 * @param list The list
	 * @param value The value of the cell in the row
	 * @param index The row index
	 * @param isSelected Whether the cell is selected
	 * @param cellHasFocus Whether the cell has focus
	 * @return The component that will render the list cell
	 */
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The row index is used to pick the component and value is ignored, so peerNodes must
		// contain at least as many entries as the list has rows.
		if (isSelected)
			peerNodes[index].setBackground(list.getSelectionBackground());
		else
			peerNodes[index].setBackground(list.getBackground());
							
		return (peerNodes[index]);
	}
}
