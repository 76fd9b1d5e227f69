package qnext.external.services.go.brane.uct;

import qnext.external.services.go.brane.core.Colors;
import qnext.external.services.go.brane.core.Coordinates;

/**
 * Computer player using Monte-Carlo tree-search UCT algorithm.
 *
 * 
 */
public class UctPlayer extends McTreePlayer
{

    // Fields

    /**
     * The search is considered converged once the root has this many runs.
     */
    public static final int INSTANT_RESPONSE_THRESHOLD = 2000000;


    // Methods

    /**
     * Tests UctPlayer on a problem position.
     */
    public static void main(String[] args)
    {
        // A 9x9 board searched with two threads.
        Coordinates coordinates = new Coordinates(9);
        UctPlayer uctPlayer = new UctPlayer(2, coordinates);
        uctPlayer.reset();
        uctPlayer.setUpProblem(new String[]
        {
            ".........",
            ".........",
            "...O..OO.",
            "..##OO##.",
            "...###OO.",
            ".....O#..",
            "....O....",
            ".........",
            ".........",
        });

        // Ten seconds per move.
        uctPlayer.setMillisecondsPerMove(1000 * 10);
        System.out.println(uctPlayer.getMillisecondsPerMove());
        long startTime = System.currentTimeMillis();
        int move = uctPlayer.bestMove();
        long endTime = System.currentTimeMillis();
        System.out.println(coordinates.pointToString(move));
        System.out.println(uctPlayer.toString(1));
        System.out.println(uctPlayer.principleVariation());
        int totalPlayouts = 0;

        for (int thread = 0; thread < uctPlayer.getNumberOfThreads(); ++thread)
        {
            int playoutsCompleted =
                ((MonteCarloRunnable)uctPlayer.getRunnable(thread)).
                getPlayoutsCompleted();
            System.out.println("Thread " + thread + ": " + playoutsCompleted +
                               " playouts");
            totalPlayouts += playoutsCompleted;
        }

        long elapsed = endTime - startTime;
        System.out.println("(" + uctPlayer.getRoot().getRunCount() +
                           " playouts in tree)");
        System.out.println(totalPlayouts + " playouts in " + elapsed + " msec");
        // This is integer division. Playouts per millisecond is the same as thousands of playouts
        // per second.
        System.out.println(totalPlayouts / elapsed + " kpps");
        System.out.println(uctPlayer.getRoot().getSubtreeSize() +
                           " nodes in tree");
        System.out.println("tree depth " + uctPlayer.getRoot().getSubtreeDepth());
    }


    // Constructors

    /**
     * Constructs a new UctPlayer with the given number of threads for
     * multitasking.
     *
     * @param threads the number of threads to use for multitasking
     *
     * @param coordinates object for translating between board coordinates
     * and points
     */
    public UctPlayer(int threads, Coordinates coordinates)
    {
        super(threads, coordinates);
    }


    // Methods

    /**
     * Returns the best move in the search tree.
     *
     * @return the most-run move in the search tree that is legal and does
     * not repeat a known position, or zero if there is none
     */
    @Override
    protected int bestStoredMove()
    {
        // Picks the root child with the most runs. The comparison is strict, so on a tie the
        // earlier sibling wins.
        UctNode child = (UctNode)getRoot().getFirstChild();
        int colorToPlay = getColorToPlay();
        int candidateMove;
        // Starts at -1 so that a child with zero runs can still be chosen.
        int maxRunCount = -1;
        int bestMove = 0;
        int playResult;
        long hash;

        while (child != null)
        {
            candidateMove = child.getLastMove();
            int candidateRunCount = child.getRunCount();

            // The legality test runs only for a child that would beat the current best, which
            // saves board plays.
            if (candidateRunCount > maxRunCount)
            {
                /*
                 * If illegal or a repetition, don't choose this move.
                 */
                playResult = getBoard().play(colorToPlay, candidateMove);
                // The hash is taken after the trial move and before the board is restored, so it
                // describes the resulting position.
                hash = getBoard().calculateHash();
                // Restores the board from the undo stack, so the trial play leaves no trace.
                getBoard().copyDataFrom(getUndoStack());
                // A pass is exempt from the super-ko check. Only a play result of zero is
                // accepted.
                if (playResult == 0 &&
                    (candidateMove == Coordinates.PASS || !getSuperKoTable().contains(hash)))
                {
                    maxRunCount = child.getRunCount();
                    bestMove = candidateMove;
                }
            }

            child = (UctNode)child.getNextSibling();
        }

        return bestMove;
    }

    @Override
    protected Node createRoot(int lastMove)
    {
        return createNode(lastMove, null);
    }

    @Override
    protected Node createNode(int move, Node parent)
    {
        return new UctNode(move, parent, coordinates);
    }

    /**
     * Returns the UCT value for a node: its win ratio plus an exploration
     * term bounded by the estimated variance of the win ratio. The larger
     * this value, the more likely it is that the search will explore this
     * branch further.
     *
     * @param parentNode the parent node
     *
     * @param childNode the child node
     *
     * @param logTotal the log of the sum of the run counts over all the
     * children of the parent node
     *
     * @param colorInTurn the color to move, black or white
     */
    protected double getUctValue(UctNode parentNode, UctNode childNode,
                                 double logTotal, int colorInTurn)
    {
        double UCT;
        // An unvisited child scores infinity, so it is tried before any visited sibling.
        if (childNode.getRunCount() == 0)
            return Double.POSITIVE_INFINITY;
        else
        {
            double winRatio = childNode.getWinRatio(colorInTurn);
            double logDivRuns = logTotal / childNode.getRunCount();

            // winRatio minus its square is the variance of a win/loss outcome.
            double biasRatio = -winRatio * winRatio;

            double upperBound = winRatio + biasRatio + Math.sqrt(logDivRuns);

            assert upperBound >= 0.0 : "Negative variability in UCT";

            // The variance bound is capped at 0.25, the largest possible variance of a win/loss
            // result. Example: winRatio 0.6 and logDivRuns 0.04 give upperBound 0.6 - 0.36 + 0.2 =
            // 0.44, capped to 0.25. The term is then 4 * sqrt(0.01) = 0.4, so UCT = 1.0.
            double param = 4.0 * Math.sqrt(logDivRuns *
                                           Math.min(0.25, upperBound));
            UCT = winRatio + param;
        }


        return UCT;
    }

    @Override
    public boolean isConverged()
    {
        // Converged once the root holds 2,000,000 runs.
        if (root.getRunCount() >= INSTANT_RESPONSE_THRESHOLD)
            return true;
        else
            return false;
    }

    @Override
    protected int selectAndPlayMove(Node position, int coloToPlay,
                                    MonteCarloRunnable runnable)
    {
        // The untried-move list must already exist for this position.
        assert position.getUntriedMoves() != null;

        /*
         * If the position has a nonempty untried-move list, choose one of
         * the untried moves.
         */
        if (position.getUntriedMoveCount() > 0)
        {
            /* -- Choose an untried move ... */

            int move;

            move = position.chooseAnUntriedMove(runnable);

            /*
             * A pass is always played and added to the tree.
             */
            if (move == Coordinates.PASS)
            {
                // A pass skips the eye test, and the acceptMove result is not checked.
                runnable.acceptMove(coloToPlay, move);
                position.setFirstChild(createNode(move, position.getFirstChild()));
                return move;
            }


            /*
             * Eyelike or rejected moves are not added to the tree.
             */
            if (!runnable.getBoard().isEyelike(coloToPlay, move) &&
                runnable.acceptMove(coloToPlay, move) < 2)
            {
                /*
                 * Create a child and make it the first child.
                 */
                position.setFirstChild(createNode(move, position.getFirstChild()));
                return move;
            }
            // Reached when the point is eyelike or acceptMove returned 2 or more. Short-circuiting
            // means acceptMove is never called for an eyelike point. No child is added.
            return Coordinates.NO_MOVE;
        }

        assert position.getUntriedMoveCount() == 0;

        /*
         * We are at a fully expanded node, ready to apply the UCT
         * selection policy. Choose and play the move with the maximum
         * UCT score.
         */
        UctNode candidate;
        candidate = (UctNode)position.getFirstChild();

        // log N uses the sum of the children's runs, not the node's own count.
        int nodeRuns = 0;
        while (candidate != null)
        {
            nodeRuns += candidate.getRunCount();
            candidate = (UctNode)candidate.getNextSibling();
        }

        // If every child has zero runs this is negative infinity. That does no harm, because those
        // children score infinity without using it.
        double logN = Math.log(nodeRuns);

        double score;
        // The comparison below is strict, so among several unvisited children the first in the
        // list is selected.
        double maxScore = Double.NEGATIVE_INFINITY;
        int selectedMove = Coordinates.NO_MOVE;
        assert position.getFirstChild() != null;
        candidate = (UctNode)position.getFirstChild();

        while (candidate != null)
        {
            score = getUctValue((UctNode) position, candidate, logN,
                                coloToPlay);

            /* Keep track of maximum. */
            if (score > maxScore)
            {
                maxScore = score;
                selectedMove = candidate.getLastMove();
            }

            candidate = (UctNode)candidate.getNextSibling();
        }

        // Plays the chosen move on the runnable's board. The result is not checked.
        runnable.acceptMove(coloToPlay, selectedMove);
        return selectedMove;
    }

    @Override
    protected String winRateReport()
    {
        UctNode root = (UctNode)this.root;
        double winRate = root.getWinRatio(Colors.BLACK);
        int nodeRunCount = root.getRunCount();
        String line = String.format("Black wins %1.3f of %d runs\n" +
                                    "Principle variation:\n%s",
                                    winRate, nodeRunCount,
                                    principleVariation());
        return line;
    }

    public int getPlayouts(int move)
    {
        Node child = getRoot().getChild(move);

        // Zero when the move is not a child of the root.
        if (child == null)
            return 0;
        else
            return child.getRunCount();
    }

    /**
     * Gets a string showing the line of play that the tree presently
     * expects, in algebraic notation, annotated with the win ratio for Black
     * and the number of the playouts for each each move.
     */
    public String principleVariation()
    {
        UctNode candidate;
        Node node = root;
        String line = "";

        // Descends to the most-run child at each level until a leaf is reached. On a tie the first
        // sibling is kept.
        while (node.getFirstChild() != null)
        {
            /*
             * Pick the most-run child.
             */
            node = candidate = (UctNode)node.getFirstChild();
            // node holds the best child so far, and candidate walks the remaining siblings.
            while ((candidate = (UctNode)candidate.getNextSibling()) != null)
                if (candidate.getRunCount() > node.getRunCount())
                    node = candidate;

            /*
             * Add the move to the line.
             */
            line += String.format("%s  %1.3f  (%d/%d)\n",
                                  coordinates.pointToString(node.getLastMove()),
                                  ((UctNode)node).getWinRatio(Colors.BLACK),
                                  ((UctNode)node).getBlackWinCount(),
                                  node.getRunCount());
        }

        return line;
    }
}
