package qnext.external.services.go.brane.uct;

import qnext.external.services.go.brane.core.Coordinates;
import qnext.external.services.go.brane.play.Player;

/**
 * Computer player that chooses its moves by a Monte-Carlo tree search, run
 * on several threads.
 */
public abstract class McTreePlayer extends Player
{

    // Fields

    /**
     * The root of the search tree: the current position.
     */
    protected Node root;

    /**
     * The search threads.
     */
    private MonteCarloRunnable[] runnables;

    /**
     * The time at which the search ends.
     */
    private volatile long stopTime;


    // Constructors

    /**
     * Constructs a new McTreePlayer with the given number of threads for
     * multitasking.
     *
     * @param threads the number of threads to use for multitasking
     *
     * @param coordinates object for translating between board coordinates
     * and points
     */
    public McTreePlayer(int threads, Coordinates coordinates)
    {
        super(coordinates);
        runnables = new MonteCarloRunnable[threads];

        for (int i = 0; i < threads; ++i)
            runnables[i] = new MonteCarloRunnable(this, coordinates);
    }


    // Methods

    /**
     * Searches from the current position on each thread for the time per
     * move, or until the search has converged, and returns the best move
     * found.
     *
     * @return the point to play, or 0 to pass
     */
    @Override
    public int bestMove()
    {
        // The root must exist before the threads start, because each playout reads it through
        // getRoot.
        root = createRoot(lastMove);
        // stopTime is volatile so that the search threads see the new deadline.
        stopTime = System.currentTimeMillis() + getMillisecondsPerMove();
        Thread[] threads = new Thread[runnables.length];

        for (int i = 0; i < threads.length; ++i)
        {
            threads[i] = new Thread(runnables[i]);
            threads[i].start();
        }

        try
        {
            for (Thread thread : threads)
                thread.join();
        }
        catch (InterruptedException e)
        {
            // A stopTime of 0 makes isSearching false, so each thread stops after its current
            // playout. The interrupt flag is set again for the caller.
            stopTime = 0;
            Thread.currentThread().interrupt();
        }

        // With zero threads, no playout runs and this answers from a fresh root.
        return bestStoredMove();
    }

    /**
     * Returns the number of search threads.
     */
    public int getNumberOfThreads()
    {
        return runnables.length;
    }

    /**
     * Returns the root of the search tree.
     */
    public Node getRoot()
    {
        return root;
    }

    /**
     * Returns a search thread's runnable.
     *
     * @param thread the number of the thread, from 0
     */
    public Runnable getRunnable(int thread)
    {
        return runnables[thread];
    }

    /**
     * Tells whether the search has converged, so that it can stop early.
     */
    public abstract boolean isConverged();

    /**
     * Returns a string representation of the search tree to the given
     * depth.
     */
    public String toString(int depth)
    {
        return root.toString("", depth);
    }

    /**
     * Returns the best move in the search tree.
     *
     * @return a legal move, or zero to pass
     */
    protected abstract int bestStoredMove();

    /**
     * Creates a node for the root of the search tree.
     *
     * @param lastMove the move that led to the current position
     */
    protected abstract Node createRoot(int lastMove);

    /**
     * Creates a node for a move.
     *
     * @param move the move that leads to the node's position
     *
     * @param parent the node that follows the new one among the children
     * of the same parent, or null
     */
    protected abstract Node createNode(int move, Node parent);

    /**
     * Chooses a move from a node, plays it through the runnable, and adds a
     * child for it when it was an untried move.
     *
     * @return the move played, or 1 when no move was played
     */
    protected abstract int selectAndPlayMove(Node position, int colorToPlay,
                                             MonteCarloRunnable runnable);

    /**
     * Returns a report of the win rate and the expected line of play.
     */
    protected abstract String winRateReport();

    /**
     * Tells whether the search goes on: its time has not run out and it has
     * not converged.
     */
    boolean isSearching()
    {
        // This is checked once per playout, so a playout under way runs to its end after the time
        // is up.
        return System.currentTimeMillis() < stopTime && !isConverged();
    }
}
