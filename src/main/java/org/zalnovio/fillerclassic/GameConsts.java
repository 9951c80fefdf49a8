/*
 * Holds game-wide constants and a table of values per image group, where group 0 is GROUP_SMALL
 * and group 1 is GROUP_LARGE. CAMERA_WIDTH and CAMERA_HEIGHT are column indexes into that table,
 * and GameInfoText reads them through constValue. imagesPrefix gives each group's image folder
 * prefix.
 */
package org.zalnovio.fillerclassic;

public class GameConsts
{
	
	// size-dependent values, indexed by image group and constant
	private static final int [][] _variativeConsts =
	{
		// smaller size
		{
			800, 480, 50, 110, 386,  28, 13,  5, 455, 690, 160, 26, 26, 80, 50, 64, 46, 56,  400,  800,  402, 3, 360
		},
		// larger size
		{
			1280, 720, 75, 176,  601,  31, 33,  5,  683,  1104,  250,  42,  42,  128, 75, 90, 66, 76,  640,  1280,  624, 4, 576
		},
	};
	private static final String [] _imagesPrefix = { "small/", "large/" };
	public static final int CAMERA_WIDTH = 0;
	public static final int CAMERA_HEIGHT = 1;

	/**
	 * isGameOver compares scores with this, and a player wins by owning more cells than it, corner
	 * included.
	 */
	public static final int COUNT_CELLS_HALF = 369;
	/**
	 * Integer division makes this 184.
	 */
	public static final int COUNT_CELLS_QUATER = COUNT_CELLS_HALF / 2;
	public static final int ID_NEW_GAME = 17;
	
	public static final int CELL_WIDTH = 11; 
	public static final int CELL_HEIGHT = 12; 

	public static final int FIELD_WIDTH = 30; 
	public static final int FIELD_HEIGHT = 25; 
	
	public static final int COLOR_BUTTON_WIDTH = 13;
	public static final int COLOR_BUTTON_HEIGHT = 14;

	public static final int BOTTOM_BUTTONS_X = 10;
	public static final int BOTTOM_BUTTONS_Y = 6;

	public static final int SCORE_FONT_SIZE = 16;
	public static final int MENU_FONT_SIZE = 15;
	public static final int GAME_OVER_FONT_SIZE = 17;

	public static final int SCORE_INDICATOR_WIDTH = 3;
	public static final int LINE_SCORE_INDICATOR_WIDTH = 21;
	
	public static final int INDICATOR_HEIGHT = 2;

	public static final int NAME_INDICATOR_Y = 8;
	public static final int NAME_INDICATOR_WIDTH = 22;
	public static final int LINE_SCORE_INDICATOR_Y = 20;
	
	public static final int LEFT_INDICATOR_X = 7;
	public static final int RIGHT_INDICATOR_X = 9;
	
	public static final int CELLS_TOP_X = 5;
	public static final int CELLS_TOP_Y = 4;
	public static final int LINE_SCORE_INDICATOR_X1 = 18;
	public static final int LINE_SCORE_INDICATOR_X2 = 19;
	
	public static final int NUM_COLORS = 7;
	public static int GROUP_SMALL = 0;
	public static int GROUP_LARGE = 1;
	public static String PREFS_NAME = "FillerClassicPrefs";
	
	/**
	 * Throws ArrayIndexOutOfBoundsException for a group other than 0 or 1, or for a column past
	 * the 23 per row.
	 */
	public static int constValue(int vSize, int index)
	{
		return _variativeConsts[vSize][index];
	}
	
	public static String imagesPrefix(int vSize)
	{
		return _imagesPrefix[vSize];
	}
}
