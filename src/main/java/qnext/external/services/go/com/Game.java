/*
 * Runs one Go game on the server. Two seats are held by client uids, and a uid of 0 means the PC
 * plays that colour. Client text commands are applied to a UCT player, and the board, scores and
 * legal-move lists go back out through GoService. parseClientMessage dispatches to the handlers. A
 * human move or pass is applied first, then the PC answers when isPCTurn holds, and then the legal
 * moves are sent only to the client whose turn it is. Legal moves are checked on a second player,
 * the simulator, which is rebuilt from the position that storePlyBoard saved. startNewGame must
 * run before any move handler, because it creates coordinates, player and simulator. Clients
 * address points as row * boardSize + column.
 */
package qnext.external.services.go.com;

import java.io.FileInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import qnext.external.services.go.GoParameters;
import qnext.external.services.go.GoService;
import qnext.external.services.go.Ind;
import qnext.external.services.go.brane.core.Board;
import qnext.external.services.go.brane.core.Colors;
import qnext.external.services.go.brane.core.Coordinates;
import qnext.external.services.go.brane.core.IntList;
import qnext.external.services.go.brane.play.Player;
import qnext.external.services.go.brane.uct.StarPointsFirstUctPlayer;

public class Game
{
  /**
   * Move handling depends on this value: doPlayerMove does nothing while it is GAME_STOP.
   * startNewGame sets it to GAME_START, and gameOver, playerLeft and doPlayerResign set it back to
   * GAME_STOP; userAdded seats newcomers only while it is GAME_STOP.
   */
  public int gameStatus = Ind.GAME_STOP;
  /**
   * Marks that no move has been stored for the ply check yet; until one is, testPly reports every
   * move as playable.
   */
  public static final int NULL_MOVE = -1;
  /**
   * The debug flags below start false and are only ever switched on, by loadDebugFlags when the
   * object is constructed.
   */
  public boolean DEBUG_2_HUMAN_PLAYERS = false;
  public boolean DEBUG_2_PC_PLAYERS = false;
  public boolean DEBUG_MOVES = false;
  public boolean DEBUG_PLY = false;
  public boolean DEBUG_TERRITORY = false;
  public boolean DEBUG_BOARD = false;
  public boolean DEBUG_IN_BOARD = false;
  public boolean DEBUG_IN_MOVES = false;
  /**
   * Point strings read from the debug moves file, one per line. Each one is parsed with
   * coordinates.at and replayed by doDebugMoves when a game starts.
   */
  private Vector debugMoves = new Vector();

  /**
   * A value of 0 in either seat means the seat is empty or played by the PC, as isPCTurn and
   * isSinglePlayer read it.
   */
  private int whiteUid;
  private int blackUid;
  /**
   * Counts consecutive passes; any stone move resets it to 0, and reaching 2 in doPlayerPass ends
   * the game.
   */
  private int passCount = 0;
  /**
   * Observer uids kept as decimal strings in arrival order; getFirstObserver takes them from the
   * front to fill empty seats.
   */
  private Vector observers = new Vector();
  /**
   * Scratch list refilled on each getLegalMoves call.
   */
  private Vector vacantPoints = new Vector();
  /**
   * Point indices and the PASS or RESIGN codes as strings, in play order; sent whole to an
   * observer so its client can rebuild the game.
   */
  private Vector moveHistory = new Vector();
  private int boardSize = 9;
  private String[] stoneRows = new String[boardSize];
  /**
   * Board rows as they stood just before the last move; testPly loads them into the simulator.
   */
  private String[] plyBoard = new String[boardSize];
  private int lastPlyMove = NULL_MOVE;
  public GoParameters goParameters;
  private Player player;
  /**
   * Second player with zero thinking time, used only to try candidate moves, so legality checks
   * leave the real player's board alone.
   */
  private Player simulator;
  /**
   * Comma-terminated point indices the side to move may play; an empty string ends the game in the
   * move handlers.
   */
  private String legalMovesString = "";
  private GoService service;
  private Coordinates coordinates;

  /**
   * Debug flags are read here, so they are already set before the first game starts.
   */
  public Game(GoService service)
  {
    this.service = service;
    loadDebugFlags();
  }

  /**
   * Reallocates both row arrays to the new size; startNewGame calls this before it builds
   * Coordinates for the same size.
   */
  public void setBoardSize(int size)
  {
    boardSize = size;
    stoneRows = new String[size];
    plyBoard = new String[size];
  }

  /**
   * Clears the list, then refills it from the debug moves file under the account path. A missing
   * or unreadable file leaves the list empty, because every exception is swallowed.
   */
  private void loadDebugMoves()
  {
    debugMoves.removeAllElements();
    try
    {
      String accountPath = service.getAccountPath();
      FileInputStream stream = new FileInputStream(accountPath +
          Ind.DEBUG_GO_IN_MOVES);
      // A single read of at most 3000 bytes; anything past that in the file is not read.
      byte[] bs = new byte[3000];
      int rd = stream.read(bs);
      stream.close();
      if (rd < 0)
        return;
      String file = new String(bs);
      // Cuts the decoded text to the rd bytes actually read, so the unused tail of the buffer is
      // dropped.
      String str = file.substring(0, rd);
      // Both CR and LF act as delimiters, so Windows and Unix line endings give the same tokens.
      StringTokenizer tokens = new java.util.StringTokenizer(str, "\r\n");
      while (tokens.hasMoreTokens())
      {
        String token = tokens.nextToken();
        if (token.length() == 0)
          continue;
        debugMoves.add(token);
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Reads up to 1000 bytes of the debug config file and splits it into lines on LF. A line
   * switches a flag on when it contains that flag's key and also contains "true" somewhere after
   * its first character. One line can switch on several flags if it holds several keys. Flags are
   * never cleared here, and any exception leaves them as they were.
   */
  private void loadDebugFlags()
  {
    try
    {
      String accountPath = service.getAccountPath();
      FileInputStream stream = new FileInputStream(accountPath +
          Ind.DEBUG_OUT_CONFIF_FILE);
      byte[] bs = new byte[1000];
      int rd = stream.read(bs);
      stream.close();
      if (rd < 0)
        return;
      String file = new String(bs);
      String str = file.substring(0, rd);
      Vector debugs = new Vector();
      StringTokenizer tokens = new java.util.StringTokenizer(str, "\n");
      while (tokens.hasMoreTokens())
      {
        String token = tokens.nextToken();
        if (token.length() == 0)
          continue;
        debugs.add(token);
      }
      for (int i = 0; i < debugs.size(); i++)
      {
        String s = (String) debugs.get(i);
        if (s.indexOf(Ind.STR_GO_MOVES) >= 0 && s.indexOf("true") > 0)
          DEBUG_MOVES = true;
        if (s.indexOf(Ind.STR_GO_2_HUMAN) >= 0 && s.indexOf("true") > 0)
          DEBUG_2_HUMAN_PLAYERS = true;
        if (s.indexOf(Ind.STR_GO_2_PC) >= 0 && s.indexOf("true") > 0)
          DEBUG_2_PC_PLAYERS = true;
        if (s.indexOf(Ind.STR_GO_PLY) >= 0 && s.indexOf("true") > 0)
          DEBUG_PLY = true;
        if (s.indexOf(Ind.STR_GO_TERRITORY) >= 0 && s.indexOf("true") > 0)
          DEBUG_TERRITORY = true;
        if (s.indexOf(Ind.STR_GO_BOARD) >= 0 && s.indexOf("true") > 0)
          DEBUG_BOARD = true;
        if (s.indexOf(Ind.STR_GO_IN_BOARD) >= 0 && s.indexOf("true") > 0)
          DEBUG_IN_BOARD = true;
        if (s.indexOf(Ind.STR_GO_IN_MOVES) >= 0 && s.indexOf("true") > 0)
          DEBUG_IN_MOVES = true;
      }
      // The debug moves file is read only when the flag asking for it is on.
      if (DEBUG_IN_MOVES)
        loadDebugMoves();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Applies debugging moves and broadcasts updated board position.
   */
  public void doDebugMoves()
  {
    int move;
    // Each stored point is parsed, added to the history as a point index and played for the side
    // to move. A move the player rejects is logged, but it has already been added to the history.
    // The board is broadcast once, after all the moves have been played.
    for (int i = 0; i < debugMoves.size(); i++)
    {
      String pt = (String) debugMoves.get(i);
      move = coordinates.at(pt);
      moveHistory.add(Integer.toString(pointIndex(coordinates.row(move), coordinates.column(move))));
      int color = player.getColorToPlay();
      int status = player.acceptMove(color, move);
      if (status != 0)
      {
        System.err.println("Error move: " + pt);
      }
    }
    broadcastBoardStones();
  }

  /**
   * Resets the playing and the simulating player.
   */
  public void closeGame()
  {
    // Returns quietly when no game has ever started, since both players are still null then.
    if (player == null)
      return;
    player.reset();
    simulator.reset();
  }

  /**
   * Checks the move for validity and returns the play status.
   */
  public int testPly(int color, int move)
  {
    int status, opponent_color;

      // With no stored move, every move counts as playable. Otherwise the simulator is reset and
      // loaded with the position from before the last move. The opponent's last move is replayed,
      // and then the candidate is tried for color. A status of 0 means accepted; getLegalMoves
      // labels codes 1 to 4 as suicide, single-stone suicide, ko violation and occupied.
      if (lastPlyMove == NULL_MOVE)
        return 0;
      simulator.reset();
      simulator.getBoard().setUpProblem(plyBoard);
      opponent_color = Colors.opposite(color);
      simulator.acceptMove(opponent_color, lastPlyMove);
      status = simulator.acceptMove(color, move);
      return status;
  }

  /**
   * Remembers the board position in the previous Ply.
   */
  public void storePlyBoard(int move)
  {
    // Must run before the move is applied to player, so that plyBoard holds the position without
    // it; testPly then replays the move on top of that position.
    lastPlyMove = move;
    plyBoard = player.getBoard().toProblemString();
  }

  /**
   * Initiates the move for PC-player and returns the move.
   */
  public int doPCMove()
  {
    // The PC's move is chosen by bestMove, stored for ply checks and then applied. A pass raises
    // passCount, is recorded and broadcast, and the legal moves are recomputed. A move equal to 2
    // is recorded and broadcast as a resignation, and the legal moves are left unchanged; callers
    // end the game when they see 2. Any other move resets passCount, refreshes the legal moves for
    // the opponent and broadcasts the point index and the whole board.
    int move;
    int color;
    int status;

    color = player.getColorToPlay();
    move = player.bestMove();
    storePlyBoard(move);
    status = player.acceptMove(color, move);
    if (move == Coordinates.PASS)
    {
      passCount++;
      moveHistory.add(Integer.toString(Ind.PASS));
      service.broadcastToClients(CMD.C_PLAYER_PASS);      
      legalMovesString = getLegalMoves();
      if (DEBUG_MOVES)
        System.err.println("PASS");
    }
    else
    if (move == 2)
    {
      moveHistory.add(Integer.toString(Ind.RESIGN));
      service.broadcastToClients(CMD.C_PLAYER_RESIGN);      
      if (DEBUG_MOVES)
        System.err.println("RESIGN");
    }
    else
    {
      passCount = 0;
      legalMovesString = getLegalMoves();
      int row = coordinates.row(move);
      int column = coordinates.column(move);
      int point = pointIndex(row, column);
      moveHistory.add(Integer.toString(point));
      service.broadcastToClients(CMD.C_PLAYER_MOVE +
          Integer.toString(point));
      broadcastBoardStones();
      if (DEBUG_MOVES)
        System.err.println(moveToString(move));
    }
    return move;
  }
  
  /**
   * Broadcasts score in stone/territory terms.
   */
  public void sendScoreInfo()
  {
    // The score from finalScore goes out under the white or black prefix, chosen by the side to
    // move. It is followed by the colour to play and then one record: score, white stones, black
    // stones, white territory, black territory, each ended by SEPARATOR. A buttons-refresh command
    // is sent last.
    int color;
    int score;
    int whiteStoneScore;
    int blackStoneScore;
    int whiteTerritoryScore;
    int blackTerritoryScore;
    
    score = player.finalScore();
    color = player.getColorToPlay();
    if (color == Colors.WHITE)
    {
      service.broadcastToClients(CMD.C_WHITE_MOVE +
          Integer.toString(score));
    }
    else
    {
      service.broadcastToClients(CMD.C_BLACK_MOVE +
          Integer.toString(score));
    }
    whiteStoneScore = player.getBoard().getStoneCount(Colors.WHITE);
    blackStoneScore = player.getBoard().getStoneCount(Colors.BLACK);
    whiteTerritoryScore = player.getBoard().getTerritoryScore(Colors.WHITE);
    blackTerritoryScore = player.getBoard().getTerritoryScore(Colors.BLACK);
    service.broadcastToClients(CMD.C_COLOR_TO_PLAY + color);    
    service.broadcastToClients(CMD.C_GAME_SCORE + 
        Integer.toString(score) + 
        CMD.SEPARATOR + 
        Integer.toString(whiteStoneScore) + 
        CMD.SEPARATOR + 
        Integer.toString(blackStoneScore) +
        CMD.SEPARATOR +
        Integer.toString(whiteTerritoryScore) +
        CMD.SEPARATOR +
        Integer.toString(blackTerritoryScore) +
        CMD.SEPARATOR
    );
    service.broadcastToClients(CMD.C_SET_GAME_BUTTONS);
  }

  public void dumpBoard()
  {
    String stones;
    stones = getBoardStones();
    System.err.println("board:");
    for (int r = 0; r < boardSize; r++)
    {
      // Slices the flattened board into rows of boardSize characters; on a 9x9 board, row 2 is
      // characters 18 to 26.
      String s = stones.substring(r * boardSize, r * boardSize + boardSize);
      System.err.println(s);
    }
  }

  /**
   * Processes the move 'number' received from client.
   * Broadcasts updated board position, then initiates the
   * next PC-player move if it is the PC's turn.
   */
  public void doPlayerMove(String number)
  {
    // Moves that arrive while no game runs are dropped.
    if (gameStatus == Ind.GAME_STOP)
      return;
    // Decodes the client's point index. On a 9x9 board, 40 gives r = 4 and c = 40 - 36 = 4.
    int nn = Integer.parseInt(number);
    int r = nn / boardSize;
    int c = nn - r * boardSize;
    int color;
    int status;

    passCount = 0;
    int move = coordinates.at(r, c);
    if (DEBUG_MOVES)
      System.err.println(moveToString(move));
    // The position is saved before the move is applied, which testPly relies on.
    storePlyBoard(move);
    color = player.getColorToPlay();
    status = player.acceptMove(color, move);
    color = player.getColorToPlay();
    // A rejected move is only logged; it is still added to the history and broadcast below.
    if (status != 0)
      System.err.println("Wrong move: " + pointToString(c, r));
    if (DEBUG_BOARD)
      dumpBoard();
    // With two humans, the legal moves for the side now to move are computed before the score is
    // sent; against the PC they are computed after it. Either way, an empty list ends the game.
    if (!isSinglePlayer())
    {
      legalMovesString = getLegalMoves();
    }
    moveHistory.add(Integer.toString(nn));
    service.broadcastToClients(CMD.C_PLAYER_MOVE +
        Integer.toString(nn));
    sendScoreInfo();
    if (isSinglePlayer())
    {
      legalMovesString = getLegalMoves();
    }
    if (legalMovesString.equals(""))
    {
      gameOver();
      return;
    }
    broadcastBoardStones();
    // If the PC holds the next turn, it answers at once, and a resignation, returned as 2, ends
    // the game. Otherwise the legal moves are refreshed for the human who moves next.
    if (isPCTurn())
    {
      int pcMove = doPCMove();
      if (pcMove == 2)
      {
        gameOver();
        return;
      }
    }
    else
    {
      legalMovesString = getLegalMoves();
    }
    sendScoreInfo();
    int turnPlayerUid = getTurnPlayerUid();
    // The legal-move list goes only to the uid whose turn it is; an empty list ends the game
    // instead.
    if (!legalMovesString.equals(""))
    	service.broadcastToClient(CMD.C_LEGAL_MOVES +
          legalMovesString, turnPlayerUid);
    else
    	gameOver();
  }

  /**
   * Returns true if it is PC-processor turn.
   */
  public boolean isPCTurn()
  {
    // A colour belongs to the PC when its seat uid is 0.
    int color = player.getColorToPlay();
    if (blackUid == 0 && color == Colors.BLACK)
      return true;
    if (whiteUid == 0 && color == Colors.WHITE)
      return true;
    return false;
  }

  /**
   * Turns coordinate values into client point indices, each followed by a comma, such as "3,4,".
   * An empty vector gives "".
   */
  public String territoryToString(Vector points)
  {
    String s = "";
    for (int i = 0; i < points.size(); i++)
    {
      Integer point = (Integer) points.get(i);
      int row = coordinates.row(point.intValue());
      int column = coordinates.column(point.intValue());
      s = s + pointIndex(row, column) + ",";
    }
    return s;
  }

  /**
   * Sends information about the game over (outcome, final score).
   */
  public void gameOver()
  {
    // A positive finalScore is sent as a white loss with its absolute value. Zero or a negative
    // score is sent as a black loss with the value unchanged, so -5 is sent as "-5". Territory is
    // read and broadcast before closeGame resets the players, and a colour with no territory
    // points sends nothing.
    gameStatus = Ind.GAME_STOP;
    service.broadcastToClients(CMD.C_GAME_STATUS + 
        Integer.toString(gameStatus));
    int final_score;
    final_score = player.finalScore();
    if (final_score > 0)
      service.broadcastToClients(CMD.C_WHITE_LOST + 
          Integer.toString(Math.abs(final_score)));
    else
      service.broadcastToClients(CMD.C_BLACK_LOST + 
          Integer.toString(final_score));
    Vector white = player.getBoard().getTerritoryPoints(Colors.WHITE);
    Vector black = player.getBoard().getTerritoryPoints(Colors.BLACK);
    if (white.size() > 0)
    {
      if (DEBUG_TERRITORY)
        System.err.println("White Terr:" + territoryToString(white));
      service.broadcastToClients(CMD.C_WHITE_TERRITORY + 
          territoryToString(white));
    }
    if (black.size() > 0)
    {
      if (DEBUG_TERRITORY)
        System.err.println("Black Terr:" + territoryToString(black));
      service.broadcastToClients(CMD.C_BLACK_TERRITORY + 
          territoryToString(black));
    }
    // Empty seats are refilled from the observer queue before the new seating is announced.
    defineNewGamePlayers();
    broadcastUsers(false);
    closeGame();
    service.broadcastToClients(CMD.C_SET_GAME_BUTTONS);
  }

  /**
   * Returns Uid of the player having this color move now.
   */
  public int getTurnPlayerUid()
  {
    // The result is 0 when the PC holds the colour to move.
    if (player.getColorToPlay() == Colors.BLACK)
      return blackUid;
    else
      return whiteUid;
  }

  public String getBoardStones()
  {
    // Also refreshes stoneRows. The rows are joined in order into one string, which dumpBoard
    // slices as boardSize rows of boardSize characters.
    stoneRows = player.getBoard().toProblemString();
     String board = "";

    for (int i = 0; i < stoneRows.length; i++)
      board = board + stoneRows[i];
    return board;
  }

  public void broadcastBoardStones()
  {
    String board = getBoardStones();
    String cmd = CMD.C_BOARD_STONES + board;
    service.broadcastToClients(cmd);
  }

  /**
   * Same board command as above, sent to one client only; observer catch-up uses it.
   */
  public void broadcastBoardStones(int uid)
  {
    String board = getBoardStones();
    String cmd = CMD.C_BOARD_STONES + board;
    service.broadcastToClient(cmd, uid);
  }

  /**
   * Places getHandicaps black stones, each chosen by the player's own bestMove. The colour is set
   * to black before every stone, so that each one is played as black. startNewGame calls this only
   * when there are more than one.
   */
  public void setHandicaps()
  {
    for (int i = 0; i < goParameters.getHandicaps(); i++)
    {
      player.setColorToPlay(Colors.BLACK);
      int stone = player.bestMove();
      player.acceptMove(Colors.BLACK, stone);
    }
  }


  /**
   * Replays the setup in the same order startNewGame broadcasts it: close dialogs, parameters,
   * status, colour to play and buttons. The board and the full move history follow, so a late
   * joiner's client can catch up.
   */
  public void sendGameDataToObserver(int uid)
  {
    service.broadcastToClient(CMD.C_CLOSE_ALL_DIALOGS, uid);
    service.broadcastToClient(CMD.C_START_NEW_GAME +
        goParameters.toString(), uid);
    service.broadcastToClient(CMD.C_GAME_STATUS + 
        gameStatus, uid);
    service.broadcastToClient(CMD.C_COLOR_TO_PLAY + 
        player.getColorToPlay(), uid);
    service.broadcastToClient(CMD.C_SET_GAME_BUTTONS, uid);
    broadcastBoardStones(uid);
    if (moveHistory.size() > 0)
    {
      String moveIdentifiers = "";
      for (int i = 0; i < moveHistory.size(); i++)
        moveIdentifiers = moveIdentifiers + moveHistory.get(i) + ",";
      service.broadcastToClient(CMD.C_ALL_MOVES +
          moveIdentifiers, uid);
    }
  }

  public void sendGameDataToObservers()
  {
    String s;
    for (int i = 0; i < observers.size(); i++)
    {
      s = (String) observers.get(i);
      sendGameDataToObserver(Integer.parseInt(s));
    }
    // After every observer has been sent the setup, the score goes to all clients once.
    sendScoreInfo();
  }

  /**
   * Starts new game.
   */
  public void startNewGame()
  {
    // Clears per-game state, then builds a fresh player and simulator on the board size taken from
    // the BOARD_SIZE table. The player's thinking time comes from the SKILL_MSEC table at the
    // skill index.
    moveHistory.removeAllElements();
    passCount = 0;
    lastPlyMove = NULL_MOVE;
    int boardSizeIndex = goParameters.getBoardIndex();
    int bSize = Ind.BOARD_SIZE[boardSizeIndex];
    setBoardSize(bSize);
    coordinates = new Coordinates(bSize);
    Board board = new Board(coordinates);
    player = new StarPointsFirstUctPlayer(1, coordinates);
    player.reset();
    simulator = new StarPointsFirstUctPlayer(1, coordinates);
    simulator.setMillisecondsPerMove(0);
    simulator.reset();
    int skillIndex = goParameters.getPcSkill();
    player.setMillisecondsPerMove(Ind.SKILL_MSEC[skillIndex]); 
    player.getBoard().setKomi(goParameters.getKomi());
    // With more than one handicap stone, black's stones are placed and white moves first;
    // otherwise black starts.
    if (goParameters.getHandicaps() > 1)
    {
      setHandicaps();
      player.setColorToPlay(Colors.WHITE);
    }
    else
    {
      player.setColorToPlay(Colors.BLACK);
    }
    // Swaps seats when the requested black uid differs from the current one. With white 12 and
    // black 0, parameters asking for black 12 give white 0 and black 12.
    if (goParameters.getBlackPlayerUid() != blackUid)
    {
      int temp = whiteUid;
      whiteUid = blackUid;
      blackUid = temp;
    }
    // In two-human debug mode, the one seated uid fills both seats, so a single client plays both
    // colours.
    if (DEBUG_2_HUMAN_PLAYERS)
    {
        if (whiteUid == 0)
        {
          whiteUid = blackUid;
        }
        else
        {
          blackUid = whiteUid;
        }
      goParameters.setBlackPlayerUid(blackUid);
    }    
    broadcastUsers(false);
    gameStatus = Ind.GAME_START;
    service.broadcastToClients(CMD.C_CLOSE_ALL_DIALOGS);
    service.broadcastToClients(CMD.C_START_NEW_GAME + 
        goParameters.toString());
    service.broadcastToClients(CMD.C_GAME_STATUS + 
        gameStatus);
    service.broadcastToClients(CMD.C_COLOR_TO_PLAY + 
        player.getColorToPlay());
    service.broadcastToClients(CMD.C_SET_GAME_BUTTONS);
    // The board is sent here only when handicap stones are already on it.
    if (goParameters.getHandicaps() > 1)
      broadcastBoardStones();
    if (DEBUG_IN_MOVES)
      doDebugMoves();
    // If the PC moves first, it plays now; otherwise the legal moves are computed for the human
    // who starts. Either way, the list then goes to the player whose turn it is.
    if (isPCTurn())
    {
      doPCMove();
    }
    else
    {
      legalMovesString = getLegalMoves();
    }
    sendScoreInfo();
    int turnPlayerUid = getTurnPlayerUid();
    if (!legalMovesString.equals(""))
    	service.broadcastToClient(CMD.C_LEGAL_MOVES +
          legalMovesString, turnPlayerUid);
  }

  public String pointToString(int col, int row)
  {
    // Rank counts from the bottom of the board, as boardSize - row, so row 0 on a 9x9 board is
    // rank 9.
    return Coordinates.columnToString(col) + Integer.toString(boardSize - row);
  }

  public String moveToString(int move)
  {
    int row = coordinates.row(move);
    int column = coordinates.column(move);
    return pointToString(column, row);
  }

  /**
   * Returns null when the board has no vacant points. Otherwise it returns the comma-terminated
   * indices of the vacant points that testPly accepts, and an empty string when none are accepted.
   * Rejection reasons are printed only when DEBUG_PLY is on. At the end, the colour to play is set
   * back to the value read at the start.
   */
  public String getLegalMoves()
  {
    int move;
    String playList = "";
    String plyListString = "";
    vacantPoints.removeAllElements();
    IntList vacantArray = player.getBoard().getVacantPoints();
    if (vacantArray.size() == 0)	// board full
    	return null;
    
    int color = player.getColorToPlay();
    for (int i = 0; i < vacantArray.size(); i++)
    {
      int vacpt = vacantArray.get(i);
      vacantPoints.add(Integer.toString(vacpt));
    }
    
    int colorNow = player.getColorToPlay();
    for (int i = 0; i < vacantPoints.size(); i++)
    {
      String moveStr = (String) vacantPoints.get(i);
      move = Integer.parseInt(moveStr);
      int row = coordinates.row(move);
      int column = coordinates.column(move);
      int status = testPly(colorNow, move);
      if (status == 0)
      {
        int number = pointIndex(row, column);
        playList = playList + Integer.toString(number) +
            ",";
        if (DEBUG_PLY)
        plyListString = plyListString +
            moveToString(move) +
            ",";
      }
      else
      if (DEBUG_PLY)
      {
        if (status == 1)
        {
          String s = pointToString(column, row);
          System.err.println("PLAY_SUICIDE: " + s);
        }
        else if (status == 2)
          System.err.println("PLAY_SINGLE_STONE_SUICIDE: " +
              pointToString(column, row));
        else if (status == 3)
          System.err.println("PLAY_KO_VIOLATION: " +
              pointToString(column, row));
        else if (status == 4)
          System.err.println("PLAY_OCCUPIED: " +
              pointToString(column, row));
        else
          System.err.println("Move vialent:" +
              pointToString(column, row));
      }
    }
    if (DEBUG_PLY)
    {
      if (player.getColorToPlay() == Colors.BLACK)
        System.err.println("Black PlyList: " + plyListString);
      else
        System.err.println("White PlyList: " + plyListString);
    }
    player.setColorToPlay(color);
    return playList;
  }

  /**
   * Row-major index; on a 9x9 board, row 2 column 3 gives 21.
   */
  private int pointIndex(int row, int column)
  {
    return row * boardSize + column;
  }

  public int getWhiteUid()
  {
    return whiteUid;
  }

  public int getBlackUid()
  {
    return blackUid;
  }

  /**
   * Sends both seat uids, then their names. A uid of 0 gives an empty name, which is not sent, and
   * a null name from getUser stops every later message. Two equal names get "-uid" appended so
   * clients can tell them apart. The observer list goes out as uid and name pairs, each part ended
   * by SEPARATOR. When withObservers is set and a game exists, observers also get the full game
   * data.
   */
  public void broadcastUsers(boolean withObservers)
  {
    service.broadcastToClients(CMD.C_WHITE_PLAIER_UID + 
        Integer.toString(whiteUid));
    service.broadcastToClients(CMD.C_BLACK_PLAIER_UID + 
        Integer.toString(blackUid));
    String userWhite = "";
    String userBlack = "";
    if (whiteUid != 0)
      userWhite = service.getUser(whiteUid);
    if (blackUid != 0)
      userBlack = service.getUser(blackUid);
    if (userBlack != null && userWhite != null)
    {
      if (userBlack.equals(userWhite))
      {
        userBlack = userBlack + "-" + Integer.toString(blackUid);          
        userWhite = userWhite + "-" + Integer.toString(whiteUid);
      }    
      if (!userWhite.equals("")) 
        service.broadcastToClients(CMD.C_WHITE_PLAIER_NAME +
            userWhite);
      if (!userBlack.equals("")) 
        service.broadcastToClients(CMD.C_BLACK_PLAIER_NAME +
            userBlack);
      if (observers.size() > 0)
      {
        String obs = CMD.C_OBSERVERS_LIST;
        for (int i = 0; i < observers.size(); i++)
        {
          String id = (String) observers.get(i);
          obs = obs + id + CMD.SEPARATOR;
          int observerUid = Integer.parseInt(id);
          String observerName = service.getUser(observerUid);
          obs = obs + observerName + CMD.SEPARATOR;
        }
        service.broadcastToClients(obs);
        if (withObservers && player != null)
        sendGameDataToObservers();
      }
      else
      {
        service.broadcastToClients(CMD.C_CLEAR_OBSERVERS_LIST);
      }
      service.broadcastToClients(CMD.C_GET_RATING_PROPERTY);
    }
  }

  /**
   * Removes and returns the longest-waiting observer, or 0 when there is none, which leaves the
   * seat to the PC.
   */
  public int getFirstObserver()
  {
    int firstUid;
    String s;

    if (observers.size() < 1)
      return 0;
    s = (String) observers.get(0);
    firstUid = Integer.parseInt(s);
    observers.removeElementAt(0);
    return firstUid;
  }

  /**
   * Fills empty player seats with the first waiting observers.
   */
  public void defineNewGamePlayers()
  {
    // White is filled first, so a single waiting observer takes the white seat.
    if (whiteUid == 0)
      whiteUid = getFirstObserver();
    if (blackUid == 0)
      blackUid = getFirstObserver();
  }


  /**
   * Finishes the game after a player left and refills the player seats,
   * moving the remaining player to white and taking observers for free seats.
   */
  public void playerLeft(int uid, boolean sendDebugMessage)
  {
    // Any uid that is not white clears the black seat. The lost announcement is skipped when
    // sendDebugMessage is true. The remaining player moves to white, and observers fill the empty
    // seats. With white 5 and black 7, when 5 leaves, white becomes 7 and black becomes the first
    // observer or 0.
    gameStatus = Ind.GAME_STOP;
    service.broadcastToClients(CMD.C_GAME_STATUS + 
        Integer.toString(gameStatus));
    if (whiteUid == uid)
    {
      whiteUid = 0;
      if (!sendDebugMessage)
        service.broadcastToClients(CMD.C_WHITE_LOST);
    }
    else
    {
      blackUid = 0;
      if (!sendDebugMessage)
        service.broadcastToClients(CMD.C_BLACK_LOST);
    }
    if (whiteUid == 0)
    {
      whiteUid = blackUid;
      blackUid = 0;
    }
    if (whiteUid == 0)
      whiteUid = getFirstObserver();
    if (blackUid == 0)
      blackUid = getFirstObserver();
  }

  /**
   * Removes only the first matching entry and does nothing when the uid is absent.
   */
  public void removeObserver(int uid)
  {
    String id = Integer.toString(uid);
    String s;
    for (int i = 0; i < observers.size(); i++)
    {
      s = (String) observers.get(i);
      if (s.equals(id))
      {
        observers.removeElementAt(i);
        return;
      }
    }
  }

  public void userRemoved(int uid)
  {
    // During a running game, a departing player's colour is announced as lost; otherwise their
    // seat is simply freed.
    if (gameStatus == Ind.GAME_START)
    {
      if (uid == whiteUid || uid == blackUid)
        playerLeft(uid, false);
      else
        removeObserver(uid);
    }
    else
    {
      if (uid == whiteUid || uid == blackUid)
        playerLeft(uid, true);
      else
        removeObserver(uid);
    }
    broadcastUsers(false);
    service.broadcastToClients(CMD.C_SET_GAME_BUTTONS);
  }

  public void userAdded(int uid)
  {
    // A newcomer takes white, then black, only while no game runs; otherwise, or when both seats
    // are full, it queues as an observer. Passing true to broadcastUsers sends observers the
    // current game data.
    if (gameStatus == Ind.GAME_STOP)
    {
      if (whiteUid == 0)
        whiteUid = uid;
      else
      if (blackUid == 0)
        blackUid = uid;
      else
        observers.add(Integer.toString(uid));
    }
    else
      observers.add(Integer.toString(uid));
    broadcastUsers(true);
    service.broadcastToClients(CMD.C_SET_GAME_BUTTONS);
  }

  /**
   * Returns true if one of the player seats is taken by the PC-processor.
   */
  public boolean isSinglePlayer()
  {
    // True whenever at least one seat uid is 0, that is, when the PC takes part.
    if (blackUid == 0 || whiteUid == 0)
      return true;
    return false;
  }

  /**
   * Any uid that is not black, including an unknown one, gets blackUid back.
   */
  public int getOpponentUid(int uid)
  {
    if (blackUid == uid)
      return whiteUid;
    else
      return blackUid;
  }

  /**
   * The first parameter is the requesting uid and the rest are the game parameters. In two-human
   * debug mode, the parameters are stored and the request goes back to the requester. Against the
   * PC, the game starts at once. Between two humans, the request goes to the opponent, and
   * newGameAgreedMessage starts the game once the opponent agrees.
   */
  public void applyNewGameMessage(String message)
  {
    String uidString;
    uidString = CMD.getFirstParameter(message);
    int uid = Integer.parseInt(uidString);
    if (DEBUG_2_HUMAN_PLAYERS)
    {
      String cmdData = CMD.deleteFirstParameter(message);
      goParameters = new GoParameters(cmdData);
      service.broadcastToClient(CMD.C_NEW_GAME_APPLY +
          message, uid);
    }
    else
    if (isSinglePlayer())
    {
      String cmdData = CMD.deleteFirstParameter(message);
      goParameters = new GoParameters(cmdData);
      startNewGame();
    }
    else
    {
      service.broadcastToClient(CMD.C_NEW_GAME_APPLY +
          message, getOpponentUid(uid));
    }
  }

  /**
   * The first parameter holds the agreed game parameters, and the game starts with them straight
   * away.
   */
  public void newGameAgreedMessage(String message)
  {
    String parametersString;
    parametersString = CMD.getFirstParameter(message);
    String uidLine = CMD.deleteFirstParameter(message);
    CMD.getFirstParameter(uidLine);
    goParameters = new GoParameters(parametersString);
    startNewGame();
  }

  public void newGameCanceledMessage(String message)
  {
    service.broadcastToClients(CMD.C_NEW_GAME_CANCEL + message);      
  }

  /**
   * A uid matching white is announced as white resigning; any other uid is announced as black.
   * Seats are refilled from the observer queue, and the users are announced again.
   */
  public void doPlayerResign(String playerUID)
  {
    int uid = Integer.parseInt(playerUID);
    gameStatus = Ind.GAME_STOP;
    service.broadcastToClients(CMD.C_GAME_STATUS + 
        Integer.toString(gameStatus));
    if (whiteUid == uid)
      service.broadcastToClients(CMD.C_WHITE_RESIGNED);
    else
      service.broadcastToClients(CMD.C_BLACK_RESIGNED);
    defineNewGamePlayers();
    broadcastUsers(false);
    service.broadcastToClients(CMD.C_SET_GAME_BUTTONS);    
  }

  /**
   * Two consecutive passes end the game. If the PC answers a human pass with its own pass,
   * passCount reaches 2 inside doPCMove, and the check after it ends the game. Otherwise the flow
   * matches doPlayerMove: score, any PC reply, then the legal moves for the next player.
   */
  public void doPlayerPass()
  {
    passCount++;
    moveHistory.add(Integer.toString(Ind.PASS));
    player.acceptMove(player.getColorToPlay(), Coordinates.PASS);
    service.broadcastToClients(CMD.C_PLAYER_PASS);
    if (passCount == 2)
    {
      gameOver();
      return;
    }
    sendScoreInfo();
    if (isPCTurn())
    {
      int pcMove = doPCMove();
      if (pcMove == 2 || passCount == 2)
      {
        gameOver();
        return;
      }
    }
    else
    {
      legalMovesString = getLegalMoves();
    }
    sendScoreInfo();
    int turnPlayerUid = getTurnPlayerUid();
    if (!legalMovesString.equals(""))
    	service.broadcastToClient(CMD.C_LEGAL_MOVES +
          legalMovesString, turnPlayerUid);
    else
    	gameOver();
  }

  public void parseClientMessage(String msg)
  {
    // The first three characters are the command code and the rest are its parameters; shorter
    // messages are ignored. The first prefix that matches wins.
    if (msg.length() < 3)
      return;
    String params = msg.substring(3);
    if (msg.startsWith(CMD.S_NEW_GAME_APPLY))
    {
      applyNewGameMessage(params);
      return;
    }

    if (msg.startsWith(CMD.S_NEW_GAME_AGREED))
    {
      newGameAgreedMessage(params);
      return;
    }

    if (msg.startsWith(CMD.S_NEW_GAME_CANCEL))
    {
      newGameCanceledMessage(params);
      return;
    }

    if (msg.startsWith(CMD.S_PLAYER_RESIGN))
    {
      doPlayerResign(params);
      return;
    }

    if (msg.startsWith(CMD.S_PLAYER_PASS))
    {
      doPlayerPass();
      return;
    }

    if (msg.startsWith(CMD.S_PLAYER_MOVE))
    {
      doPlayerMove(params);
      return;
    }

    // Rating and property updates are relayed to all clients only when they concern a seated
    // player.
    if (msg.startsWith(CMD.S_PLAYER_RATING))
    {
      String uidString = CMD.getFirstParameter(params);
      int uid = Integer.parseInt(uidString);
      if (whiteUid == uid || blackUid == uid)
        service.broadcastToClients(CMD.C_PLAYER_RATING + params);
      return;
    }
    if (msg.startsWith(CMD.S_PLAYER_PROPERTY))
    {
      String uidString = CMD.getFirstParameter(params);
      int uid = Integer.parseInt(uidString);
      if (whiteUid == uid || blackUid == uid)
        service.broadcastToClients(CMD.C_PLAYER_PROPERTY + params);
      return;
    }
  }
}
