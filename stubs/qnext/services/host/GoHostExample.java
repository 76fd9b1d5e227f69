// Stand-in for the host program: the short example that does the host's part for the Go service.
package qnext.services.host;

import com.qnext.skin.Skin;
import com.qnext.skin.SkinFrame;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import qnext.client.user.PeerServiceDescriptor;
import qnext.external.services.go.GoClient;
import qnext.external.services.go.GoConfiguration;
import qnext.external.services.go.GoService;
import qnext.services.api.BaseAPI;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;
import qnext.services.api.ServerAPI;
import qnext.services.api.SkinAPI;

/**
 * Starts the Go service and opens a window with a Go client for each player named on the command
 * line (uids 1, 2, ...). Each peer's account folder is target/accounts/peer-NAME/ under the
 * working folder, and the service's is target/accounts/service/. Closing a window closes its
 * client; closing the last one closes the service and the configuration, and ends the program.
 */
public final class GoHostExample
{
	private final Skin skin = new Skin();

	private final GoConfiguration configuration = new GoConfiguration();

	private final GoService service = new GoService();

	private final ServerAPI session = new ServerAPI(service, account("service"));

	private int windows;

	private GoHostExample()
	{
	}

	public static void main(String[] args) throws Exception
	{
		String[] names = args.length > 0 ? args : new String[] {"Player"};
		SwingUtilities.invokeAndWait(() -> new GoHostExample().start(names));
	}

	private void start(String[] names)
	{
		// The host's list of services shows the configuration.
		configuration.api = new BaseAPI(new SkinAPI(skin, null), null, null);
		System.out.println("Service: " + configuration.getName() + " (" + configuration.getInstancedCategory()
				+ "): " + configuration.getShortDescription());

		service.initializeService(service.getIdentification(), "");

		for (int i = 0; i < names.length; i++)
			open(i + 1, names[i], names.length);
	}

	/** Opens the peer's window with a client initialized in it, then joins it to the service. */
	private void open(int uid, String name, int count)
	{
		SkinFrame frame = new SkinFrame(configuration.getName() + " - " + name);
		ClientAPI api = new ClientAPI(new SkinAPI(skin, frame), session, uid, account("peer-" + name));
		BroadcastNode node = new BroadcastNode(session, api);
		JPanel panel = new JPanel();
		frame.getSkinContentPane().add(panel);

		GoClient client = new GoClient();
		if (!client.initializeClient(node, panel, new PeerServiceDescriptor("")))
		{
			System.err.println("The Go client of " + name + " did not start.");
			return;
		}
		windows++;
		frame.pack();
		frame.setMinimumSize(frame.getSize());
		place(frame, uid - 1, count);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				close(client, uid);
			}
		});
		frame.setVisible(true);
		session.join(uid, name, client, node);
	}

	private void close(GoClient client, int uid)
	{
		try
		{
			client.closeClient();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		session.leave(uid);
		if (--windows == 0)
		{
			session.close(() -> SwingUtilities.invokeLater(() ->
			{
				configuration.closeConfiguration();
				System.exit(0);
			}));
		}
	}

	/** Spreads the windows from the screen's top left corner to its bottom right one. */
	private static void place(JFrame frame, int index, int count)
	{
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int steps = Math.max(1, count - 1);
		int dx = Math.max(0, Math.min(frame.getWidth(), (screen.width - frame.getWidth()) / steps));
		int dy = Math.max(0, Math.min(frame.getHeight(), (screen.height - frame.getHeight()) / steps));
		frame.setLocation(screen.x + index * dx, screen.y + index * dy);
	}

	/** Returns the folder target/accounts/NAME/ (made if needed), ending in a separator. */
	private static String account(String name)
	{
		File folder = new File("target/accounts", name.replaceAll("[^A-Za-z0-9._-]", "_"));
		folder.mkdirs();
		return folder.getAbsolutePath() + File.separator;
	}
}
