/*
 * A checked exception that carries an integer reason code. resourseId returns a string resource id
 * for the error message.
 */
package org.zalnovio.fillerclassic;

public class GameException extends Exception 
 {
    public static final int UNKNOWN_ERROR = -1;
     public static final int BT_INVALID_ADDRESS = 0;

    private int _reason;

    public GameException(int reason) 
     {
        _reason = reason;
     }
    
    public int reason()
    {
    	return _reason;
    }
    
     public int resourseId() 
     {
        return R.string.game_error_bt_invalid_address;
     }

 }
