package qnext.external.services.go.brane.uct;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import qnext.external.services.go.brane.core.Board;
import qnext.external.services.go.brane.core.Colors;
import qnext.external.services.go.brane.core.Coordinates;
import qnext.external.services.go.brane.core.IntList;

/**
 * A search thread: plays games from the player's position, down the search
 * tree and then at random to their end, and counts their results in the
 * tree.
 */
public class MonteCarloRunnable implements Runnable
{

    // Fields

    /**
     * The player whose tree is searched.
     */
    private McTreePlayer player;

    /**
     * The board of the games played.
     */
    private Board board;

    /**
     * The random numbers of this thread.
     */
    private Random random = new Random();

    /**
     * The nodes of the current game's path through the tree.
     */
    private List<Node> path = new ArrayList<Node>();

    /**
     * The longest random game, in moves.
     */
    private int maximumPlayoutLength;

    /**
     * The number of games completed in the last search.
     */
    private int playoutsCompleted;

    /**
     * The color to play in the current game.
     */
    private int colorToPlay;

    /**
     * The number of passes in a row at the end of the current game.
     */
    private int passes;


    // Constructors

    /**
     * Constructs a search thread for a player.
     *
     * @param player the player whose tree is searched
     *
     * @param coordinates object for translating between coordinates and
     * points
     */
    public MonteCarloRunnable(McTreePlayer player, Coordinates coordinates)
    {
        this.player = player;
        board = new Board(coordinates);
        // For width 9 this is 243 random moves.
        maximumPlayoutLength =
            3 * coordinates.BOARD_WIDTH * coordinates.BOARD_WIDTH;
    }


    // Methods

    /**
     * Plays a move in the current game.
     *
     * @return the answer of Board.play: below 2 when the move was played
     */
    public int acceptMove(int color, int point)
    {
        int result = board.play(color, point);

        if (result < 2)
        {
            colorToPlay = Colors.opposite(color);
            // Two passes in a row end the game.
            passes = point == Coordinates.PASS ? passes + 1 : 0;
        }

        return result;
    }

    /**
     * Returns the board of the current game.
     */
    public Board getBoard()
    {
        return board;
    }

    /**
     * Returns the number of games completed in the last search.
     */
    public int getPlayoutsCompleted()
    {
        return playoutsCompleted;
    }

    /**
     * Plays games until the player's search ends.
     */
    public void run()
    {
        playoutsCompleted = 0;
        // This runnable's board has its own komi, which is taken from the player at each search.
        board.setKomi(player.getBoard().getKomi());

        while (player.isSearching())
        {
            playout();
            ++playoutsCompleted;
        }
    }

    /**
     * Returns a random number from 0 up to, but not including, a bound.
     */
    int randomInt(int bound)
    {
        return random.nextInt(bound);
    }

    /**
     * Plays a game from the player's position: down the tree, adding a node
     * to it, then at random to the end; and counts the result on each node
     * of the path.
     */
    private void playout()
    {
        Node root = player.getRoot();
        board.copyDataFrom(player.getBoard());
        colorToPlay = player.getColorToPlay();
        // After a pass at the root, one more pass ends the game.
        passes = root.getLastMove() == Coordinates.PASS ? 1 : 0;
        path.clear();
        path.add(root);

        // Walking and growing the tree is done under the root's lock, one thread at a time. The
        // board belongs to this thread alone.
        synchronized (root)
        {
            Node node = root;

            while (passes < 2)
            {
                if (node.getUntriedMoves() == null)
                {
                    // Every empty point and the pass, listed once at the first visit of the node.
                    IntList moves = board.getVacantPoints();
                    moves.add(Coordinates.PASS);
                    node.setUntriedMoves(moves);
                }

                // This is read before selectAndPlayMove, which may take the last untried move.
                boolean expanding = node.getUntriedMoveCount() > 0;
                int move = player.selectAndPlayMove(node, colorToPlay, this);
                if (move == Coordinates.NO_MOVE)
                    break;

                node = node.getChild(move);
                path.add(node);
                // At most one node is added per playout.
                if (expanding)
                    break;
            }
        }

        // The random moves run outside the lock. A game cut off at the limit is scored as it
        // stands.
        for (int i = 0; passes < 2 && i < maximumPlayoutLength; ++i)
            playRandomMove();

        boolean blackWin = board.getScore() > 0;

        // The counts go in under the same lock as the walk, so no thread reads half-updated nodes.
        synchronized (root)
        {
            for (Node node : path)
                node.incrementCounts(blackWin);
        }
    }

    /**
     * Plays a random legal move that does not fill an eye of the color to
     * play, or a pass when there is none.
     */
    private void playRandomMove()
    {
        IntList moves = board.getVacantPoints();

        while (moves.size() > 0)
        {
            // Each point drawn is removed from the list, so it is tried once and the loop ends.
            int point = moves.removeAt(random.nextInt(moves.size()));
            // The eye test comes first, so a color never fills its own eyelike point.
            if (!board.isEyelike(colorToPlay, point) &&
                acceptMove(colorToPlay, point) < 2)
                return;
        }

        acceptMove(colorToPlay, Coordinates.PASS);
    }
}
