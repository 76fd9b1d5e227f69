package qnext.external.services.go.dialogs;

import com.qnext.skin.SkinFrameAdapter;

final class PropertyDialogFrameListener extends SkinFrameAdapter {

	private PropertyDialog dialog;
	
	PropertyDialogFrameListener( PropertyDialog dialog ) {
		super();
		this.dialog = dialog;
	}
	/**
	 * Closing without ok discards unsaved combo changes by restoring the stored parameters.
	 */
	public final boolean windowHide() {
         // Refresh the controls to reset the
		// property dialog to the values of the default go parameters in the
		// context.
		dialog.refreshControls();
		return true;
	}
}
