package qnext.external.services.go;

import qnext.external.services.go.dialogs.MsgDialogNewGame;

/*
 * Update UI items when boolean flags are true
 *
 */
final class FrameLayoutUpdater implements Runnable
{
	 private FrameLayout layout;
	 FrameLayoutUpdater(FrameLayout layout)
	 {
		 this.layout = layout;
	 }
	

	 public final void run()
	 {
		// nothing to update once the client is closing
    	if(layout.closeClientOn)
    	{
    		return;
    	}	
 
    	// update list in Observers tab
    	if(layout.observersDirty == true)
    	{
    		layout.observersDirty = false;
    		
    		layout.updateObserversList();
    	}
    	
    	// update handicap and komi fields
    	if(layout.propertyGuiDirty == true)
    	{
    		layout.propertyGuiDirty = false;
    		
    		// place parameters from settings to menu 
    		layout.textHandicap.setText(Integer.toString(layout.goParameters.getHandicaps()));
    		layout.textKomi.setText(Double.toString(layout.goParameters.getKomi()));
    	}

    	// refresh moves history 
		if(layout.moveListChanged)
    	{    		
			FrameLayout.resetMoveListChanged(layout, false);
			layout.refreshMoveHistory();
    	}

		// refresh board view 
		if(layout.viewDirty == true)
    	{
			layout.viewDirty = false;
			layout.boardContainer.updateUI();
			layout.mainPanel.updateUI();
    	}

		// close game dialogs
		if(layout.boardDirty == true)
    	{
			layout.boardDirty = false;
			layout.closeGameDialogs();		
    	}
		
		// reset all menu items
		if(layout.cancelRequested == true)
    	{
			layout.cancelRequested = false;
			layout.setGameButtons();
    	}
		
		// new game proposal dialog 
		if(layout.bDisplayNewGameDialog == true)
    	{
			String sMessage = layout.sPropose;
			
			// An existing dialog is reused with the new text; otherwise a new one is created with
			// a listener bound to this layout.
			if(layout.msgDialogNewGame != null)
			{
				layout.msgDialogNewGame.setMessageText(sMessage);
				layout.msgDialogNewGame.show();
				layout.newGameDialogShown = true;
			}
			else
			{
				// new instance
				MessageCommandListener commandListener = new MessageCommandListener(layout); 
				layout.msgDialogNewGame = new MsgDialogNewGame(commandListener, layout.api, layout.skin, sMessage);
				layout.newGameDialogShown = true;
			}
			layout.bDisplayNewGameDialog = false;
    	}	
		
	 }

}
