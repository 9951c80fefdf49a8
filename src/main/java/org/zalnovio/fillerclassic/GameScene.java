/*
 * Draws and updates the playing field of a two-player color-filling game: a staggered grid of
 * cells that mirrors a FieldController, rows of seven color buttons, per-player score and time
 * indicators, line indicators, score balloons and game-over or info texts. The constructor builds
 * every graphic once, in a fixed order, and hides what is not yet needed. newGame and continueGame
 * then set the layout for the tête-à-tête mode (the second player faces the first from the top
 * row) and for fog of war. After that, outside code calls setCurrentPlayer, updateField,
 * updateScore and updateTime as the game state changes. _currentPlayer set to -1 marks that no
 * game is in progress.
 */
package org.zalnovio.fillerclassic;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;

/**
 * In the score, name, button and corner-related arrays, index 0 is the left-corner player and
 * index 1 the right-corner player; _timeIndicators is the exception, with [0] placed on the right.
 */
public class GameScene extends BaseScene  {
	private FieldController _fieldController;
	private AEImageButtonListener _listener;
		
	/**
	 * Entries 0–6 are the bottom row, used alone outside tête-à-tête; entries 7–13 form a mirrored
	 * row along NAME_INDICATOR_Y for player 1 in tête-à-tête.
	 */
	private AEImageModeButton[] _cellButtons;
	/**
	 * Indexed [row][column]; the last column of each odd row holds null, so every full-grid loop
	 * checks for null.
	 */
	private GraphicCell[][] _cells;
	private TimeIndicator[] _timeIndicators;
	private ScoreIndicator[] _scoreIndicators;
	private PercentLineIndicator[] _scoreLineIndicators;
	private TimeLineIndicator _timeLineIndicator;
	private ScoreBaloon[] _scoreBaloon;
	private int[] _scoreBaloonX;
	private TextIndicator _playerNameIndicator;
	/**
	 * Also reset to -1 by continueGame, so the following setCurrentPlayer call never returns
	 * early.
	 */
	private int _currentPlayer = -1;
	private String[] _players;
	/**
	 * Last shown score per player; updateScore takes the difference from this value for the
	 * balloon text.
	 */
	private int []_scores = {1, 1};
	private String _gameOverFormat;
	private String _gameOverNobody;
	private GameOverText _gameOverText;
	private String[] _gameInfoTexts;
	private GameInfoText _gameInfoText;
	private boolean _isTetATetPosition;
	/**
	 * A cut name is 14 characters plus an ellipsis, the same length as the 15-character sample
	 * text given to the name indicator.
	 */
	private static int sMaxNameLength = 14;

	private int _timeLimitValue;
	/**
	 * Divisor that turns a score into the value passed to the score line indicators; it is also
	 * handed to both score indicators.
	 */
	private float _totalCellsCount;
	/**
	 * Non-null only while fog is on; showCellsInFog dereferences it, so it must only run when
	 * _fogDistance is positive.
	 */
	protected FieldController.OwnedCellsIterator _cellsIterator = null;
	private int _fogDistance; // showing distance with "fog of war". 0 means no "fog of war"
	private HUD mHUD;
	
	/**
	 * Example: a 20-character name comes back as its first 14 characters followed by "…"; a null
	 * name would throw.
	 */
	private String adjustPlayerName(String playerName) {
		if (playerName.length() <= sMaxNameLength) {
			return playerName;
		}
		return playerName.substring(0, sMaxNameLength) + "\u2026";
	}

	/**
	 * Both rows report color ids 0–6 to the listener, so the id alone does not tell which row was
	 * pressed.
	 */
	private void createCellButtons(
		ITiledTextureRegion[] cellButtonsTR,
		AEImageButtonListener listener
	) {
		int x,y,dx;
		
		_cellButtons = new AEImageModeButton[14];

		dx = GameConsts.constValue(_constsGroup, GameConsts.COLOR_BUTTON_WIDTH);
		x = GameConsts.constValue(_constsGroup, GameConsts.BOTTOM_BUTTONS_X);
		y = GameConsts.constValue(_constsGroup, GameConsts.BOTTOM_BUTTONS_Y);
		for (int i=0; i<7; ++i) {
			_cellButtons[i] = new AEImageModeButton(
				listener, 
				i, 
				x, 
				y,
				cellButtonsTR[i].deepCopy(),
				mResourcesManager.vbom
			);
			registerTouchArea(_cellButtons[i]);
			attachChild(_cellButtons[i]);
			// Only the bottom row starts enabled; the second row stays hidden until continueGame
			// turns tête-à-tête on.
			_cellButtons[i].setEnabled(true);
			x += dx;
		}
		
		y = GameConsts.constValue(_constsGroup, GameConsts.NAME_INDICATOR_Y);
		// x starts one step past the last bottom button and is decreased first, so button 7 (color
		// 0) sits above button 6 and button 13 above button 0, mirroring the row for the player
		// opposite.
		for (int i=7; i<14; ++i) {
			x -= dx;
			_cellButtons[i] = new AEImageModeButton(
				listener, 
				i-7, 
				x, 
				y,
				cellButtonsTR[i-7].deepCopy(),
				mResourcesManager.vbom
			);
			_cellButtons[i].setVisible(false);
			registerTouchArea(_cellButtons[i]);
			attachChild(_cellButtons[i]);
		}
	}

	private void createCells(ITiledTextureRegion cellTR) {
		int x, y;
		int dx, dy;
		int left;

		dx = GameConsts.constValue(_constsGroup, GameConsts.CELL_WIDTH);
		// Halved once here, so with an odd CELL_HEIGHT every row steps by the rounded-down half.
		dy = GameConsts.constValue(_constsGroup, GameConsts.CELL_HEIGHT)/2; 
		left = GameConsts.constValue(_constsGroup, GameConsts.CELLS_TOP_X);
		y = GameConsts.constValue(_constsGroup, GameConsts.CELLS_TOP_Y);
		
		// 25 rows by 30 columns. Odd rows are shifted half a cell right and hold only 29 cells, so
		// [odd][29] stays null. Rows step down by half of CELL_HEIGHT, so they overlap vertically.
		_cells = new GraphicCell[GameConsts.FIELD_HEIGHT][GameConsts.FIELD_WIDTH];
		for (int i = 0; i < GameConsts.FIELD_HEIGHT; i++) {
			boolean oddRow;
			if (i % 2 == 1) {
				x = left + dx/2;
				oddRow = true;
			} else {
				x = left;
				oddRow = false;
			}
			for (int j = 0; j < GameConsts.FIELD_WIDTH; j++) {
				// Column 29 is the last of the 30; odd rows are shifted by half a cell and stop
				// one cell early.
				if (oddRow && j == 29) {
					_cells[i][j] = null;
				} else {
					_cells[i][j] = new GraphicCell(
							x, 
							y, 
							cellTR.deepCopy(), 
							mResourcesManager.vbom
						);
					// Cells start hidden and skip updates; showField, continueGame or the fog
					// reveal make them visible.
					_cells[i][j].hide();
					_cells[i][j].setIgnoreUpdate(true);
					attachChild(_cells[i][j]);
				}
				x += dx;
			}
			y -= dy;
		}
		// make "pulsars" be on top of other cells 
		_cells[_fieldController.leftCornerY()][_fieldController.leftCornerX()].setZIndex(100);
		_cells[_fieldController.rightCornerY()][_fieldController.rightCornerX()].setZIndex(100);
	}

	/**
	 * Both texts are attached to the HUD, not to the scene, and use the second font.
	 */
	private void createGameOverTexts() {
		_gameOverText = new GameOverText(
			mHUD, 
			mResourcesManager._fonts[1],
			mResourcesManager.mGameOverTexts[1],
			_constsGroup,
			mResourcesManager.vbom
		);
		_gameInfoText = new GameInfoText(
			mHUD, 
			mResourcesManager._fonts[1],
			_constsGroup,
			mResourcesManager.vbom
		);
	}

	/**
	 * Must run after createCells, because the closing updateScore calls read the tile index of the
	 * corner cells.
	 */
	private void createIndicators() {
		int x;
		int y; 

		//  Player names
		_playerNameIndicator = new TextIndicator(
			GameConsts.constValue(_constsGroup, GameConsts.LEFT_INDICATOR_X)
			+ GameConsts.constValue(_constsGroup, GameConsts.NAME_INDICATOR_WIDTH)/2,
			GameConsts.constValue(_constsGroup, GameConsts.NAME_INDICATOR_Y),
			mResourcesManager._fonts[0], 
			mResourcesManager.mGameSceneColors[0],
			"ABCDEFGHIKLMNOP",
			mResourcesManager._indicatorTR[1],
			mResourcesManager.vbom
		);
		// Name indicator starts blank and hidden; setCurrentPlayer fills it in and continueGame
		// shows it outside tête-à-tête.
		_playerNameIndicator.setText("");
		_playerNameIndicator.setVisible(false);
		_playerNameIndicator.setIgnoreUpdate(true);
		attachChild(_playerNameIndicator);

		// Cells count
		_scoreIndicators = new ScoreIndicator[2];
		x = GameConsts.constValue(_constsGroup, GameConsts.LEFT_INDICATOR_X) 
				+ GameConsts.constValue(_constsGroup, GameConsts.SCORE_INDICATOR_WIDTH) / 2;
		y = GameConsts.constValue(_constsGroup, GameConsts.BOTTOM_BUTTONS_Y);
		_scoreIndicators[0] = new ScoreIndicator(
			x,
			y,
			mResourcesManager._fonts[0], 
			mResourcesManager.mGameSceneColors[0],
			"012345",
			mResourcesManager._indicatorTR[0],
			_totalCellsCount,
			mResourcesManager.vbom
		);
		attachChild(_scoreIndicators[0]);
		x = GameConsts.constValue(_constsGroup, GameConsts.RIGHT_INDICATOR_X) 
				+ GameConsts.constValue(_constsGroup, GameConsts.SCORE_INDICATOR_WIDTH) / 2;
		_scoreIndicators[1] = new ScoreIndicator(
			x,
			y,
			mResourcesManager._fonts[0], 
			mResourcesManager.mGameSceneColors[0],
			"012345",
			mResourcesManager._indicatorTR[0],
			_totalCellsCount,
			mResourcesManager.vbom
		);
		attachChild(_scoreIndicators[1]); 

		// scores
		x = GameConsts.constValue(_constsGroup, GameConsts.LINE_SCORE_INDICATOR_X1);
		// The constant named X2 is passed as the width and the one named WIDTH as the height.
		int width = GameConsts.constValue(_constsGroup, GameConsts.LINE_SCORE_INDICATOR_X2);
		int height = GameConsts.constValue(_constsGroup, GameConsts.LINE_SCORE_INDICATOR_WIDTH);
		y = GameConsts.constValue(_constsGroup, GameConsts.LINE_SCORE_INDICATOR_Y);
		_scoreLineIndicators = new PercentLineIndicator[2];
		// Line indicator 1 sits at LINE_SCORE_INDICATOR_Y and indicator 0 two heights further,
		// leaving a one-height gap between them.
		_scoreLineIndicators[1] = new PercentLineIndicator(
			x, y, width, height, mResourcesManager.vbom
		);
		_scoreLineIndicators[1].setVisible(false);
		attachChild(_scoreLineIndicators[1]);
		_scoreLineIndicators[0] = new PercentLineIndicator(
			x, y + 2 * height, width, height, mResourcesManager.vbom
		);
		_scoreLineIndicators[0].setVisible(false);
		attachChild(_scoreLineIndicators[0]);
			
		// Start values with no balloon; continueGame later replaces them with the real scores.
		updateScore(0, 20, false);
		updateScore(1, 30, false);
	}

	/**
	 * Balloons are centred horizontally by their x: with CAMERA_WIDTH 800, player 0 gets 200 and
	 * player 1 gets 600.
	 */
	private void createScoreBaloons() {
		int dh = GameConsts.constValue(_constsGroup, GameConsts.CAMERA_WIDTH);
		_scoreBaloonX = new int [2];
		_scoreBaloonX[0] = dh / 4;
		_scoreBaloonX[1] = 3 * _scoreBaloonX[0];
		
		int y1, y2;
		// Uses CELL_HEIGHT times 23 halved, about the y of row 23, since rows step by half of
		// CELL_HEIGHT. The integer division here rounds once, not per row.
		y2 = GameConsts.constValue(_constsGroup, GameConsts.CELLS_TOP_Y) 
				- GameConsts.constValue(_constsGroup, GameConsts.CELL_HEIGHT)* 23/ 2;
		y1 = GameConsts.constValue(_constsGroup, GameConsts.CELLS_TOP_Y);
		_scoreBaloon = new ScoreBaloon[2];
		_scoreBaloon[0] = new ScoreBaloon(
			mResourcesManager._fonts[0],
			y2,
			y1,
			mResourcesManager.vbom
		);
		mHUD.attachChild(_scoreBaloon[0]);
		// In tête-à-tête, balloon 1 gets the two y values in the opposite order from balloon 0.
		if (!_isTetATetPosition) {
			_scoreBaloon[1] = new ScoreBaloon(
				mResourcesManager._fonts[0],
				y2,
				y1,
				mResourcesManager.vbom
			);
		} else {
			_scoreBaloon[1] = new ScoreBaloon(
				mResourcesManager._fonts[0],
				y1,
				y2,
				mResourcesManager.vbom
			);
		}
		mHUD.attachChild(_scoreBaloon[1]);
	}

	/**
	 * The three colors taken from fontColors 2–4 are shared by both time indicators and the time
	 * line.
	 */
	private void createTimeIndicators(
		Font indicatorsFont,
		AEColor[] fontColors, 
		ITextureRegion indicatorTextureRegion
	) {
		AEColor indicatorColors[] = {
			fontColors[2],
			fontColors[3],
			fontColors[4]
		};
		
		int x;
		int y;
		int xLeft, xRight;

		xLeft = GameConsts.constValue(_constsGroup, GameConsts.LEFT_INDICATOR_X)
				+ GameConsts.constValue(_constsGroup, GameConsts.SCORE_INDICATOR_WIDTH)/2;
		xRight = GameConsts.constValue(_constsGroup, GameConsts.RIGHT_INDICATOR_X)
				+ GameConsts.constValue(_constsGroup, GameConsts.SCORE_INDICATOR_WIDTH)/2;
		y = GameConsts.constValue(_constsGroup, GameConsts.BOTTOM_BUTTONS_Y);
		// Time indicator 0 takes the right slot and 1 the left, the same slots as score indicators
		// 1 and 0; swapIndicators relies on this pairing.
		x = xRight;
		_timeIndicators = new TimeIndicator[2];
		_timeIndicators[0] = new TimeIndicator(
			x,
			y,
			indicatorsFont,
			indicatorColors,
			_timeLimitValue,
			indicatorTextureRegion,
			mResourcesManager.vbom
		);
		attachChild(_timeIndicators[0]);
		x = xLeft;
		_timeIndicators[1] = new TimeIndicator(
			x,
			y,
			indicatorsFont,
			indicatorColors,
			_timeLimitValue,
			indicatorTextureRegion,
			mResourcesManager.vbom
		);
		attachChild(_timeIndicators[1]);

		x = GameConsts.constValue(_constsGroup, GameConsts.LINE_SCORE_INDICATOR_X1);
		int width = GameConsts.constValue(_constsGroup, GameConsts.LINE_SCORE_INDICATOR_X2);
		int height = GameConsts.constValue(_constsGroup, GameConsts.LINE_SCORE_INDICATOR_WIDTH);
		// Time line sits 5 heights below LINE_SCORE_INDICATOR_Y; the score lines use offsets 0 and 2 heights.
		y = GameConsts.constValue(_constsGroup, GameConsts.LINE_SCORE_INDICATOR_Y) + 5 * height;
		_timeLineIndicator = new TimeLineIndicator(
			x, y, width, height, indicatorColors, _timeLimitValue, mResourcesManager.vbom
		);
		_timeLineIndicator.setVisible(false);
		attachChild(_timeLineIndicator);				
	}

	/**
	 * Always returns false, so the break checks in showCellsInFog never fire and each inner loop
	 * covers its full range.
	 */
	private boolean fadeInCell(int x, int y) {
		if (_cells[y][x] != null && !_cells[y][x].isFullyVisible()) {
			_cells[y][x].fadeIn();
		}
		return false;
	}
	
	private void hideCells() {
		for (int j=0; j<GameConsts.FIELD_WIDTH; ++j) {
			for (int i=0; i<GameConsts.FIELD_HEIGHT; ++i) {
				if (_cells[i][j] != null) {
					_cells[i][j].hide();
				}
			}
		}
	}

	private void setLineIndicatorsVisibility() {
		boolean visible;
		// The time line shows only with a positive limit outside tête-à-tête; the score lines only
		// outside tête-à-tête; hidden lines also skip updates.
		visible = _timeLimitValue > 0 && !_isTetATetPosition;
		_timeLineIndicator.setVisible(visible);
		_timeLineIndicator.setIgnoreUpdate(!visible);
		
		visible = !_isTetATetPosition;
		_scoreLineIndicators[0].setVisible(visible);
		_scoreLineIndicators[1].setVisible(visible);
		_scoreLineIndicators[0].setIgnoreUpdate(!visible);
		_scoreLineIndicators[1].setIgnoreUpdate(!visible);
	}

	private void showCells() {
		for (int j=0; j<GameConsts.FIELD_WIDTH; ++j) {
			for (int i=0; i<GameConsts.FIELD_HEIGHT; ++i) {
				if (_cells[i][j] != null) {
					// Calls fadeIn on every cell, including ones already fully visible.
					_cells[i][j].fadeIn();
				}
			}
		}
	}

	/**
	 * Reveals a window around each cell the player owns. With _fogDistance 2 and an owned cell at
	 * x 10, y 5, the four loops reveal columns 9–11 of rows 3–7: width 2d-1 and height 2d+1,
	 * because right is exclusive, left adds 1 and bottom adds 1. A negative player, as after
	 * gameOver, does nothing.
	 */
	private void showCellsInFog(int player) {
		int left, right, top, bottom;
		if (player < 0) return;
		_cellsIterator.reset(player);
		while (_cellsIterator.hasNext()) {
			int i, j;
			FieldPoint pt = _cellsIterator.getNext();
		
			if (!_cells[pt.y][pt.x].isFullyVisible()) {
				_cells[pt.y][pt.x].fadeIn();
			}
			// top
			top = pt.y-_fogDistance;
			// The clamps keep every index inside the array; right and bottom are exclusive bounds.
			if (top < 0) top = 0;
			right = pt.x + _fogDistance;
			if (right > GameConsts.FIELD_WIDTH) right = GameConsts.FIELD_WIDTH;
			for (i=pt.y; i>=top; --i) {
				for (j=pt.x+(i==pt.y? 1 : 0); j<right; ++j) {
					if (fadeInCell(j, i)) break;
				}
			}
			left = pt.x-_fogDistance+1;
			if (left < 0) left = 0;
			for (i=pt.y; i>=top; --i) {
				for (j=pt.x-(i==pt.y? 1 : 0); j>=left; --j) {
					if (fadeInCell(j, i)) break;
				}
			}
			bottom = pt.y+_fogDistance + 1;
			if (bottom > GameConsts.FIELD_HEIGHT) bottom = GameConsts.FIELD_HEIGHT;
			right = pt.x + _fogDistance;
			if (right > GameConsts.FIELD_WIDTH) right = GameConsts.FIELD_WIDTH;
			for (i=pt.y; i<bottom; ++i) {
				for (j=pt.x+(i==pt.y? 1 : 0); j<right; ++j) {
					if (fadeInCell(j, i)) break;
				}
			}
			left = pt.x-_fogDistance+1;
			if (left < 0) left = 0;
			for (i=pt.y; i<bottom; ++i) {
				for (j=pt.x-(i==pt.y? 1 : 0); j>=left; --j) {
					if (fadeInCell(j, i)) break;
				}
			}
		}
	}

	/**
	 * Used at game over: each cell is made visible, reset to tile 0 and animated; updateField's
	 * stopAnimation later sets the cell colors again.
	 */
	private void startFieldAnimation() {
		for (int j=0; j<GameConsts.FIELD_WIDTH; ++j) {
			for (int i=0; i<GameConsts.FIELD_HEIGHT; ++i) {
				if (_cells[i][j] != null) {
					if (!_cells[i][j].isFullyVisible()) {
						_cells[i][j].fadeIn();
					}
					_cells[i][j].setCurrentTileIndex(0);
					_cells[i][j].animate(1200L);
				}
			}
		}
	}

	private void timeIndicatorsSetVisible(boolean visible, int oldPlayer) {
		if (!visible) {
			_timeIndicators[0].setVisible(false);
			_timeIndicators[0].setIgnoreUpdate(true);
			_timeIndicators[1].setVisible(false);
			_timeIndicators[1].setIgnoreUpdate(true);
		} else {
			// Rotating about the indicator's centre lets the 180° turn happen in place.
			_timeIndicators[1].setRotationCenter(
				GameConsts.constValue(_constsGroup, GameConsts.SCORE_INDICATOR_WIDTH)/2,
				GameConsts.constValue(_constsGroup, GameConsts.INDICATOR_HEIGHT)/2
			);
            // In tête-à-tête, time indicator 1 moves to the top row and is turned to face the
            // opposite player.
            if (_isTetATetPosition) {
				_timeIndicators[1].setRotation(180f);
				_timeIndicators[1].setPosition(
					_timeIndicators[1].getX(), 
					GameConsts.constValue(_constsGroup, GameConsts.NAME_INDICATOR_Y)
				);
			} else {
				_timeIndicators[1].setRotation(0f);
				_timeIndicators[1].setPosition(
					_timeIndicators[1].getX(), 
					GameConsts.constValue(_constsGroup, GameConsts.BOTTOM_BUTTONS_Y)
				);
			}
			// Each player's time indicator sits in the same slot as the other player's score
			// indicator: time[0] and score[1] both use x from RIGHT_INDICATOR_X, time[1] and score[0]
			// from LEFT_INDICATOR_X. Hiding index i and then swapping shows time i and score i, and
			// hides the other player's pair.
			int i = oldPlayer == _currentPlayer? 1-_currentPlayer : _currentPlayer;
			_timeIndicators[i].setVisible(false);
			swapIndicators(i);
		}
	}
	
	/**
	 * The order of steps matters: the fog iterator is set before any reveal, the time limit is
	 * stored before setCurrentPlayer resets the timers, and the indicator visibility is settled
	 * last.
	 */
	public void continueGame(
		String player1Name, String player2Name,
		int currentPlayer, int oldPlayer,
		int player1Score, int player2Score,
		int timeLimit, boolean isTetATet,
		int fogDistance
	) {
		_isTetATetPosition = isTetATet;
		_fogDistance = fogDistance;
		if (_fogDistance > 0) {
			_cellsIterator = _fieldController.cellsIterator();
		} else {
			_cellsIterator = null;
		}
		_currentPlayer = -1;
		setNames(player1Name, player2Name);

		_gameOverText.hide();
		_gameInfoText.hide();
		
		_scores[0] = player1Score;
		_scores[1] = player2Score;
		int i;
		for (i = 0; i < 7 ; ++i) {
			_cellButtons[i].setEnabled(true);
		}
		// Despite its name, hideButtons holds "not tête-à-tête"; it also makes the name indicator
		// visible.
		boolean hideButtons = !_isTetATetPosition;
		for (; i < 14; ++i) {
			_cellButtons[i].setEnabled(_isTetATetPosition);
			_cellButtons[i].setVisible(_isTetATetPosition);
			_cellButtons[i].setIgnoreUpdate(hideButtons);
		}

		_playerNameIndicator.setVisible(hideButtons);
		_playerNameIndicator.setIgnoreUpdate(_isTetATetPosition);

		int y;
		// In tête-à-tête, score indicator 1 moves to the top row and turns 180° about its centre.
		y = GameConsts.constValue(_constsGroup, _isTetATetPosition? GameConsts.NAME_INDICATOR_Y : GameConsts.BOTTOM_BUTTONS_Y);
		_scoreIndicators[1].setPosition(
			_scoreIndicators[1].getX(),
			y
		);
		_scoreIndicators[1].setRotationCenter(
			GameConsts.constValue(_constsGroup, GameConsts.SCORE_INDICATOR_WIDTH)/2,
			GameConsts.constValue(_constsGroup, GameConsts.INDICATOR_HEIGHT)/2
		);
		_scoreIndicators[1].setRotation(_isTetATetPosition? 180f : 0f);

		_scoreIndicators[1].setVisible(true);
		_scoreIndicators[1].setIgnoreUpdate(false);
		_scoreIndicators[0].setVisible(true);
		_scoreIndicators[0].setIgnoreUpdate(false);
		
		_timeLimitValue = timeLimit;
		_timeIndicators[0].setTimeLimitValue(timeLimit);
		_timeIndicators[1].setTimeLimitValue(_timeLimitValue);
		// The time line receives the limit only when it is positive.
		if (_timeLimitValue > 0) {
			_timeLineIndicator.setTimeLimitValue(_timeLimitValue);
		}
		
		// updateField reveals nothing here, since _currentPlayer is still -1; the fog branch then
		// hides all cells and reveals around both players.
		updateField();
		if (_fogDistance > 0) {
			hideCells();
			showCellsInFog(0);
			showCellsInFog(1);
		} else {
			showCells();
		}
		
		setCurrentPlayer(currentPlayer, false);
		// Time indicators are shown for any non-zero limit, while the time line needs a positive
		// one.
		timeIndicatorsSetVisible(_timeLimitValue != 0, oldPlayer);
		updateScore(0, player1Score, false);
		updateScore(1, player2Score, false);

		setLineIndicatorsVisibility();
	}
	
    /**
     * Starts and then stops pulsation on both corner cells, so both end up stopped.
     */
    public void createPulsars() {
    	_cells[_fieldController.rightCornerY()][_fieldController.rightCornerX()].startPulsation();
    	_cells[_fieldController.leftCornerY()][_fieldController.leftCornerX()].startPulsation();
    	_cells[_fieldController.rightCornerY()][_fieldController.rightCornerX()].stopPulsation();
    	_cells[_fieldController.leftCornerY()][_fieldController.leftCornerX()].stopPulsation();
    }

	@Override
	public void disposeScene() { 
	}

	/**
	 * Acts on buttons 0–6, or on 7–13 for player 1 in tête-à-tête. When enabling and both corner
	 * colors are known (not negative), the player's own corner color is highlighted and kept
	 * enabled, and the opponent's is disabled. Example: player 1 in tête-à-tête with right color 3
	 * highlights button 10.
	 */
	public void enableCellButtons(int player, boolean enable) {
		int i = 0;
		int endI = 7;
		if (_isTetATetPosition) {
			if (player == 1) {
				i = 7;
				endI = 14;
			}
		}
		for (int j = i; j < endI; ++j) {
			_cellButtons[j].setEnabled(enable);
		}
		if (enable && _fieldController.rightCornerColor() >= 0 && _fieldController.leftCornerColor() >= 0) {
			if (player == 0) {
				selectColor(_fieldController.leftCornerColor() + i, i);
				_cellButtons[_fieldController.rightCornerColor()+i].setEnabled(false);
				_cellButtons[_fieldController.leftCornerColor()+i].setEnabled(true);
			} else {
				selectColor(_fieldController.rightCornerColor() + i, i);
				_cellButtons[_fieldController.rightCornerColor()+i].setEnabled(true);
				_cellButtons[_fieldController.leftCornerColor()+i].setEnabled(false);
			}
		}
	}

	/**
	 * A winner of 2 selects the no-winner text; otherwise the stored name fills the format. Only
	 * the bottom row of buttons is disabled.
	 */
	public void gameOver(int winner, String winnerName) {
		_currentPlayer = -1;
		_cells[_fieldController.leftCornerY()][_fieldController.leftCornerX()].stopPulsation();
		_cells[_fieldController.rightCornerY()][_fieldController.rightCornerX()].stopPulsation();
		_gameOverText.show(
				winner != 2 ? String.format(_gameOverFormat, _players[winner]) : _gameOverNobody, 
				winnerName
		);
		for (int i = 0; i < 7; ++i) {
			_cellButtons[i].setEnabled(false);
		}
		startFieldAnimation();
	}

	public void hideField() {
		stopGame();
	}

	public boolean isGameInProgress() {
		return _currentPlayer != -1;
	}
	
	/**
	 * Both scores start at 1.
	 */
	public void newGame(
		String player1Name, 
		String player2Name,
		int currentPlayer, 
		int oldPlayer,
		int timeLimit, 
		boolean isTetATet,
		int fogDistance
	) {
		continueGame(
			player1Name, player2Name,
			currentPlayer, oldPlayer, 
			1, 1, 
			timeLimit, 
			isTetATet,
			fogDistance
		);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Any matching touch while the game-over text shows is forwarded to the listener as the new
		// game button.
		if (_gameOverText.isVisible() && pSceneTouchEvent.isActionDown()) {
			_listener.onAEImageButtonClick(GameConsts.ID_NEW_GAME);
			return true;
		}
		// Move events are consumed and never reach the buttons.
		if (pSceneTouchEvent.isActionMove()) return true;
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	/**
	 * Tile 1 marks the chosen button and tile 0 the other six of the block starting at base; index
	 * must lie in base to base+6.
	 */
	public void selectColor(int index, int base) {
		for (int i=base; i<base+7; ++i) {
			_cellButtons[i].setCurrentTileIndex(0);
		}
		_cellButtons[index].setCurrentTileIndex(1);
	}
	
	/**
	 * player must be 0 or 1, since it indexes the name and time arrays.
	 */
	public void setCurrentPlayer(int player, boolean force) {
		if (player == _currentPlayer && !force) return;
		_currentPlayer = player;
		int base = 0;

		// Outside tête-à-tête both players share the bottom row and the name indicator shows whose
		// turn it is; in tête-à-tête only the current player's row is enabled.
		if (!_isTetATetPosition) {
			_playerNameIndicator.setText(_players[player]);
			for (int i = 0; i<7; ++i) {
				_cellButtons[i+base].setEnabled(true);
			}
		} else {
			if (player == 1) {
				base = 7;
			}
			boolean enable = player == 0;
			for (int i = 0; i<7; ++i) {
				_cellButtons[i].setEnabled(enable);
			}
			enable = !enable;
			for (int i = 7; i<14; ++i) {
				_cellButtons[i].setEnabled(enable);
			}
		}
		
		if (player == 0) { // player 1
			selectColor(_fieldController.leftCornerColor() + base, base);
		} else { // player2
			selectColor(_fieldController.rightCornerColor() + base, base);
		}
		// Both corner colors are disabled in the active row after the highlight is set.
		_cellButtons[_fieldController.rightCornerColor() + base].setEnabled(false); 		
		_cellButtons[_fieldController.leftCornerColor() + base].setEnabled(false); 		
		if (_timeLimitValue != 0) {
			_timeIndicators[player].resetTime();
			_timeLineIndicator.resetTime();
		}
		// Pulsation moves to the current player's corner cell.
		if (player == 0) {
			_cells[_fieldController.rightCornerY()][_fieldController. rightCornerX()].stopPulsation();
			_cells[_fieldController.leftCornerY()][_fieldController.leftCornerX()].startPulsation();
		} else {
			_cells[_fieldController.leftCornerY()][_fieldController.leftCornerX()].stopPulsation();
			_cells[_fieldController.rightCornerY()][_fieldController.rightCornerX()].startPulsation();
		}
	}
	
	public void setNames(String player1Name, String player2Name) {
		_players[0] = adjustPlayerName(player1Name);
		_players[1] = adjustPlayerName(player2Name);
	}
	
	public void setNetworkOpponentName(String name) {
		// Stored as given, without the shortening that setNames applies.
		_players[1] = name;
	}

	public void setScoreIndicationType(boolean absoluteValue) {
		_scoreIndicators[0].setIsAbsoluteValue(absoluteValue);
		_scoreIndicators[1].setIsAbsoluteValue(absoluteValue);
	}
	
	public void showField() {
		if (_fogDistance > 0) {
			hideCells();
			showCellsInFog(0);
			showCellsInFog(1);
		} else {
			showCells();
		}
	}

	public void showGameError(String text) {
		_gameOverText.hide();
		_gameInfoText.show(text);
	}

	/**
	 * Leaves _currentPlayer unchanged, so isGameInProgress still reports the earlier state.
	 */
	public void stopGame() {
		_cells[_fieldController.leftCornerY()][_fieldController.leftCornerX()].stopPulsation();
		_cells[_fieldController.rightCornerY()][_fieldController.rightCornerX()].stopPulsation();
		_gameInfoText.hide();
		_gameOverText.hide();
		hideCells();
	}
	
	/**
	 * Flips each pair: if time[player] was hidden, time[player] and score[player] become visible,
	 * and the other player's time and score are hidden and stop updating.
	 */
	public void swapIndicators(int player) {
		boolean visible = _timeIndicators[player].isVisible();
		_timeIndicators[player].setVisible(!visible);
		_timeIndicators[player].setIgnoreUpdate(visible);
		_timeIndicators[1-player].setVisible(visible);
		_timeIndicators[1-player].setIgnoreUpdate(!visible);
		_scoreIndicators[1-player].setVisible(visible);
		_scoreIndicators[1-player].setIgnoreUpdate(!visible);
		_scoreIndicators[player].setVisible(!visible);
		_scoreIndicators[player].setIgnoreUpdate(visible);
	}

	public void updateField() {
		for (int i=0; i<GameConsts.FIELD_HEIGHT; i++) {
			// i % 2 removes the null last column of odd rows, so only real cells are read.
			int numberOfColumns = GameConsts.FIELD_WIDTH - (i % 2);
			for (int j=0; j<numberOfColumns; j++) {
				// The color comes from the controller for the same row and column.
				_cells[i][j].stopAnimation(_fieldController.cellColor(i, j));
			}
		}
		if (_fogDistance > 0) {
			showCellsInFog(_currentPlayer);
		}
	}

	public void updateScore(int player, int score, boolean showBaloon) {
		// Example: a previous score of 20 and a new one of 35 show "+15" above that player's
		// balloon position; a score that does not rise shows no balloon.
		if (showBaloon &&  score > _scores[player]) {
			_scoreBaloon[player].showBaloon(
					_scoreBaloonX[player],
					"+" + String.valueOf(score - _scores[player])
			);
		}
		_scores[player] = score;
		_scoreIndicators[player].setScore(score);
		int colorIndex;
		// The bar color is read from the player's corner cell, so updateField should run before
		// this to show the current color.
		if (player == 1) {
			colorIndex = 
				_cells[_fieldController.rightCornerY()][_fieldController.rightCornerX()].getCurrentTileIndex();
		} else {
			colorIndex = 
				_cells[_fieldController.leftCornerY()][_fieldController.leftCornerX()].getCurrentTileIndex();
		}
		_scoreLineIndicators[player].setValue(score / _totalCellsCount);
		_scoreLineIndicators[player].setColorIndex(colorIndex);
	}
	
	/**
	 * The time line shows whichever player's time was updated last.
	 */
	public void updateTime(int player, int time) {
		_timeIndicators[player].setTime(time);
		_timeLineIndicator.setValue(time);
	}

	@Override
	public void createScene() {
	}

	public GameScene(
		int constsGroup,
		SceneType type,
		FieldController controller, 
		AEImageButtonListener listener
	) {
		// mGameOverTexts must hold at least three entries: [0] is the winner format, [1] goes to
		// the game-over text, [2] is the no-winner text, and the rest are copied as info texts.
		super(constsGroup, type);
		_listener = listener;
		_fieldController = controller;
		_players = new String[2];
		_gameOverFormat = mResourcesManager.mGameOverTexts[0];
		_gameOverNobody = mResourcesManager.mGameOverTexts[2];
		_gameInfoTexts = new String[mResourcesManager.mGameOverTexts.length - 3];
		for (int i = 0; i < _gameInfoTexts.length; i++) {
			_gameInfoTexts[i] = mResourcesManager.mGameOverTexts[i+3];
		}
		_isTetATetPosition = false;
		_timeLimitValue = 0;
		_totalCellsCount = 7.38f;

		// The HUD must exist before the balloons and texts are attached to it.
		mHUD = new HUD();
		mResourcesManager.camera.setHUD(mHUD);

		// Cells are created first, because createIndicators reads the corner cells.
		createCells(mResourcesManager._cellTR);
		createCellButtons(
			mResourcesManager._cellButtonsTR,
			listener
		);
		createScoreBaloons();
		createIndicators();
		createTimeIndicators(
			mResourcesManager._fonts[0],
			mResourcesManager.mGameSceneColors,
			mResourcesManager._indicatorTR[2]
		);
		createGameOverTexts();
		
		setBackground(new Background(
			mResourcesManager.mGameSceneColors[1].red(),
			mResourcesManager.mGameSceneColors[1].green(),
			mResourcesManager.mGameSceneColors[1].blue()
		));
		// Applies the z-index raised on the two corner cells.
		sortChildren();
	}
}
