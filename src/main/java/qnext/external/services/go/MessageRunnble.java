package qnext.external.services.go;

import qnext.services.api.BroadcastNode;

/*
 * Queues messages and broadcasts them from a background thread at a fixed interval
 */
public class MessageRunnble implements Runnable
{
	
	private Thread thread;
	
	private int DELAY_MSEC = 500;
	
	
	private BroadcastNode node = null;
	private String messages[];
	private final int MAX_MESSAGES = 50;
	private volatile int packets = 0;
	
	
	MessageRunnble(BroadcastNode node)
	{
		this.node = node;
		// Can hold 50 messages at most; a slot that is null means it is empty.
		messages = new String[MAX_MESSAGES];
		for(int i=0; i < MAX_MESSAGES; i++)
		{
			messages[i] = null;
		}
		
	}
	
	public synchronized void setBroadcastMessage(String msg)
	{
		// The new message goes right after the last used slot. When slot 48 is already used, slot
		// 49 gets overwritten, so with a full queue the latest message replaces the previous one.
		// An empty queue starts again at slot 0 and resets the count.
		for(int i=MAX_MESSAGES-2; i >= 0; i--)
		{
			if(messages[i] != null)
			{
				messages[i+1] = msg;
				packets++;
				return;
			}	
		}
			
		messages[0] = msg;
		packets = 1;
	}
	
	private synchronized void flushMessages()
	{
		for(int i=0; i < MAX_MESSAGES; i++)
		{
			if(messages[i] != null)
			{
				node.broadcast(messages[i]);
				messages[i] = null;
				packets--;
			}
				
		}
					
	}

	
	public void run() 
	{
		while(true)
		{
			// Let the thread sleep for a while.
        	try
			{
        		Thread.sleep(DELAY_MSEC);
			}
        	catch (InterruptedException e)
        	{
        		// stopped: send what is still queued, then end
        		flushMessages();
        		return;
			}

        	// anything to send?
        	if(packets == 0)
        	{
        		continue;
        	}
        	else
        	{
        		flushMessages();
        	}
			
		}
		
	}
	
	/**
	 * Only the first call starts a thread; the loop in run ends when stop is called.
	 */
	public void start ()
	{
		   if (thread == null) 
		   {
		      thread = new Thread (this);
		      thread.start ();
		   }
	}

	public void stop ()
	{
		   if (thread != null)
		      thread.interrupt ();
	}


	

}
