package qnext.external.services.go.brane.uct;

import qnext.external.services.go.brane.core.Coordinates;
import qnext.external.services.go.brane.core.IntList;

/**
 * Search tree node: a position, reached by its last move, with its
 * children, each of which is a move tried from it, and the moves not yet
 * tried.
 */
public class Node
{

    // Fields

    /**
     * The move that led to the position represented by this node.
     */
    private int lastMove;

    /**
     * The number of playouts that went through this node.
     */
    private int runCount;

    /**
     * The first child, or null.
     */
    private Node firstChild;

    /**
     * The next child of the same parent, or null.
     */
    private Node nextSibling;

    /**
     * The moves not yet tried from this position, or null until the search
     * first comes to it.
     */
    private IntList untriedMoves;

    /**
     * Object for translating between coordinates and points.
     */
    private Coordinates coordinates;


    // Constructors

    /**
     * Constructs a new node.
     *
     * @param move the move that created the position represented by this
     * node
     *
     * @param node the node that follows this one among the children of the
     * same parent, or null: the parent's former first child when this node
     * becomes its first child
     *
     * @param coordinates object for translating between coordinates and
     * points
     */
    public Node(int move, Node node, Coordinates coordinates)
    {
        // The new node goes in front of the given sibling, so a parent that makes it its first
        // child lists its children newest first.
        lastMove = move;
        nextSibling = node;
        this.coordinates = coordinates;
    }


    // Methods

    /**
     * Removes a random move from the untried moves and returns it.
     *
     * @param runnable the search thread, whose random numbers are used
     */
    public int chooseAnUntriedMove(MonteCarloRunnable runnable)
    {
        // Needs untriedMoves set and non-empty. The chosen move leaves the list, so no move is
        // handed out twice from this node.
        return untriedMoves.removeAt(runnable.randomInt(untriedMoves.size()));
    }

    /**
     * Returns the child reached by a move, or null.
     */
    public Node getChild(int move)
    {
        Node child = firstChild;

        // Walks the sibling chain and stops at the first child with that move. A node with no
        // children gives null at once.
        while (child != null && child.lastMove != move)
            child = child.nextSibling;

        return child;
    }

    /**
     * Returns the first child, or null.
     */
    public Node getFirstChild()
    {
        return firstChild;
    }

    /**
     * Returns the move that led to the position represented by this node.
     */
    public int getLastMove()
    {
        return lastMove;
    }

    /**
     * Returns the next child of the same parent, or null.
     */
    public Node getNextSibling()
    {
        return nextSibling;
    }

    /**
     * Returns the number of playouts that went through this node.
     */
    public int getRunCount()
    {
        return runCount;
    }

    /**
     * Returns the number of moves on the longest line below this node.
     */
    public int getSubtreeDepth()
    {
        int depth = 0;

        // A leaf gives 0, and each level of children adds 1. A root whose only child is a leaf
        // gives 1.
        for (Node child = firstChild; child != null; child = child.nextSibling)
            depth = Math.max(depth, 1 + child.getSubtreeDepth());

        return depth;
    }

    /**
     * Returns the number of nodes in the subtree of this node.
     */
    public int getSubtreeSize()
    {
        // The count includes this node, so a leaf gives 1 and a root with three leaf children
        // gives 4.
        int size = 1;

        for (Node child = firstChild; child != null; child = child.nextSibling)
            size += child.getSubtreeSize();

        return size;
    }

    /**
     * Returns the number of moves not yet tried.
     */
    public int getUntriedMoveCount()
    {
        // Throws while untriedMoves is still null, that is, before the search first comes to this
        // node.
        return untriedMoves.size();
    }

    /**
     * Returns the moves not yet tried, or null until the search first comes
     * to this node.
     */
    public IntList getUntriedMoves()
    {
        return untriedMoves;
    }

    /**
     * Counts a playout that went through this node.
     *
     * @param blackWin whether black won the playout
     */
    public void incrementCounts(boolean blackWin)
    {
        ++runCount;
    }

    /**
     * Sets the first child.
     */
    public void setFirstChild(Node child)
    {
        firstChild = child;
    }

    /**
     * Sets the moves not yet tried.
     */
    void setUntriedMoves(IntList moves)
    {
        untriedMoves = moves;
    }

    /**
     * Returns a string representation of this subtree to indentation level
     * <code>indent</code>: a line for each child, labelled with its move,
     * followed by the child's own subtree one level further in. Each line
     * of output terminates with a newline character.
     *
     * @param prefix string to add to the beginning of each line
     *
     * @param indent the number of levels of children to show
     */
    public String toString(String prefix, int indent)
    {
        StringBuilder result = new StringBuilder();

        // Checking indent in the loop condition makes an indent of 0 or less give an empty string.
        // Each level further in adds two spaces to the prefix.
        for (Node child = firstChild; indent > 0 && child != null;
             child = child.nextSibling)
        {
            result.append(prefix).
                append(coordinates.pointToString(child.lastMove)).append(' ').
                append(child.toString(prefix + "  ", indent - 1));
        }

        return result.toString();
    }
}
