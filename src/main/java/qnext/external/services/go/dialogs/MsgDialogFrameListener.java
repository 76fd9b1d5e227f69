package qnext.external.services.go.dialogs;

import com.qnext.skin.SkinFrameListener;

import java.awt.event.ActionEvent;

final class MsgDialogFrameListener implements SkinFrameListener{

	// The message dialog whose hiding is reported.
	private MsgDialogNewGame dialog;

	MsgDialogFrameListener(MsgDialogNewGame dialog) {
		super();
		this.dialog = dialog;
	}
    /** Occurs when the current container is hidden. */
	public final boolean windowHide() {
        int status=dialog.alertDialog.getStatus();
        if(dialog.hidden){
            dialog.hidden=false;
            return true;
        }
        if(status==0){
            dialog.listener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"0"));
            return true;
        }
        if(status==1 || status <0 ) dialog.listener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"1"));
	    return true;        
    }

    /** Occurs after hiding the current container. */
    public final void windowHidden() {}

    /** Occurs when the current container is shown. */
    public final boolean windowShow() { return true; }

    /** Occurs after the current container is shown. */
	public final void windowShown() {}
}
