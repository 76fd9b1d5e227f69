package qnext.external.services.go.brane.play;

import java.util.HashSet;
import java.util.Set;

import qnext.external.services.go.brane.core.Board;
import qnext.external.services.go.brane.core.Colors;
import qnext.external.services.go.brane.core.Coordinates;

/**
 * A Go player: keeps the game's position, the color to play and the
 * positions played so far, and chooses its moves.
 */
public abstract class Player
{

    // Fields

    /**
     * Object for translating between coordinates and points.
     */
    protected Coordinates coordinates;

    /**
     * The last move played, or Coordinates.NO_MOVE.
     */
    protected int lastMove;

    /**
     * The current position.
     */
    private Board board;

    /**
     * A copy of the current position, for undoing trial plays on
     * <code>board</code>.
     */
    private Board undoStack;

    /**
     * The hashes of the positions played so far.
     */
    private Set<Long> superKoTable = new HashSet<Long>();

    /**
     * The color to play.
     */
    private int colorToPlay;

    /**
     * The time to think about a move.
     */
    private int millisecondsPerMove;


    // Constructors

    /**
     * Constructs a player with an empty board, black to play.
     *
     * @param coordinates object for translating between coordinates and
     * points
     */
    public Player(Coordinates coordinates)
    {
        this.coordinates = coordinates;
        // The field initialiser has already made superKoTable, so reset can fill it.
        reset();
    }


    // Methods

    /**
     * Plays a move for a color; when the board takes it, the other color
     * is to play and the position goes into the superko table.
     *
     * @return the answer of Board.play: below 2 when the move was played
     */
    public int acceptMove(int color, int point)
    {
        int result = board.play(color, point);

        // PLAY_OK and PLAY_SUICIDE both change the board. Every other answer leaves the position
        // and the color to play as they were.
        if (result < 2)
        {
            colorToPlay = Colors.opposite(color);
            lastMove = point;
            // undoStack is kept equal to board after every accepted move.
            undoStack.copyDataFrom(board);
            // A pass repeats the position, so its hash is already present and the set stays the
            // same.
            superKoTable.add(Long.valueOf(board.calculateHash()));
        }

        return result;
    }

    /**
     * Chooses a move for the color to play.
     *
     * @return the point to play, or 0 to pass
     */
    public abstract int bestMove();

    /**
     * Returns the area score, black less white less komi, plus one half, as
     * an integer: 7 stands for 6.5, and a score above 0 is a black win.
     */
    public int finalScore()
    {
        // A score of 6.5 gives 7, -4.5 gives -4, and an even 0 gives 0, which is not a black win.
        return (int)Math.floor(board.getScore() + 0.5);
    }

    /**
     * Returns the current position.
     */
    public Board getBoard()
    {
        return board;
    }

    /**
     * Returns the color to play.
     */
    public int getColorToPlay()
    {
        return colorToPlay;
    }

    /**
     * Returns the time to think about a move.
     */
    public int getMillisecondsPerMove()
    {
        return millisecondsPerMove;
    }

    /**
     * Returns the hashes of the positions played so far.
     */
    public Set<Long> getSuperKoTable()
    {
        // This is the live set, so changes made through it change the player's history.
        return superKoTable;
    }

    /**
     * Returns a copy of the current position, from which a trial play on
     * the board is undone.
     */
    public Board getUndoStack()
    {
        return undoStack;
    }

    /**
     * Starts a new game: an empty board, black to play.
     */
    public void reset()
    {
        board = new Board(coordinates);
        undoStack = new Board(coordinates);
        colorToPlay = Colors.BLACK;
        startHistory();
    }

    /**
     * Sets the color to play.
     */
    public void setColorToPlay(int color)
    {
        colorToPlay = color;
    }

    /**
     * Sets the time to think about a move.
     */
    public void setMillisecondsPerMove(int milliseconds)
    {
        millisecondsPerMove = milliseconds;
    }

    /**
     * Sets up a position from one string per row, top row first: '#' is a
     * black stone, 'O' a white one and '.' an empty point.
     */
    public void setUpProblem(String[] rows)
    {
        board.setUpProblem(rows);
        // undoStack must match the new position before any trial play.
        undoStack.copyDataFrom(board);
        startHistory();
    }

    /**
     * Makes the current position the first of the game.
     */
    private void startHistory()
    {
        lastMove = Coordinates.NO_MOVE;
        superKoTable.clear();
        // The starting position itself counts as played.
        superKoTable.add(Long.valueOf(board.calculateHash()));
    }
}
