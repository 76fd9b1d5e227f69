package qnext.external.services.go;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.qnext.skin.Skin;
import com.qnext.skin.SkinFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import qnext.client.user.PeerServiceDescriptor;
import qnext.external.services.go.com.BoardPanel;
import qnext.services.api.BaseAPI;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;
import qnext.services.api.ServerAPI;
import qnext.services.api.SkinAPI;

/**
 * Joins a GoService and its GoClients on the host stand-in as the host example does, in real
 * windows, and records the messages that reach the service and each client.
 */
class Session
{
	/** One skin for all, with the language that GoConfiguration loads once. */
	static final Skin SKIN = new Skin();

	/**
	 * Static, so the language is loaded once for all tests. describesTheService relies on the
	 * getShortDescription call below.
	 */
	static final GoConfiguration CONFIGURATION = new GoConfiguration();

	static
	{
		CONFIGURATION.api = new BaseAPI(new SkinAPI(SKIN, null), null, null);
		CONFIGURATION.getShortDescription();
	}

	/**
	 * Messages arrive while the test thread polls this list, so it must tolerate reads during
	 * writes.
	 */
	final List<String> toService = new CopyOnWriteArrayList<>();

	final GoService service = new GoService()
	{
		@Override
		public boolean parseData(BroadcastNode parent, Object data)
		{
			// Recorded before the service handles the message, so a test can see it even if
			// handling throws.
			toService.add(data.toString());
			return super.parseData(parent, data);
		}
	};

	final ServerAPI api;

	private final Path accounts;

	/** Starts the service with its account folder accounts/service/. */
	Session(Path accounts)
	{
		this.accounts = accounts;
		api = new ServerAPI(service, folder("service"));
		service.initializeService(service.getIdentification(), "");
	}

	String folder(String name)
	{
		File folder = accounts.resolve(name).toFile();
		folder.mkdirs();
		// Creates the folder. The trailing separator lets callers append a file name directly.
		return folder.getAbsolutePath() + File.separator;
	}

	/** Opens the peer's window with a client in it, then joins it to the service. */
	Peer join(int uid, String name) throws Exception
	{
		Peer peer = new Peer(this, uid, name);
		api.join(uid, name, peer.client, peer.node);
		return peer;
	}

	static void edt(Runnable runnable) throws Exception
	{
		SwingUtilities.invokeAndWait(runnable);
	}

	static void await(BooleanSupplier condition, Object what) throws Exception
	{
		// Checks the condition before the clock, so a condition that already holds returns at
		// once. Polls every 50 ms and fails after 30 s.
		for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(50))
		{
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
		}
	}

	/** Waits for a showing component of the type that matches, in any window. */
	static <T extends Component> T find(Class<T> type, Predicate<T> match) throws Exception
	{
		Object[] found = new Object[1];
		await(() ->
		{
			for (Window window : Window.getWindows())
				found[0] = found[0] != null ? found[0] : search(window, type, match);
			return found[0] != null;
		}, type.getSimpleName());
		return type.cast(found[0]);
	}

	private static <T extends Component> T search(Component component, Class<T> type, Predicate<T> match)
	{
		// Only showing components match, so hidden or disposed windows are skipped.
		if (type.isInstance(component) && component.isShowing() && match.test(type.cast(component)))
			return type.cast(component);
		if (component instanceof Container)
		{
			for (Component child : ((Container)component).getComponents())
			{
				T found = search(child, type, match);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Clicks the showing button with that text in a dialog or a menu (not in the GO.SERVICE view). */
	static void press(String text) throws Exception
	{
		// Only enabled buttons match, and buttons of the GO.SERVICE view are excluded, so a dialog
		// or menu item is not confused with a view button of the same text.
		AbstractButton button = find(AbstractButton.class, b -> text.equals(b.getText()) && b.isEnabled()
				&& (b.getName() == null || !b.getName().startsWith("GO.SERVICE.")));
		edt(button::doClick);
	}

	/** Selects an item of a combo box of the showing new-game dialog. */
	static void choose(String combo, int index) throws Exception
	{
		JComboBox<?> box = find(JComboBox.class, b -> ("GO.PROPERTIES.ComboBox." + combo).equals(b.getName()));
		edt(() -> box.setSelectedIndex(index));
	}

	/**
	 * A peer: its window, its client and the messages the client received.
	 */
	static class Peer
	{
		final List<String> got = new CopyOnWriteArrayList<>();

		final SkinFrame frame;

		final BroadcastNode node;

		final GoClient client = new GoClient()
		{
			@Override
			public boolean parseData(BroadcastNode parent, Object data)
			{
				// Recorded only after the client has handled the message, so when expect returns,
				// the client's layout already shows it.
				boolean parsed = super.parseData(parent, data);
				got.add(data.toString());
				return parsed;
			}
		};

		final FrameLayout layout;

		private int cursor;

		Peer(Session session, int uid, String name) throws Exception
		{
			frame = new SkinFrame(name);
			// The account folder is chosen by name, not uid.
			ClientAPI clientApi = new ClientAPI(new SkinAPI(SKIN, frame), session.api, uid, session.folder(name));
			node = new BroadcastNode(session.api, clientApi);
			JPanel panel = new JPanel();
			edt(() ->
			{
				frame.getSkinContentPane().add(panel);
				assertTrue(client.initializeClient(node, panel, new PeerServiceDescriptor("")));
				frame.pack();
				frame.setVisible(true);
			});
			// Reads the client's private gameController field by reflection; renaming that field
			// breaks every test.
			Field controller = GoClient.class.getDeclaredField("gameController");
			controller.setAccessible(true);
			layout = ((GoServiceCallback)controller.get(client)).layout;
		}

		/** Waits for the next message with the code, after those expected before, and returns its data. */
		String expect(String code) throws Exception
		{
			// Searches only after the last expected message, so skipped messages can never be
			// expected later. A code longer than three characters also matches the start of the
			// data.
			await(() -> next(code) >= 0, code + " in " + got);
			cursor = next(code) + 1;
			// Returns the data after the three-character code.
			return got.get(cursor - 1).substring(3);
		}

		private int next(String code)
		{
			for (int i = cursor; i < got.size(); i++)
			{
				if (got.get(i).startsWith(code))
					return i;
			}
			return -1;
		}

		/** Clicks the button of the GO.SERVICE view once it is enabled. */
		void click(String name) throws Exception
		{
			AbstractButton button = find(AbstractButton.class, b -> b.isEnabled() && b.getName() != null
					&& b.getName().startsWith("GO.SERVICE." + name + ".") && SwingUtilities.getWindowAncestor(b) == frame);
			edt(button::doClick);
		}

		BoardPanel board()
		{
			return (BoardPanel)layout.boardPanel2D;
		}

		/** Sends a mouse event to the middle of a board point (row * size + column). */
		void mouse(int id, int point, int button) throws Exception
		{
			BoardPanel board = board();
			// Cell size is width ÷ rows. With width 250 and 5 rows, size is 50, and point 7 (row
			// 1, column 2) is clicked at (125, 75).
			int size = board.getWidth() / board.getRows();
			edt(() -> board.dispatchEvent(new MouseEvent(board, id, System.currentTimeMillis(), 0,
					point % board.getRows() * size + size / 2, point / board.getRows() * size + size / 2, 1,
					button == MouseEvent.BUTTON3, button)));
		}

		/** Waits for this player's legal points, then clicks one. */
		void play(int point) throws Exception
		{
			// Waits until this player's legal points arrive, so the click falls on its turn.
			expect("015");
			mouse(MouseEvent.MOUSE_RELEASED, point, MouseEvent.BUTTON1);
		}

		/** Opens the new-game dialog with Play and confirms it with that board size and komi 2.5. */
		void propose(int boardIndex) throws Exception
		{
			click("play");
			choose("BoardSize", boardIndex);
			// Komi index 2, which the service reports as 2.5.
			choose("Komi", 2);
			press("OK");
		}
	}
}
