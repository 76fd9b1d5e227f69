package qnext.external.services.go.com;

/**
 * Chess-style (Elo) rating update on the scale where a new player starts at 1000 and the
 * computer's levels rate 1400, 1600 and 1800.
 */
public class PlayerRating{

    /**
     * Most points a single game can move a rating.
     */
    public static final int K_FACTOR=32;

    /**
     * Returns the new rating of a player after one game.
     * @param rating the player's rating before the game
     * @param opponentRating the opponent's rating before the game
     * @param score 100 for a win, 0 for a loss
     */
    public int calcRating(int rating, int opponentRating, int score){
        // Equal ratings give an expected score of 0.5. A win between two 1000-rated players gives
        // 1000 + 32 × 0.5 = 1016, and a loss gives 984.
        double expected=1.0/(1.0+Math.pow(10.0,(opponentRating-rating)/400.0));
        // Rounded to the nearest point, so one game moves a rating by at most K_FACTOR.
        return (int)Math.round(rating+K_FACTOR*(score/100.0-expected));
    }
}
