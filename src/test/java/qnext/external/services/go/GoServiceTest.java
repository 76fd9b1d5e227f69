package qnext.external.services.go;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static qnext.external.services.go.Session.await;
import static qnext.external.services.go.Session.edt;
import static qnext.external.services.go.Session.press;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import qnext.external.services.go.Session.Peer;

/**
 * The jobs of the plug-in, each through GoService and GoClients joined on the host stand-in.
 * Games are on 5x5 boards (board index 0) against the computer at the easy level.
 */
class GoServiceTest
{
	/**
	 * A fresh folder for each test, so every account and profile starts empty.
	 */
	@TempDir
	Path accounts;

	Session session;

	@BeforeEach
	void start()
	{
		session = new Session(accounts);
	}

	@AfterEach
	void close() throws Exception
	{
		// Disposed windows no longer show, so find and press cannot match a button left over from
		// an earlier test.
		edt(() ->
		{
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	/** Starts a 5x5 game of a lone player (white) against the computer, which plays first. */
	private Peer computerGame() throws Exception
	{
		Peer ann = session.join(1, "Ann");
		ann.propose(0);
		ann.expect("025");
		// 014 carries the computer's first move. Later expects start after it.
		ann.expect("014");
		return ann;
	}

	/** Ann and Bob join, and Ann's client has them both seated. */
	private Peer[] twoPlayers() throws Exception
	{
		Peer ann = session.join(1, "Ann");
		Peer bob = session.join(2, "Bob");
		// The code "0032" matches message 003 whose data begins with 2, that is, Bob's seat.
		ann.expect("0032");
		ann.expect("007");
		return new Peer[] {ann, bob};
	}

	/** Ann proposes a 5x5 game, in which she plays black, and Bob accepts it. */
	private Peer[] twoPlayerGame() throws Exception
	{
		Peer[] players = twoPlayers();
		players[0].propose(0);
		// 021 brings Ann's proposal to Bob. The OK that follows is Bob accepting it.
		players[1].expect("021");
		press("OK");
		players[0].expect("025");
		players[1].expect("025");
		return players;
	}

	/** The first peer plays white, the second black, the rest watch; a leaving player is replaced. */
	@Test
	void seatsPlayersAndObservers() throws Exception
	{
		Peer ann = session.join(1, "Ann");
		assertEquals("1", ann.expect("002"));
		ann.expect("019");
		Peer bob = session.join(2, "Bob");
		assertEquals("2", ann.expect("003"));
		Peer cid = session.join(3, "Cid");
		assertEquals("3<#>Cid<#>", ann.expect("020"));
		assertEquals("Ann", cid.expect("004"));
		assertEquals("Bob", cid.expect("005"));
		// An observer has color -1.
		assertEquals(-1, cid.layout.getYourColor());

		session.api.leave(1);
		// After Ann leaves, Cid's 002 and 003 carry uids 2 and 3, and Cid becomes a player.
		assertEquals("2", cid.expect("002"));
		assertEquals("3", cid.expect("003"));
		cid.expect("019");
		await(() -> cid.layout.getYourColor() == 0 && bob.layout.getYourColor() == 1, "new seats");
	}

	/** A lone player's 053 starts a game on the chosen board, and the computer plays black first. */
	@Test
	void startsAGameAgainstTheComputer() throws Exception
	{
		Peer ann = session.join(1, "Ann");
		ann.propose(0);
		ann.expect("025");
		// The komi chosen by propose (index 2) appears as 2.5, and 5 is the board width.
		assertTrue(session.toService.contains("0531<#>true,0,true,true,10,5,2.5,0,0,0"), session.toService.toString());
		assertEquals(5, ann.board().getRows());
		ann.expect("014");
		// '#' marks the black stone the computer has already played.
		assertTrue(ann.expect("016").contains("#"));
	}

	/** A highlighted point takes a click; the service answers with the move, score, reply and legal points. */
	@Test
	void playsAMove() throws Exception
	{
		Peer ann = computerGame();
		String stones = ann.expect("016");
		int taken = stones.indexOf('#');
		// The first comma-separated field of 015 is one of Ann's legal points.
		int point = Integer.parseInt(ann.expect("015").split(",")[0]);
		ann.mouse(MouseEvent.MOUSE_MOVED, taken, MouseEvent.NOBUTTON);
		// An occupied point takes no rollover highlight.
		assertEquals(-1, ann.board().getRolloverPoint());
		ann.mouse(MouseEvent.MOUSE_MOVED, point, MouseEvent.NOBUTTON);
		assertEquals(point, ann.board().getRolloverPoint());

		ann.mouse(MouseEvent.MOUSE_RELEASED, point, MouseEvent.BUTTON1);
		// The service receives 050 followed by the clicked point.
		await(() -> session.toService.contains("050" + point), "050" + point);
		assertEquals(Integer.toString(point), ann.expect("014"));
		ann.expect("012");
		ann.expect("027");
		assertEquals('O', ann.expect("016").charAt(point));
		ann.expect("014");
		ann.expect("015");
		// The three rows are the computer's move, Ann's move and the computer's reply.
		await(() -> ann.layout.listMoveHistory.getRowCount() == 3, "three moves in the history");
		assertEquals("  " + ann.board().pointToString(point), ann.layout.listMoveHistory.getValueAt(1, 1));
	}

	/** Two passes end the game with its score and territories, and the buttons are as before a game; the result stays with Cid watching. */
	@Test
	void passingTwiceEndsTheGame() throws Exception
	{
		Peer[] players = twoPlayerGame();
		Peer ann = players[0];
		Peer bob = players[1];
		Peer cid = session.join(3, "Cid");
		// Points are row × 5 + column, so 15, 3, 21 and 9 are (3,0), (0,3), (4,1) and (1,4).
		ann.play(15);
		bob.play(3);
		ann.play(21);
		bob.play(9);
		// Waiting for 015 keeps the expects in step with the turn before each pass.
		ann.expect("015");
		ann.click("pass");
		bob.expect("015");
		bob.click("pass");

		assertEquals("1", ann.expect("006"));
		assertEquals("-2", ann.expect("010"));
		assertEquals("4,", ann.expect("029"));
		assertEquals("20,", ann.expect("030"));
		ann.expect("007");
		assertEquals("White wins  [Score: 2.5]", ann.layout.textGameStatus.getText());
		cid.expect("010");
		cid.expect("007");
		assertEquals("White wins  [Score: 2.5]", cid.layout.textGameStatus.getText());
		assertTrue(ann.layout.startGameTool.isEnabled());
		assertFalse(ann.layout.passTool.isEnabled() || ann.layout.resignTool.isEnabled());
	}

	/** Resigning sends 052 and shows the result on the status line. */
	@Test
	void resigns() throws Exception
	{
		Peer ann = computerGame();
		ann.expect("015");
		ann.click("resign");
		ann.expect("017");
		// Message 052 from uid 1.
		assertTrue(session.toService.contains("0521"));
		await(() -> "White resigned".equals(ann.layout.textGameStatus.getText()), "White resigned");
	}

	/** The dialog sends the chosen parameters; the opponent declines (035) or accepts (054) them. */
	@Test
	void proposesAGameToAnotherPlayer() throws Exception
	{
		Peer[] players = twoPlayers();
		Peer ann = players[0];
		Peer bob = players[1];
		ann.click("play");
		Session.choose("BoardSize", 2);
		JComboBox<?> handicaps = Session.find(JComboBox.class, b -> b.getName().endsWith("Handicap"));
		assertEquals(Ind.HANDICAP[2].length, handicaps.getItemCount());
		Session.choose("Handicap", 2);
		press("OK");
		// The data begins with the proposer's uid, 1, and carries board index 2 and handicap index
		// 2.
		assertEquals("1<#>true,0,true,true,10,5,0.5,2,1,2", bob.expect("021"));
		press("Cancel");
		// 035 carries the uid of the player who declined.
		assertEquals("2", ann.expect("035"));
		await(() -> "Bob declined the new game.".equals(ann.layout.textGameStatus.getText()), "the refusal");

		ann.propose(2);
		bob.expect("021");
		press("OK");
		await(() -> session.toService.stream().anyMatch(m -> m.startsWith("054")), "054");
		ann.expect("025");
		// Board index 2 has 9 rows.
		assertEquals(9, bob.board().getRows());
	}

	/** An observer who joins during a game gets the game's state and moves. */
	@Test
	void sendsTheGameToALateObserver() throws Exception
	{
		computerGame();
		Peer cid = session.join(3, "Cid");
		cid.expect("024");
		cid.expect("025");
		// A late observer gets the game state (024, 025, 006, 008, 016) and then the move list
		// (031).
		assertEquals("2", cid.expect("006"));
		assertEquals("1", cid.expect("008"));
		assertTrue(cid.expect("016").contains("#"));
		cid.expect("031");
		// One row: the computer's opening move.
		await(() -> cid.layout.listMoveHistory.getRowCount() == 1, "the move list");
	}

	/** Ratings and zone times reach the other players; a game's end rates the player anew. */
	@Test
	void exchangesRatings() throws Exception
	{
		Peer[] players = twoPlayerGame();
		Peer ann = players[0];
		Peer bob = players[1];
		await(() -> "1000".equals(bob.layout.textPlayerBlackRating.getText()), "Ann's rating");
		await(() -> "1000".equals(ann.layout.textPlayerWhiteRating.getText()), "Bob's rating");
		await(() -> bob.layout.textPlayerBlackName.getToolTipText() != null, "Ann's zone times");
		assertTrue(session.toService.stream().anyMatch(m -> m.startsWith("0571<#>0;")));

		ann.click("resign");
		// Two 1000-rated players: the loser (Ann, who resigned) drops to 984 and the winner rises
		// to 1016, as PlayerRating gives with K_FACTOR 32.
		await(() -> "984".equals(bob.layout.textPlayerBlackRating.getText()), "Ann's new rating");
		await(() -> "1016".equals(ann.layout.textPlayerWhiteRating.getText()), "Bob's new rating");
		assertEquals(984, ann.layout.profile.gamePropertyNew.getGoRating());
	}

	/** Closing a client writes its profile, which the next client in that account reads. */
	@Test
	void keepsTheProfile() throws Exception
	{
		Peer ann = session.join(1, "Ann");
		String[] time = new String[1];
		edt(() ->
		{
			ann.layout.profile.gamePropertyNew.setGoRating(1234);
			// Zone time is read after timerDown, so the value checked in the file is the one in
			// memory when the client closes.
			ann.layout.timerDown();
			time[0] = ann.layout.profile.gamePropertyNew.goZoneTime.toString();
			ann.client.closeClient();
		});
		String profile = Files.readString(Path.of(session.folder("Ann"), "profile_services.dat"));
		assertTrue(profile.contains("GoRating,1234,"), profile);
		assertTrue(profile.contains("GoZoneTime," + time[0] + ",") && profile.contains("GoZoneOpenCount,1,"), profile);

		// A second peer with the same name shares the account folder, so it reads the profile
		// written above.
		Peer again = new Peer(session, 2, "Ann");
		assertEquals(1234, again.layout.profile.gamePropertyNew.getGoRating());
	}

	/** The right-click menu reaches the buttons' actions; mute switches the button's text and icon. */
	@Test
	void menuAndButtons() throws Exception
	{
		Peer[] players = twoPlayers();
		Peer ann = players[0];
		Peer bob = players[1];
		// A right button press on the board opens the menu. The first OK is Ann's new-game dialog,
		// the second is Bob's acceptance.
		ann.mouse(MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3);
		press("Play");
		press("OK");
		bob.expect("021");
		press("OK");
		ann.expect("015");
		ann.mouse(MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3);
		press("Pass");
		bob.expect("015");
		// Message 051 from uid 1 is the pass.
		assertTrue(session.toService.contains("0511"));
		bob.mouse(MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3);
		press("Resign");
		ann.expect("017");

		ann.click("mute");
		assertEquals("Mute", ann.layout.muteButton.getText());
		assertEquals(ann.layout.soundOffIcon, ann.layout.muteButton.getIcon());
		ann.mouse(MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3);
		// press skips GO.SERVICE buttons, so this is the menu's Mute item, not the button that
		// also reads "Mute".
		press("Mute");
		assertEquals("Sound", ann.layout.muteButton.getText());
		assertTrue(ann.layout.soundManager.isSoundOn());
	}

	/** The configuration's descriptions come from the string table once the language is loaded. */
	@Test
	void describesTheService()
	{
		assertEquals("Play Go against the computer or a friend.", Session.CONFIGURATION.getShortDescription());
		assertTrue(Session.CONFIGURATION.getLongDescription().startsWith("Play the board game Go"));
	}

	/** games_test.txt turns on the replay of go_moves.txt at the start of a game. */
	@Test
	void replaysDebugMoves() throws Exception
	{
		// Both files are written before a new Session, because the service reads them when it
		// starts.
		Files.writeString(Path.of(session.folder("service"), "games_test.txt"), "go_in_moves=true\n");
		Files.writeString(Path.of(session.folder("service"), "go_moves.txt"), "A1\nB2\n");
		session = new Session(accounts);
		Peer ann = session.join(1, "Ann");
		ann.propose(0);
		ann.expect("025");
		String stones = ann.expect("016");
		// On a 5x5 board, A1 is point 20 and B2 is point 16. Black took the first replayed move
		// and white the second.
		assertEquals('#', stones.charAt(20));
		assertEquals('O', stones.charAt(16));
		Peer cid = session.join(3, "Cid");
		assertTrue(cid.expect("031").startsWith("20,16,"));
	}
}
