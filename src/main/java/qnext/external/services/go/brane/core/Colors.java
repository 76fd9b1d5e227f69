package qnext.external.services.go.brane.core;

/**
 * The colors of the stones and of the players.
 */
public class Colors
{

    // Fields

    /**
     * Black, the color that moves first.
     */
    public static final int BLACK = 0;

    /**
     * White.
     */
    public static final int WHITE = 1;


    // Constructors

    /**
     * Prevents instantiation: the class holds constants only.
     */
    private Colors()
    {
    }


    // Methods

    /**
     * Returns the opposite color.
     *
     * @param color black or white
     *
     * @return white for black and black for white
     */
    public static int opposite(int color)
    {
        // Defined only for 0 and 1. VACANT (2) would give -1.
        return 1 - color;
    }
}
