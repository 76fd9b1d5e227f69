package qnext.external.services.go;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import qnext.external.services.go.com.Game;
import qnext.services.DefaultServer;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ResourceAPI;

/**
 * Server side of the Go service: it owns the Game and routes thread events and client messages to
 * it.
 */
public class GoService extends DefaultServer 
{
	/**
	 * Stores the icon for the service configuration
	 */
	private ImageIcon configurationIcon = null;	
	
	/**
	 * Stores the icon for the wizard dialog box
	 */
	private ImageIcon wizardIcon = null;
	
	/**
	 * Stores the icon for the contact
	 */
	private ImageIcon contactIcon = null;	

	/**
	 * Instance of Game object
	 */
	private Game game;
	
	/**
	 * Constructs a new instance of the service and loads the icons associated with the service
	 */
	public GoService()
	{
		// Call the base class implementation
		super();
		
		// If an icon fails to load, the error is printed and any icon not yet loaded stays null,
		// which the getters then return.
		try
		{
			configurationIcon = ResourceAPI.getImageIcon(getClass(), "resource/service.png");
			wizardIcon = ResourceAPI.getImageIcon(getClass(), "resource/wizard.png");
			contactIcon = ResourceAPI.getImageIcon(getClass(), "resource/contact.png");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the name of the service
	 *
	 * @return The service's name
	 */
	public String getName()
	{
		return "Go";
	}
	
	/**
	 * Returns the identification key of the service
	 * 
	 * @return The service's identification key
	 */							 
	public String getIdentification()
	{
		return "PLGOSRV";
	}
	
	/**
	 * Returns the version of the service
	 */
	public String getVersion()
	{
		return Ind.JAR_VERSION;
	}
	
	/**
	 * Returns the identification key of the service's client that is associate
	 * with this service.
	 */
	public String getClientIdentification()
	{
		// These identification keys must match those returned by GoClient and GoConfiguration.
		return "PLGOCLNT";
	}	
	
	/**
	 * Returns the version of the client associate with this service.
	 */
	public String getClientVersion()
	{
		return Ind.JAR_VERSION;
	}	
	
	/**
	 * Returns the configuration's unique identification key.
	 */	
	public String getConfigurationIdentification()
	{
		return "PLGOCFG";
	}
	
	/**
	 * Returns the version of the configuration associate with this service.
	 */
	public String getConfigurationVersion()
	{
		return Ind.JAR_VERSION;
	}
	
	/**
	 * Returns the icon designed for the configuration of this service
	 */
	public Icon getConfigurationIcon()
	{
		return (configurationIcon);
	}
	
	/**
	 * Returns the icon designed for the session wizard for this service
	 */
	public Icon getWizardIcon()
	{
		return (wizardIcon);
	}
	
	/**
	 * Returns the icon designed for the contact of this service
	 */
	public Icon getContactIcon()
	{
		return (contactIcon);
	}	
	
	/**
	 * Called to initialize the service. Creates the game instance.
	 * 
	 * @return Whether the service was initialized successfully
	 */	
	@Override
	public boolean initializeService(String identification, String configuration)
	{
		super.initializeService(identification, configuration);
		
		// A new Game is made on every initialization; closeService expects one to exist.
		game = new Game(this);
		
		return true;
	}
	
	/*
	 * Called when the service is unloaded. This method is where any resources allocated must
	 * be freed.
	 */
	public void closeService()
	{
		game.closeGame();
	}
	
	/**
	 * Called when data is received by the thread; passes non-empty string messages to the game.
	 */
	public boolean parseData(BroadcastNode parent, Object data)
	{
		// Anything that is not a String is rejected with false; blank strings are accepted but
		// dropped.
		if (data instanceof String == false)
			return false;
		
		String message = ((String)data).trim();	
		
		if (message.length() == 0)
		{
			return true;	
		}
		// let Game to decide what to do	
		game.parseClientMessage(message);
				
		return true;
	}	
	
	/**
	 * A method to broadcast a message to the all of the client that are connected to the
	 * service
	 */
	public void broadcastToClients(String message)
	{
		// The thread count is read again on each pass, so threads added or removed during the loop
		// change how many get the message.
		for (int i = 0; i < api.threadCount(); i++)
		{
			// get the thread id for the current thread
			int id = api.getThread(i);
			
			// broadcast the message
			api.broadcast(message, id, 0);
		}
	}	
	
	/**
	 * A method to broadcast a message to the particular client
	 * @param message - message to send
	 * @param threadId - thread id of the client
	 */
	public void broadcastToClient(String message, int threadId)
	{
		// Sends to every thread whose id matches; an unknown id sends nothing and gives no error.
		for (int i = 0; i < api.threadCount(); i++)
		{
			// get the thread id for the current thread
			int id = api.getThread(i);
			
			if(threadId == id)
			{
				// broadcast the message
				api.broadcast(message, id, 0);				
			}
		}
		
	}

	/**
	 * Called when a thread is added; notifies the game of the new user
	 */
	public void threadAdded(BroadcastNode parent, int id)
	{
		game.userAdded(id);
	}
	
	/**
	 * Called when a thread is removed; notifies the game of the leaving user
	 */
	public void threadRemoved(BroadcastNode parent, int id)
	{
		game.userRemoved(id);
	}
	
	/**
	 * Public method to get user name from UID
	 * @param userUid 'user ID' - original UID of connected user
	 * @return the user name
	 */
	public String getUser(int userUid)
	{
		return api.getUser(userUid);
	}
	
	public String getAccountPath()
    {    	
    	return api.getAccountPath();
    }	
}
