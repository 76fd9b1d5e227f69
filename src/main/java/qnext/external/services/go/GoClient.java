package qnext.external.services.go;

import com.qnext.skin.InstanceMenuItem;
import com.qnext.skin.SkinFrame;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import qnext.client.user.PeerServiceDescriptor;
import qnext.services.DefaultClient;
import qnext.services.api.BroadcastNode;

/**
 * Client side of the Go service: it wraps a GoServiceCallback whose layout does the game work, and
 * forwards peer data to it.
 */
public class GoClient extends DefaultClient implements ActionListener
{
	/**
	 * Controller that owns the game layout of this client
	 */
	private GoServiceCallback gameController = null;
	
	/**
	 * Returns the client's name
	 */
	public String getName()
	{
		return "Go Client";
	}

	/**
	 * Returns the client's identification key
	 */
	public String getIdentification()
	{
		// Must match the client identification that GoService.getClientIdentification returns.
		return "PLGOCLNT";
	}

	/**
	 * Returns the client's version number
	 */
	public String getVersion()
	{
		return Ind.JAR_VERSION;
	}

	/**
	 * Returns the minimum size of the client's main panel
	 */
	public Dimension getMinimumSize()
	{
		return new Dimension(400, 300);
	}
	
	/**
	 * Returns whether the client supports implied invites
	 */	
	public boolean supportsImpliedInvites()
	{
		return true;
	}
	
	/*
	 * Called when the client is initialized to create user interface elements, create members
	 * and perform any other initialization necessary for the client to operate. 
	 */
	@Override
	public boolean initializeClient(BroadcastNode parent, JPanel panel, PeerServiceDescriptor descriptor)
	{
		boolean ret = false;

		// The base class runs first so that api is set before it is used below.
		super.initializeClient(parent, panel, descriptor);
		
		// With no descriptor no controller is built and false is returned, so the other methods
		// here, which use gameController directly, must not be reached.
		if (descriptor != null)
		{
			try
			{		
				// The descriptor data carries the game settings; any failure while building the
				// controller is printed and leaves the result false.
				gameController = new GoServiceCallback(api, (SkinFrame)api.skin.getFrame(2), panel,
						api.skin, parent, descriptor.getData());
				
				ret = true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
	/**
	 * Called when the client closes
	 */
	@Override
	public void closeClient()
	{
		super.closeClient();
		
		// ensure we don't get anymore events
		gameController.layout.setCloseClientOn();
		gameController.layout.removeEventListener();
		
		gameController.layout.secondTimer.stop();
		gameController.layout.refreshTimer.stop();

		// A rating is only recalculated for a game that has not already stopped.
		if(gameController.layout.gameStatus != Ind.GAME_STOP)
		{
			// update the player rating only if the game is still active
			gameController.layout.calcPlayerRating(true, false);
		}
		
		gameController.layout.profile.write();
		gameController.layout.closeGameDialogs();
		gameController.layout.messageRunnble.stop();
		
		api.skin.getUtility().removeChildTemplate((SkinFrame)api.skin.getFrame(2), component);
	}	
	
	/**
	 * Called when the client receives data from the peer service via a broadcast node
	 */
	public boolean parseData(BroadcastNode parent, Object data) 
	{
		// Every payload is passed on as text through toString, so data must not be null.
		gameController.layout.messageParseData(data.toString());						
		
		return true;
	}

	public void actionPerformed(ActionEvent evt)
	{
		InstanceMenuItem item = (InstanceMenuItem)evt.getSource();
		
		System.err.println("Menu item: " + api.skin.getSkin().skinMenu.getMenuItemID(item));
	}
}
