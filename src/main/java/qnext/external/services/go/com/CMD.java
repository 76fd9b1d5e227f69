package qnext.external.services.go.com;

/**
 *
 * Class for procesing messages
 *
 */
public class CMD
{
//--------------------------------------------------------------------------------------------------------
/**
 * This is the message separator used to separate message name and parameter[s]
 */        
public static final String SEPARATOR = "<#>";
//--------------------------------------------------------------------------------------------------------
/**
 * Client messages
 */        
public static final String C_INIT_GAME          = "001";
/**
 * Codes are three-digit strings compared as text, so each must stay unique across both the client
 * and server groups; client codes run 001-035 and server codes 050-057.
 */
public static final String C_WHITE_PLAIER_UID   = "002";
public static final String C_BLACK_PLAIER_UID   = "003";
public static final String C_WHITE_PLAIER_NAME  = "004";
public static final String C_BLACK_PLAIER_NAME  = "005";
public static final String C_GAME_STATUS        = "006";
public static final String C_SET_GAME_BUTTONS   = "007";
public static final String C_COLOR_TO_PLAY      = "008";
public static final String C_WHITE_LOST         = "009";
public static final String C_BLACK_LOST         = "010";
public static final String C_WHITE_MOVE         = "011";
public static final String C_BLACK_MOVE         = "012";
public static final String C_PLAYER_PASS        = "013";
public static final String C_PLAYER_MOVE        = "014";
public static final String C_LEGAL_MOVES        = "015";
public static final String C_BOARD_STONES       = "016";
public static final String C_WHITE_RESIGNED     = "017";
public static final String C_BLACK_RESIGNED     = "018";
public static final String C_CLEAR_OBSERVERS_LIST = "019";
public static final String C_OBSERVERS_LIST     = "020";
public static final String C_NEW_GAME_APPLY     = "021";
public static final String C_TIMER_UPDATE       = "022";
public static final String C_STATUS_MESSAGE     = "023";
public static final String C_CLOSE_ALL_DIALOGS  = "024";
public static final String C_START_NEW_GAME     = "025";
public static final String C_PLAYER_RESIGN      = "026";
public static final String C_GAME_SCORE         = "027";
public static final String C_GAME_POINTS        = "028";
public static final String C_WHITE_TERRITORY    = "029";
public static final String C_BLACK_TERRITORY    = "030";
public static final String C_ALL_MOVES          = "031";
public static final String C_PLAYER_RATING      = "032";
public static final String C_GET_RATING_PROPERTY= "033";
public static final String C_PLAYER_PROPERTY       = "034";
public static final String C_NEW_GAME_CANCEL    = "035";
//--------------------------------------------------------------------------------------------------------
/**
 * Server messages
 */        
public static final String S_PLAYER_MOVE        = "050";
/**
 * Server codes start at 050, leaving a gap after the last client code 035.
 */
public static final String S_PLAYER_PASS        = "051";
public static final String S_PLAYER_RESIGN      = "052";
public static final String S_NEW_GAME_APPLY     = "053";
public static final String S_NEW_GAME_AGREED    = "054";
public static final String S_NEW_GAME_CANCEL    = "055";
public static final String S_PLAYER_RATING      = "056";
public static final String S_PLAYER_PROPERTY       = "057";
//--------------------------------------------------------------------------------------------------------
/**
 * Returns first parameter from command line.
 * Example: Player move<#>xy<#>
 * it returns Player move
 */        
public static String getFirstParameter(final String text)
    {
        // The result holds only the message name; use deleteFirstParameter to step to the next
        // parameter.
        // If the text holds no SEPARATOR, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException, so callers must pass text that contains at least one
        // separator.
        return text.substring(0, text.indexOf(SEPARATOR));
        
    }
//--------------------------------------------------------------------------------------------------------
/**
 * Gets the next command line after first parameter is removed.
 * Example: Player move<#>xy<#>
 * it returns xy<#> after Player move<#> is removed
 */        
public static String deleteFirstParameter(final String text)
    {
        // With no SEPARATOR, indexOf gives -1 and the start becomes -1+3=2, so the text loses its
        // first two characters instead of failing. Example: "014<#>xy<#>" gives "xy<#>".
        return text.substring(text.indexOf(CMD.SEPARATOR)+CMD.SEPARATOR.length());
        
}

}
