package qnext.external.services.go.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class ComboIndexListener implements ActionListener
{
	
private PropertyDialog dialog;

ComboIndexListener(PropertyDialog dialog)
{
	super();
	this.dialog = dialog;
}

public final void actionPerformed(ActionEvent e)
{
	// The cast assumes this listener is only registered on a JComboBox; any other event source
	// throws ClassCastException.
	JComboBox boardSizeBox = (JComboBox)e.getSource();
	// The selected index, not the item, is passed on, so it must line up with the order the
	// board sizes were added.
	dialog.populateHandicaps(boardSizeBox.getSelectedIndex());
}

}
