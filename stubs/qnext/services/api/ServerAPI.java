// Stand-in for the host program's API (the real host cannot be had).
package qnext.services.api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import qnext.services.DefaultClient;
import qnext.services.DefaultServer;

/**
 * A service's api and the session it serves: the threads of the peers that joined, and the
 * carrying of messages. The service runs on a thread of its own, and each peer's client gets
 * the service's messages on a thread of that peer, in the order they were sent.
 */
public class ServerAPI
{
	private final DefaultServer server;

	private final String accountPath;

	private final ExecutorService service = Executors.newSingleThreadExecutor(r -> daemon(r, "service"));

	private final List<Integer> threads = new CopyOnWriteArrayList<>();

	private final Map<Integer, Peer> peers = new ConcurrentHashMap<>();

	private final Map<Integer, String> names = new ConcurrentHashMap<>();

	private volatile int owner = -1;

	/** Gives the server this api; accountPath is the service's folder, ending in a separator. */
	public ServerAPI(DefaultServer server, String accountPath)
	{
		this.server = server;
		this.accountPath = accountPath;
		server.api = this;
	}

	public int threadCount()
	{
		return threads.size();
	}

	/** Returns the uid of the i-th thread, or -1 if it has just left. */
	public int getThread(int i)
	{
		try
		{
			return threads.get(i);
		}
		catch (IndexOutOfBoundsException e)
		{
			return -1;
		}
	}

	/** Sends the message to the parseData of the client of that thread. */
	public void broadcast(Object message, int threadId, int flags)
	{
		Peer peer = peers.get(threadId);
		if (peer != null)
			run(peer.inbox, () -> peer.client.parseData(peer.node, message));
	}

	/** Returns the name of the peer, or null if it never joined. */
	public String getUser(int uid)
	{
		return names.get(uid);
	}

	public String getAccountPath()
	{
		return accountPath;
	}

	/** Joins a peer's initialized client to the service (threadAdded). */
	public void join(int uid, String name, DefaultClient client, BroadcastNode node)
	{
		names.put(uid, name);
		if (owner < 0)
			owner = uid;
		peers.put(uid, new Peer(client, node, Executors.newSingleThreadExecutor(r -> daemon(r, "peer " + name))));
		threads.add(uid);
		run(service, () -> server.threadAdded(node, uid));
	}

	/** Removes a peer's thread from the service (threadRemoved); its client gets no more messages. */
	public void leave(int uid)
	{
		threads.remove(Integer.valueOf(uid));
		Peer peer = peers.remove(uid);
		if (peer == null)
			return;
		peer.inbox.shutdownNow();
		run(service, () -> server.threadRemoved(peer.node, uid));
	}

	/** Closes the service after the messages before, then runs the rest on the service's thread. */
	public void close(Runnable then)
	{
		run(service, server::closeService);
		run(service, then);
		service.shutdown();
	}

	/** Returns the uid of the peer that opened the session. */
	int getOwner()
	{
		return owner;
	}

	void toService(BroadcastNode node, Object message)
	{
		run(service, () -> server.parseData(node, message));
	}

	private static void run(ExecutorService executor, Runnable task)
	{
		try
		{
			executor.execute(() ->
			{
				try
				{
					task.run();
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
			});
		}
		catch (RejectedExecutionException e)
		{
			// the session is closed or the peer left: the message goes nowhere
		}
	}

	private static Thread daemon(Runnable runnable, String name)
	{
		Thread thread = new Thread(runnable, name);
		thread.setDaemon(true);
		return thread;
	}

	/**
	 * A joined peer: its client, its node and the thread its messages arrive on.
	 */
	private static class Peer
	{
		final DefaultClient client;

		final BroadcastNode node;

		final ExecutorService inbox;

		Peer(DefaultClient client, BroadcastNode node, ExecutorService inbox)
		{
			this.client = client;
			this.node = node;
			this.inbox = inbox;
		}
	}
}
