/*
 * Runs a two-player colour-filling board game inside an AndEngine fragment. A game can be played
 * on one device against another person or an AI controller, or against a remote player through a
 * Transport. A menu click opens the players dialog, which calls doStartGame. That leads to
 * startGameActivity, which reads the _gameIntent extras and the preferences and then starts
 * newGame, continueGame or a network search. Each move flows through makeStep: it updates the
 * shared FieldController and the game scene, checks for a winner and hands the turn over by
 * flipping _currentPlayer. A local game in progress is saved to and restored from the
 * GameConsts.PREFS_NAME preferences; a non-null mTransport marks network mode throughout.
 */
package org.zalnovio.fillerclassic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.andengine.ui.fragment.BaseGameFragment;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.ui.IGameInterface;

import java.util.HashMap;
import java.util.Random;

import org.zalnovio.boardgameutils.AuthHelper;
import org.zalnovio.boardgameutils.models.Game;
import org.zalnovio.boardgameutils.models.Player;
import org.zalnovio.boardgameutils.transports.NetworkTransport;
import org.zalnovio.boardgameutils.transports.Transport;
import org.zalnovio.boardgameutils.transports.TransportListener;
import org.zalnovio.xbalib.AppBrainBannerHelper;
import org.zalnovio.xbalib.AppUtils;
import org.zalnovio.xbalib.BannerAdHelper;
import org.zalnovio.xbalib.HelpActivity;

/**
 * One object serves as the engine fragment and as the listener for cell buttons, menu items, the
 * players dialog, sign-in results, transport events and ad clicks, so all callbacks share the
 * fields below.
 */
public class GameActivity extends BaseGameFragment implements AEImageButtonListener, MenuScene.IOnMenuItemClickListener, PlayersDialogFragment.StartGameListener, AppUtils.PageOpenedListener, AuthHelper.SigninListener, TransportListener, AppBrainBannerHelper.OnAdClickListener  {
    /**
     * Set in onAttach, filled lazily by hostActivity() when still null, and cleared in onDestroy.
     */
    public Activity mHostActivity = null;
    /**
     * Compared with _opponentPositions, the number parsed from the opponent-position preference.
     */
    private static final int POSITION_TET_A_TET = 1;
	private String m_theme;
	private AIController _AIController;
	/**
	 * Holds the same value as the opponent passed to doStartGame; it is written to and read from
	 * the "AILevel" preference.
	 */
	private int _AILevel;
	private SceneManager mSceneManager = null;
	private FieldController _fieldController;
	private DBAdapter _dbAdatper;
	private Random _rand;
	private TimerHandler _gameTimerHandler;
	/**
	 * Chosen in onCreateEngineOptions from the display width; it selects which GameConsts values
	 * size the camera and resources.
	 */
	private int m_constsGroup;
	/**
	 * Never launched as an activity; it only carries extras such as isNewGame, names, opponent and
	 * role into startGameActivity.
	 */
	private Intent _gameIntent;
	private boolean _isTetATetPosition;
	private ResourcesManager mResourcesManager;
	/**
	 * -1 while no result exists; otherwise the value from isGameOver, where 2 means a draw and 0
	 * or 1 is the winning side.
	 */
	private int winner;
    private Camera mCamera;
    /**
     * AIControllersFactory.HUMAN means a person plays the right side; any other value picks an AI
     * controller.
     */
    private int _opponent;
    /**
     * Index 0 is the left player and index 1 the right one, matching player indices in
     * FieldController.
     */
    private String[] _players = new String[2];
    private SoundManager _soundManager;
    /**
     * Always flipped with 1 - value, so it alternates between 0 and 1.
     */
    private int _currentPlayer;
    /**
     * While true, timer ticks do not decrement _secondsLeft.
     */
    private boolean _isTimerPaused;
    private int _fogDistance = 0;
    private boolean _isCellButtonsEnabled;
    private boolean _isGameRunning;
	/**
	 * -1 means both sides move on this device; doStartGame treats role 2 as a network game.
	 */
	private int _myRole;
	/**
	 * Seconds left for the current move; it is refilled from _timeLimitValue after every move that
	 * does not end the game.
	 */
	private int _secondsLeft;
    /**
     * onGameError shows the entry at index 1.
     */
    private final int[] _errorStringIds = {R.string.game_lost_connection, R.string.game_error};
    
	private int _timeLimitValue;
    private BannerAdHelper _adsManager = null;

	/**
	 * In a network game the interstitial is shown unless this device's seat won. In a local game
	 * it needs an AI opponent (a value above HUMAN), a winner other than 0 and an 80% random draw.
	 * Because only 0 is excluded, -1 (still running) and 2 (draw) also pass that check.
	 */
	private boolean shouldShowInterstitial() {
		boolean result = true;
		if (mTransport != null)
			result = myPos != winner;
		else
			result = _opponent > AIControllersFactory.HUMAN && winner != 0 && Math.random() < 0.8f;
		return result;
	}
	
	/**
	 * Returns the cached host activity, falling back to getActivity() the first time it is needed.
	 */
	private Activity hostActivity() {
		if (mHostActivity == null)
			mHostActivity = getActivity();
		return mHostActivity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mHostActivity = activity;
	}

	/**
	 * Wraps the engine view in a FrameLayout so a banner can sit over its top-right corner. The ad
	 * helper is created only when a network is available, so every later ad call checks
	 * _adsManager for null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layout = new FrameLayout(mHostActivity);
		layout.addView(super.onCreateView(inflater, container, savedInstanceState));
		if (AppUtils.isNetworkAvailable(mHostActivity))
			_adsManager = new BannerAdHelper(mHostActivity, getString(R.string.banner_ad_unit_id),
					getString(R.string.interstitial_ad_unit_id), layout, Gravity.TOP | Gravity.RIGHT, this);
		return layout;
	}
	
	/**
	 * Only local games are saved here; a network game cannot be resumed. The timer is paused in
	 * both cases.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (isGameInProgress() && mTransport == null)
			saveGame();			
		_isTimerPaused = true;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Returns false after stopping a running game and true otherwise, including before the scenes
	 * exist.
	 */
	public boolean onBackKeyPressed(boolean pressed) {
		if (mSceneManager == null)
			return true;
		if (mSceneManager.isGameInProgress()) {
			if (_adsManager != null && shouldShowInterstitial())
				_adsManager.showInterstitial();
			// Runs before stopGame because stopGame clears mTransport, which updateRating relies
			// on; leaving an unfinished network game counts as a loss.
			if (mTransport != null && _fieldController.isGameOver() == -1)
				updateRating(-1);
			stopGame();
			return false;
		}
		return true;
	}

	public void startGameActivity() {
		if (mHostActivity == null)
			hostActivity();
		// Clears any result from the previous game before a new or continued one starts.
		winner = -1;

		Bundle extras = _gameIntent.getExtras();
		// Missing extras count as a new game; only startOldGame puts isNewGame as false.
		_isGameRunning = !extras.getBoolean("isNewGame", true);
		boolean continueGame = _isGameRunning;

		if (continueGame)
			restoreGame();
		else {
			_myRole = extras.getInt("role", -1);
			_players[0] = extras.getString("leftName");
			if (mTransport == null)
				_players[1] = extras.getString("rightName");
			else {
				// In a network game the local player is always listed first until the opponent's
				// name is known.
				_players[0] = mMe.name;
				_players[1] = "";
			}
			_opponent = extras.getInt("opponent", AIControllersFactory.HUMAN);
		}
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
        // The preference is stored as a string, so a value that is not a number would throw
        // NumberFormatException here.
        _opponentPositions = Integer.parseInt(prefs.getString(
                getString(R.string.pr_opponent_position), "0"));
        
        // Face-to-face layout applies only to a human opponent playing on the same device (role
        // -1) with the matching position preference.
        _isTetATetPosition = _opponent == AIControllersFactory.HUMAN && _opponentPositions == POSITION_TET_A_TET && _myRole == -1;
        boolean showFogOfWar = prefs.getBoolean(getString(R.string.pr_with_fog_of_war), false);
        // A distance of 0 turns fog of war off.
        _fogDistance = showFogOfWar ? prefs.getInt(getString(R.string.pr_fog_distance), 3) :  0;
        boolean showTimeLimit = prefs.getBoolean(getString(R.string.pr_time_limit), false);
        // The && chain forms the whole condition of the ?: operator. A limit, with a default of
        // 10, applies only against a human opponent, either face to face or with a role set, and
        // only when the time-limit preference is on.
        _timeLimitValue = _opponent == AIControllersFactory.HUMAN && (_opponentPositions == POSITION_TET_A_TET || _myRole != -1) && 
        		showTimeLimit ? prefs.getInt(getString(R.string.pr_time_limit_value), 10) : 0;
    	// Init AI
        if (_opponent != AIControllersFactory.HUMAN) {
        	// The AI shares _fieldController with the scene, so it reads the same board that
        	// makeStep changes; its name replaces the right player's name.
        	_AIController = AIControllersFactory.getAIController(mHostActivity, _opponent, _fieldController);
        	_players[1] = _AIController.playerName();
        	_AIController.newGame(_AIController.AISide());
        } 
        if (_adsManager != null)
        	try {
				// The banner is hidden in the face-to-face layout.
				_adsManager.setBannerVisible(!_isTetATetPosition);
			} catch (Exception e) {
	            AppUtils.reportException(mHostActivity, getString(R.string.pr_crashlogs), e);
			}

        mSceneManager.setScene(SceneType.SCENE_GAME);
        mSceneManager.gameScene.setScoreIndicationType(prefs.getBoolean(getString(R.string.pr_indicator_absolute), false));
        // Only a local game can be continued from saved state.
        if (_isGameRunning && mTransport == null)
        	continueGame();
        else {
        	if (mTransport == null) {
        		newGame();
              	// Player names are recorded after the board is set up, marking whether the right
              	// side is a person.
              	_dbAdatper.savePlayers(_players[0], _players[1], true, 
              			_opponent == AIControllersFactory.HUMAN);
        	} else {
        		mSceneManager.gameScene.enableCellButtons(_currentPlayer, false);
            	_isCellButtonsEnabled = false;
        		// The network search is sent with a limit of 0; processInitInfo later takes the
        		// limit from the found game.
        		_timeLimitValue = 0;
        		newGame();
              	mSceneManager.gameScene.enableCellButtons(0, false);
              	// The field stays hidden until both players are ready (processReady).
              	mSceneManager.gameScene.hideField();
              	mTransport.findGame(mMe, _fieldController, _timeLimitValue, _fogDistance);
        	}
        }
	}

	/**
	 * Ends the current game and returns to the menu; network games are left and local games are
	 * saved so Continue can resume them.
	 */
	public void stopGame() {
		mSceneManager.gameScene.stopGame();
		GameMenuScene gms = mSceneManager.gameMenuScene;
		if (mTransport != null) {
			// Clears mTransport, so the code after this point sees local mode.
			stopNetworkGame();
			gms.setVisibleContinueMenu(false);
		} else {
			saveGame();
			gms.setVisibleContinueMenu(_isGameRunning);
		}
		_isTimerPaused = true;
        if (_adsManager != null)
        	try {
				_adsManager.setBannerVisible(false);
			} catch (Exception e) {
	            AppUtils.reportException(mHostActivity, getString(R.string.pr_crashlogs), e);
			}
		// Without this, the one-second timer would keep firing on the menu.
		mEngine.unregisterUpdateHandler(_gameTimerHandler);
		_gameTimerHandler = null;
		mSceneManager.setScene(SceneType.SCENE_MENU);
	}

	/**
	 * ID_NEW_GAME stops a network game but restarts a local one; any other value is a colour index
	 * for a move.
	 */
	@Override
	public void onAEImageButtonClick(int pressedColorIndex) {
		// The new game / stop button
		if (pressedColorIndex == GameConsts.ID_NEW_GAME) {
			if (mTransport != null)
				stopGame();
			else
				newGame();
		} else {
			makeStep(pressedColorIndex);
	        if (_timeLimitValue != 0)
	        	mSceneManager.gameScene.swapIndicators(1 - _currentPlayer);
			// With a role set, this device's buttons lock after its own move; in network mode the
			// colour is sent as {"c": colour}.
			if (_myRole != -1) {
	        	mSceneManager.gameScene.enableCellButtons(_currentPlayer, false);
	        	_isCellButtonsEnabled = false;
				if (mTransport == null)
					stopGame();
				else {
					HashMap<String, Object> turn = new HashMap<String, Object>();
					turn.put("c", pressedColorIndex);
					mTransport.makeTurn(turn);
				}
			}
		}
		
		// For AI games the timestamp is instead set in onAEImageButtonFinish after the AI answers.
		if (_opponent == AIControllersFactory.HUMAN)
			AEImageModeButton.enablingTimestamp = SystemClock.uptimeMillis(); 
	}

	/**
	 * Returns true when the move is ignored (negative current player) or ends the game, and false
	 * when the turn passes on.
	 */
	public boolean makeStep(int pressedColorIndex) {
		if (_currentPlayer < 0)
			return true;
		// setNewColor returns the mover's score, which is shown straight away.
		int scores = _fieldController.setNewColor(_currentPlayer, pressedColorIndex);
        mSceneManager.gameScene.updateField();
        mSceneManager.gameScene.updateScore(_currentPlayer, scores, true);
        // Once a move's score exceeds COUNT_CELLS_QUATER, an interstitial is requested while the game is still
        // running.
        if (scores > GameConsts.COUNT_CELLS_QUATER && _adsManager != null)
			_adsManager.requestInterstitial();
		winner = _fieldController.isGameOver();
		
        if (winner != -1) {
        	String newRating = null;
			if (mTransport != null) {
				// 2 means a draw
				int result = winner == 2 ? 0 : winner == myPos ? 1 : -1; 
				newRating = updateRating(result);
				// Makes onMenuItemClicked ignore the next menu click after a network game ends.
				mMenuClickCounter = 1;
			}
			_isGameRunning = false;
			// Because _isGameRunning is now false, only the running flag is saved, so Continue is
			// not offered for a finished game.
			saveGame();
            mSceneManager.gameMenuScene.setVisibleContinueMenu(false);
            saveStats(winner);
            mSceneManager.gameScene.gameOver(winner, newRating);
			_soundManager.play(SoundManager.GAME_OVER);
			return true;
		} else {
	        _currentPlayer = 1 - _currentPlayer;
	        mSceneManager.gameScene.setCurrentPlayer(_currentPlayer, false);
			_soundManager.play(pressedColorIndex);
		}
        // Only reached when play continues, giving the next player a full limit.
        _secondsLeft = _timeLimitValue;
        return false;
	}

	/**
	 * Starts a local board (or a blank one before a network search) with a gong, a fresh timer and
	 * a starting player.
	 */
	public void newGame() {
		_soundManager.play(SoundManager.GONG);
		_secondsLeft = 0;
	    if (_timeLimitValue != 0)
	    	createGameTimerHandler();
		if (_myRole == -1) {
			// In local play the first player is random; with a role set, player 0 starts and the
			// game is not marked running, so saveGame stores nothing for it.
			_currentPlayer = _rand.nextInt(2);
			_isGameRunning = true;
		} else {
			_currentPlayer = 0;
			_isGameRunning = false;
		}
		_fieldController.newGame();
		// Example: local play with player 1 starting gives swapPlayer 0; with a role set it is
		// always 0.
		int swapPlayer = _myRole == -1 ? 1 - _currentPlayer : 0;
		mSceneManager.gameScene.newGame(_players[0], _players[1], _currentPlayer, swapPlayer, 
				_timeLimitValue, _isTetATetPosition, _fogDistance);
        // If the AI's side was drawn to start, it moves at once, excluding the left corner's
        // colour as it does after each human move.
        if (_opponent != AIControllersFactory.HUMAN && _AIController.AISide() == _currentPlayer)
        	makeStep(_AIController.selectColor(_fieldController.leftCornerColor()));
        
		AEImageModeButton.enablingTimestamp = SystemClock.uptimeMillis(); 
        _secondsLeft = _timeLimitValue;
	}

	/**
	 * Loads what saveGame stored; the role is forced to -1 because only local games are saved. For
	 * AI games the right name is not stored, and startGameActivity replaces it with the AI's name
	 * anyway.
	 */
	private void restoreGame() {
		SharedPreferences prefs = mHostActivity.getSharedPreferences(GameConsts.PREFS_NAME, 0);
		_players[0] = prefs.getString("leftName", "Left");
		_players[1] = prefs.getString("rightName", "Right");
		_opponent = prefs.getInt("opponent", AIControllersFactory.HUMAN);
		_timeLimitValue = prefs.getInt("timeLimit", 0);
		_myRole = -1;
	}

	/**
	 * Rebuilds the saved board and scores; if no board was saved, or its corners come back without
	 * a colour, it starts a new game instead.
	 */
	private void continueGame() {
        _isGameRunning = _myRole == -1;
		SharedPreferences prefs = mHostActivity.getSharedPreferences(GameConsts.PREFS_NAME, 0);
		// Defaults of 1 are used when no score was saved.
		int leftScore = prefs.getInt("leftScore", 1);
		int rightScore = prefs.getInt("rightScore", 1);
		_currentPlayer = prefs.getInt("currentPlayer", 0);
		String field = prefs.getString("cells", "");
		if (field.isEmpty()) {
			newGame();
			return;
		}
        if (_timeLimitValue != 0)
        	createGameTimerHandler();
		
		_fieldController.deserialize(field, leftScore, rightScore);
		// A corner colour of NO_COLOR after deserializing marks the saved field as unusable, so a fresh
		// game starts.
		if (_fieldController.leftCornerColor() == ColorCell.NO_COLOR || _fieldController.rightCornerColor() == ColorCell.NO_COLOR) {
			newGame();
			return;
		}
		int swapPlayer = _myRole == -1 ? (1 - _currentPlayer) : 0;
		mSceneManager.gameScene.continueGame(_players[0], _players[1], 
				_currentPlayer, swapPlayer, leftScore, rightScore, _timeLimitValue, _isTetATetPosition, _fogDistance);
		AEImageModeButton.enablingTimestamp = SystemClock.uptimeMillis(); 
        // Without a saved value the current move gets the full limit.
        _secondsLeft = prefs.getInt("secondsLeft", _timeLimitValue);
	}
	
	private boolean isGameInProgress() {
        return mSceneManager != null && mSceneManager.isGameInProgress();
	}

	/**
	 * When the game is not running, only the flag is written; older keys stay but are ignored
	 * because continueGame is reached only when the flag is true. apply() writes in the
	 * background.
	 */
	private void saveGame() {
		SharedPreferences prefs = mHostActivity.getSharedPreferences(GameConsts.PREFS_NAME, 0);
		SharedPreferences.Editor prefsE = prefs.edit();
		prefsE.putBoolean("isGameRuning", _isGameRunning);
		if (_isGameRunning) {
			prefsE.putString("leftName", _players[0]);
			if (_opponent == AIControllersFactory.HUMAN)
				prefsE.putString("rightName", _players[1]);
			prefsE.putInt("leftScore", _fieldController.playerScore(0));
			prefsE.putInt("rightScore", _fieldController.playerScore(1));
			prefsE.putInt("opponent", _opponent);
			prefsE.putInt("currentPlayer", _currentPlayer);
			prefsE.putInt("timeLimit", _timeLimitValue);
			prefsE.putInt("secondsLeft", _secondsLeft);
			prefsE.putString("cells", _fieldController.serialize());
		}
		prefsE.apply();
	}

	/**
	 * The winner's name is passed first and the loser's second.
	 */
	private void saveStats(int winnerIndex) {
		// 2 means a draw; network games are not stored locally
		if (mTransport == null && winnerIndex != 2)
			_dbAdatper.saveStats(_players[winnerIndex], _players[1 - winnerIndex]);
	}
	
	@Override
	public void onResume() {
		// The engine is created before super.onResume if it does not yet exist.
		if (mEngine == null) {
			mEngine = onCreateEngine(onCreateEngineOptions());
			mEngine.start();
		}
		super.onResume();
		_isTimerPaused = false;
		hostActivity();
		
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
		String newTheme = prefs.getString(getString(R.string.pr_theme), "classic");
		// The theme is reapplied only when the preference changed while away, for example in the
		// settings screen.
		if (!newTheme.equals(m_theme)) {
			m_theme = newTheme;
			if (mSceneManager != null)
				mSceneManager.updateTheme(newTheme);
		}
        if (_soundManager != null)
        	_soundManager.enableSound(prefs.getBoolean(getString(R.string.pr_sound), false));
		// The saved flag, not the in-memory value, decides whether Continue is shown.
		_isGameRunning = isFillerGameRunning();
        if (mSceneManager != null && mSceneManager.gameMenuScene != null)
        	mSceneManager.gameMenuScene.setVisibleContinueMenu(_isGameRunning);
        if (mSceneManager != null && mSceneManager.gameScene != null)
        	mSceneManager.gameScene.setScoreIndicationType(prefs.getBoolean(getString(R.string.pr_indicator_absolute), false));
        // May start sign-in again if the user had not signed out.
        restoreSignedInState();
	}

	private boolean isFillerGameRunning() {
		SharedPreferences prefs = mHostActivity.getSharedPreferences(GameConsts.PREFS_NAME, 0);
		return prefs.getBoolean("isGameRuning", false);
	}

	/**
	 * Called after the human's move finishes; in an AI game the AI answers at once unless that
	 * move ended the game, and the human's colour is passed to selectColor.
	 */
	@Override
	public void onAEImageButtonFinish(int pressedColorIndex) {
		if (_opponent != AIControllersFactory.HUMAN) {
			if (_fieldController.isGameOver() == -1) {
				int colorIndex = _AIController.selectColor(pressedColorIndex);
				makeStep(colorIndex);
	        }
			AEImageModeButton.enablingTimestamp = SystemClock.uptimeMillis(); 
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // mHostActivity is already set because onAttach runs before onCreate.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
        m_theme = prefs.getString(getString(R.string.pr_theme), "classic");
        _soundManager = new SoundManager();
        _soundManager.enableSound(prefs.getBoolean(getString(R.string.pr_sound), false));
        setupNetworkGame();
		_fieldController = new FieldController(GameConsts.FIELD_WIDTH, GameConsts.FIELD_HEIGHT, GameConsts.NUM_COLORS);
		_dbAdatper = new DBAdapter(mHostActivity);
       	// Used only to pick the starting player in newGame.
       	_rand = new Random();
        if (AppUtils.isNetworkAvailable(mHostActivity))
        	BannerAdHelper.initAds(mHostActivity);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		if (mHostActivity == null)
			hostActivity();
		// Displays wider than 1000 pixels use the large constants group.
		m_constsGroup = mHostActivity.getWindowManager().getDefaultDisplay().getWidth() > 1000 ? GameConsts.GROUP_LARGE: GameConsts.GROUP_SMALL;
        final int SCREEN_WIDTH = GameConsts.constValue(m_constsGroup, GameConsts.CAMERA_WIDTH);
        final int SCREEN_HEIGHT = GameConsts.constValue(m_constsGroup, GameConsts.CAMERA_HEIGHT);

        mCamera = new Camera(0.0F, 0.0F, SCREEN_WIDTH, SCREEN_HEIGHT);

        // A fixed landscape orientation and a ratio policy keep the camera's aspect ratio on any
        // screen.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, 
        		new RatioResolutionPolicy(SCREEN_WIDTH, SCREEN_HEIGHT), mCamera);

		engineOptions.getAudioOptions().setNeedsSound(true).setNeedsMusic(true);
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		return engineOptions;
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Only the splash resources load here; the rest load on the thread started in
		// onPopulateScene.
		mResourcesManager = ResourcesManager.prepareManager(this, mHostActivity, m_constsGroup, m_theme, mEngine, mCamera, getVertexBufferObjectManager());
		mResourcesManager.loadSplashResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
        // The scene manager is a shared instance that is given the same field controller the game
        // logic uses.
        mSceneManager = SceneManager.getInstance();
        mSceneManager.setFieldController(_fieldController);
		pOnCreateSceneCallback.onCreateSceneFinished(mSceneManager.createSplashScene(m_constsGroup));
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// Sounds and scenes load on a separate thread, so the populate callback finishes at once
		// while the splash scene shows. Sign-in badges are set once the menu exists.
		final Thread loadingThread = new Thread(new Runnable() {
			@Override
			public void run() {
				_soundManager.loadSounds(mEngine, mHostActivity);
				mSceneManager.prepareScenes(_isGameRunning);
		        if (mAuthHelper != null && mAuthHelper.isSignIn())
		        	updatePlayerInfo();
		        else
		        	mSceneManager.gameMenuScene.activateBadges(false, null, null);
			}
		});
		loadingThread.start();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHostActivity = null;
		if (_adsManager != null)
			_adsManager.destroy();
	}

	/**
	 * Called by the players dialog. A network game (role 2) needs a connection and a signed-in
	 * player; otherwise mAutostartNetworkGame is set, sign-in starts, and onFBSiginSuccess starts
	 * the game later.
	 */
	@Override
	public void doStartGame(String leftPlayer, String rightPlayer, int opponent,
			int gameMode, int role) {
		_opponent = opponent;
		// _opponent is assigned first because savePlayersInfo reads the field rather than its
		// parameter for two of its writes.
		savePlayersInfo(leftPlayer, rightPlayer, opponent, role);
		_AILevel = opponent;
		_gameIntent = new Intent(mHostActivity, GameActivity.class);
		_gameIntent.putExtra("leftName", leftPlayer);
		_gameIntent.putExtra("rightName", rightPlayer);
		_gameIntent.putExtra("opponent", opponent);
		_gameIntent.putExtra("role", role);
		
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
        _fogDistance = prefs.getBoolean(getString(R.string.pr_with_fog_of_war), false) ? prefs.getInt(getString(R.string.pr_fog_distance), 3) :  0;
			
		// role 2 is a network game
		if (role == 2)
			if (AppUtils.isNetworkAvailable(mHostActivity)) {
				if (mMe != null && mAuthHelper.isSignIn())
					startNetworkGame();
				else {
					mAutostartNetworkGame = true;
					onFBSignIn();
				 }
			} else
				showText(getString(R.string.no_internet_error));
		else
			startGameActivity();
	}
	
	/**
	 * Opens the help screen with the layout, view, text and colour resources it should use.
	 */
	private void showHelp() {
		Intent intent = new Intent(mHostActivity, HelpActivity.class);
		intent.putExtra("layoutID", R.layout.help);
		intent.putExtra("viewerID", R.id.help_content);
		intent.putExtra("helpFileID", R.string.help_file);
		intent.putExtra("colorID", R.color.background);
		startActivity(intent);
	}

	
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene,
			IMenuItem pMenuItem, float pMenuItemLocalX,
			float pMenuItemLocalY) {
		// Clicks are swallowed while the counter is positive (set by makeStep after a network game
		// ends).
		if (mMenuClickCounter > 0) {
			mMenuClickCounter--;
			return false;
		}
			
		switch(pMenuItem.getID()) {
			case GameMenuScene.MENU_CONTINUE:
				startOldGame();
				return true;
			case GameMenuScene.MENU_START:
				// Falls through to return false after opening the players dialog.
				startGame();
				break;
			case GameMenuScene.MENU_STATS:
				startActivity(new Intent(mHostActivity, StatsActivity.class));
				return true;
			case GameMenuScene.MENU_SETTINGS:
				startActivity(new Intent(mHostActivity, PrefsActivity.class));
				return true;
			case GameMenuScene.MENU_HELP:
				showHelp();
				return true;
			case GameMenuScene.MENU_ABOUT:
				// The About screen gets this fragment through a static field to report back
				// rating-dialog events.
				AboutActivity.sRatingDialogListener = this;
				startActivity(new Intent(mHostActivity, AboutActivity.class));
				return true;
		    case GameMenuScene.MENU_RATING:
		        // Dialogs must be shown on the UI thread, so the rating dialog is posted there.
		        mHostActivity.runOnUiThread(new Runnable() {  
		            @Override
		            public void run() {
		            	AppUtils.showRatingDialog(mHostActivity, GameActivity.this, R.style.AppCompatAlertDialogStyle, R.string.rate, R.string.rating_new, 
		            			R.string.rating_old, BuildConfig.RATE_URL_PREFIX);
		            }
		        });
		        return true;
			case GameMenuScene.MENU_GOOGLE_GAMES:
				// The same item signs in or signs out, depending on the current state
				// (onFBSignIn).
				if (AppUtils.isNetworkAvailable(mHostActivity))
					onFBSignIn();
				else
					showText(getString(R.string.no_internet_error));
				return true;
			case GameMenuScene.MENU_FB:
				AppUtils.openUrl(mHostActivity, "https://social.example/pages/sample-page");
				return true;
			case GameMenuScene.MENU_TWITTER:
				AppUtils.openUrl(mHostActivity, "https://microblog.example/sample-account");
				return true;
			default:
				return false;
		}
		return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		// Sign-in results are passed to the auth helper before the base class handles them.
		if (mAuthHelper != null)
			mAuthHelper.onActivityResult(requestCode, responseCode, intent);
		super.onActivityResult(requestCode, responseCode, intent);
	}

	//////////////////////////////////////// Network game support ////////////////////////////////////////

	private int myPos;

	private int mMenuClickCounter = 0;
	private AlertDialog m_waitingAlert;
	/**
     * The player.
     */
	private Player mMe = null;
	/**
     * The authenticator helper class which used.
     */
	private AuthHelper mAuthHelper = null;
	/**
	 * Non-null only between startNetworkGame and stopNetworkGame; most branches test it to tell
	 * network from local play.
	 */
	private Transport mTransport = null;
	private Game mGame;
	/**
	 * Set when a network game was requested before sign-in finished.
	 */
	private boolean mAutostartNetworkGame = false;
	private int _opponentPositions;
    
    private void setupNetworkGame() {
        mAuthHelper = new AuthHelper(this);
    }
	
	/**
	 * Leaving a network game after an opponent joined counts as a loss; a local game is left for
	 * onPause to save.
	 */
	@Override
	public void onStop() {
		if (mTransport != null) {
			if (isNetworkGameInProgress())
				mTransport.updateStat(-1);
			stopGame();
		}
		if (mAuthHelper != null)
			mAuthHelper.onStop();
		super.onStop();
	}
	
	/**
	 * Posts the toast to the UI thread, so it can be called from any thread.
	 */
	public void showText(final String text) {
		mHostActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(mHostActivity, text, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}
	
	/**
	 * The transport is created before startGameActivity so that method takes the network branch
	 * and starts a search.
	 */
	private void startNetworkGame() {
		mAutostartNetworkGame = false;
		showWaitingAlert();
		mSceneManager.gameScene.enableCellButtons(0, false);
		mSceneManager.gameScene.enableCellButtons(1, false);
    	mSceneManager.gameScene.hideField();
    	mTransport = new NetworkTransport(this);
    	startGameActivity();
	}

	private void startGame() {
		_isCellButtonsEnabled = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
        // The opponent preference is stored as a string and parsed; the default "1" is used when
        // it is missing.
        int opponent = Integer.parseInt(sp.getString(getString(R.string.pr_opponent), "1"));
        _AILevel = sp.getInt("AILevel", 1);
        PlayersDialogFragment.newInstance(sp.getString("leftPlayer", ""), 
        		sp.getString("rightPlayer", ""), 
        		opponent == AIControllersFactory.HUMAN,
        		_AILevel, sp.getInt("role", -1), this).show(getActivity().getSupportFragmentManager(), "dialog");
	}

	/**
	 * Marks the intent as a continued game so startGameActivity restores saved state.
	 */
	private void startOldGame() {
		_gameIntent = new Intent(mHostActivity, GameActivity.class);
		_gameIntent.putExtra("isNewGame", false);
		startGameActivity();
	}

	private void showWaitingAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mHostActivity);
		builder.setMessage(R.string.game_waiting);
		builder.setCancelable(false);
		// Cancelling the wait stops the game, which also leaves the network search.
		builder.setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				stopGame();
			}
		});
		m_waitingAlert = builder.create();
		m_waitingAlert.show();
	}
	
	/**
	 * Expects mTransport to be set; stopGame calls it only in network mode.
	 */
	private void stopNetworkGame() {
		if (m_waitingAlert != null) {
			m_waitingAlert.dismiss();
			m_waitingAlert = null;
		}
		mTransport.leaveGame();
		mGame = null;
    	mTransport = null;
	}
	
	private void savePlayersInfo(String leftPlayer, String rightPlayer,
			int opponent, int role) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("leftPlayer", leftPlayer);
        // Stores the _opponent field, set just before in doStartGame, rather than the opponent
        // parameter.
        editor.putString(getString(R.string.pr_opponent), Integer.toString(_opponent));
        if (_opponent == AIControllersFactory.HUMAN)
	        editor.putString("rightPlayer", rightPlayer);
        editor.putInt("AILevel", opponent);
        editor.putInt("role", role);
        // commit() writes at once, so the settings are already in place when startGame next reads
        // them.
        editor.commit();
	}

	/**
	 * The one-second handler resets itself on every tick, so it repeats until stopGame unregisters
	 * it; each call registers a new handler and the field keeps only the latest.
	 */
	private void createGameTimerHandler() {
    	_isTimerPaused = false;
        _gameTimerHandler = new TimerHandler(1.0F, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
        		_gameTimerHandler.reset();
        		updateGameTimer();
            }
        });
        mEngine.registerUpdateHandler(_gameTimerHandler);
	}

	/**
	 * With a limit of 10, ticks show 9 down to 0, and the tick that reaches 0 forces a move.
	 */
	private void updateGameTimer() {
		if (_secondsLeft > 0 && !_isTimerPaused) {
			mSceneManager.gameScene.updateTime(_currentPlayer, --_secondsLeft);
			if (_secondsLeft == 0) {
				forceMakeStep();
			}
		}
	}

	/**
	 * A move is forced only when this device may move: the buttons are enabled, or both sides are
	 * local.
	 */
	private void forceMakeStep() {
		if (_isCellButtonsEnabled || _myRole == -1)
			onAEImageButtonClick(_fieldController.freeColorForPlayer(_currentPlayer));
	}

	/**
	 * Shows the signed-in badges with the player's rating and stats, if a player is known.
	 */
	private void updatePlayerInfo() {
		if (mMe != null)
			showGGSStatus(true, mMe.ratingString(), mMe.statSring());
	}
	
	/**
	 * A network game counts as in progress once a second player is present.
	 */
	private boolean isNetworkGameInProgress() {
		return mGame != null && mGame.secondPlayer != null;
	}

	@Override
	public void onFBSiginSuccess(Player me) {
		try {
			mMe = me;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
	        saveSignedInState(prefs);
			// updatePlayerInfo rewrites the sign-out flag through showGGSStatus, so its value is
			// the one kept when mMe is set.
			updatePlayerInfo();
			if (mAutostartNetworkGame)
				startNetworkGame();
				
		} catch (Exception e) {
            AppUtils.reportException(mHostActivity, getString(R.string.pr_crashlogs), e);
        }
	}
	
	/**
	 * Stores the sign-out flag as the inverse of isSignIn and updates the menu badges, if the
	 * scene already exists.
	 */
	private void showGGSStatus(final boolean isSignIn, String rating, String stat) {
		if (mHostActivity != null) {
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
	        AppUtils.saveBoolean(prefs, getString(R.string.pr_sign_out), !isSignIn);
	        SceneManager sm = mSceneManager;
			if (sm != null && sm.gameMenuScene != null) {
				sm.gameMenuScene.activateBadges(isSignIn, rating, stat);
			}
		}
	}

	@Override
	public void onFBSiginFailed(int error) {
		mMe = null;
		showGGSStatus(false, null, null);
	}

	private void restoreSignedInState() {
		if (AppUtils.isNetworkAvailable(mHostActivity)) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
			// The default of true means sign-in does not start automatically when no choice was
			// ever saved.
			if (!mAuthHelper.isSignIn() && !prefs.getBoolean(getString(R.string.pr_sign_out), true))
				onFBSignIn();
		}
	}

	private void saveSignedInState(SharedPreferences prefs) {
		prefs.edit().putBoolean(getString(R.string.pr_sign_out), mAuthHelper.isSignIn()).apply();
	}

	/**
	 * Runs after the opponent info dialog is confirmed: it reveals the field and enables buttons
	 * only when it is this seat's turn.
	 */
	public void processReady() {
        mSceneManager.gameScene.showField();
        _isCellButtonsEnabled = true;
        mSceneManager.gameScene.setCurrentPlayer(_currentPlayer, true);
        mSceneManager.gameScene.enableCellButtons(_currentPlayer, _currentPlayer == myPos);
        if (_timeLimitValue != 0) {
            _secondsLeft = _timeLimitValue;
        	mSceneManager.gameScene.swapIndicators(_currentPlayer);
        }
	}
	
	public void processInitInfo(int width, int height, String firstPlayerName, int timeLimit, int firstTurn,
			int fogDistance) {
    	// The board size, first turn, fog and time limit come from the network game rather than
    	// the preferences.
    	_fieldController.recreateField(width, height);
    	_currentPlayer = firstTurn;
    	_fogDistance = fogDistance;
    	_timeLimitValue = timeLimit;
        if (_timeLimitValue != 0)
        	createGameTimerHandler();
        mSceneManager.gameScene.setNames(_players[0], _players[1]);
	}

	/**
	 * Toggles sign-in: when already signed in it signs out and records that choice; otherwise it
	 * records the wish to stay signed in and starts sign-in.
	 */
	private void onFBSignIn() {
        if (mAuthHelper.isSignIn()) {
        	mMe = null;
            mAuthHelper.signOut();
            mSceneManager.gameMenuScene.activateBadges(false, null, null);
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mHostActivity);
        	AppUtils.saveBoolean(prefs, getString(R.string.pr_sign_out), true);
        } else {
        	AppUtils.saveBoolean(PreferenceManager.getDefaultSharedPreferences(mHostActivity), getString(R.string.pr_sign_out), false);
        	mAuthHelper.onStart(mHostActivity);
        	mAuthHelper.signIn("YOUR_CLIENT_ID.apps.googleusercontent.com");
        }
    }

	/**
	 * Sets up a network board from the colours the transport provided. All buttons start locked,
	 * and _isGameRunning stays false unless the role is -1.
	 */
	public void newGame(int[] initialBoard) {
		_soundManager.play(SoundManager.GONG);
		_isGameRunning = _myRole == -1;
		_fieldController.newGame(initialBoard);
		mSceneManager.gameScene.newGame(_players[0], _players[1], _currentPlayer, 1, 
				_timeLimitValue, false, _fogDistance);
        mSceneManager.gameScene.enableCellButtons(_currentPlayer, false);
    	_isCellButtonsEnabled = false;
		AEImageModeButton.enablingTimestamp = SystemClock.uptimeMillis(); 
        _secondsLeft = _timeLimitValue;
	}

	/**
	 * This device created the game, so it takes seat 0 and the game's first turn.
	 */
	@Override
	public void onGameCreated(Game game) {
		mGame = game;
    	_currentPlayer = game.firstTurn;
    	myPos = 0;
	}

	/**
	 * Buttons are re-enabled before makeStep, which then hands the turn to this device.
	 */
	public void makeNetworkOpponentStep(int color) {
        mSceneManager.gameScene.enableCellButtons(_currentPlayer, true);
		_isCellButtonsEnabled = true;
		makeStep(color);
        if (_timeLimitValue != 0)
        	mSceneManager.gameScene.swapIndicators(_currentPlayer);
	}

	@Override
	public void onOpponentJoined(Player opponent) {
   		// Closes the waiting dialog once someone joins this device's game.
   		if (m_waitingAlert != null) {
   			m_waitingAlert.dismiss();
   			m_waitingAlert = null;
   		}
		_players[0] = mMe.name;
		_players[1] = mGame.secondPlayer.name;
		mSceneManager.gameScene.setNames(_players[0], _players[1]);
		// The opponent info dialog leads to processReady when confirmed.
		mTransport.cleanGame(); 
		showOpponentInfo(opponent);
	}

	@Override
	public void onOpponentMadeTurn(HashMap<String, Object> turn) {
		// The value arrives as a Long; the chained casts would throw ClassCastException if it
		// arrived as any other type.
		makeNetworkOpponentStep((int) (long) (Long) turn.get("c"));
	}

	@Override
	public void onOpponentLeftGame() {
		// An opponent leaving an unfinished game counts as a win; the dialog shows the new rating
		// and returns to the menu when confirmed.
		if (isGameInProgress() && _fieldController.isGameOver() == -1) {
			String newRating = updateRating(1);
			AlertDialog.Builder builder = new AlertDialog.Builder(mHostActivity);
			builder.setTitle(R.string.game_terminated).setMessage(newRating).setPositiveButton(
					android.R.string.ok, new DialogInterface.OnClickListener() {		
				@Override
				public void onClick(DialogInterface dialog, int which) {
					stopGame();
				}
			}
		).setCancelable(false);
			builder.create().show();
		}
	}
	
	/**
	 * Reads mMe.rating before and after reporting the result. For example, 1500 then 1512 gives a
	 * message with 1512 and a change of 12.
	 */
	private String updateRating(int result) {
		double oldRank = mMe.rating;
		mTransport.updateStat(result);
		updatePlayerInfo();
		double newRank = mMe.rating;
		return getString(R.string.game_new_rating_format, newRank, newRank - oldRank);
	}
	
	/**
	 * Shows the opponent's name, rating, wins and losses; confirming it starts play through
	 * processReady.
	 */
	private void showOpponentInfo(Player opponent) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mHostActivity);
		builder.setTitle(R.string.opponent_text);
		builder.setMessage(getString(R.string.game_opponent_info_format, 
				opponent.name, opponent.rating, opponent.wins, opponent.losts));
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				processReady();
			}
		});
		builder.create().show();
	}

	@Override
	public void onGameError() {
		// Leaves the game but keeps mTransport, so a later stopGame still takes the network path.
		mTransport.leaveGame();
		mSceneManager.gameScene.showGameError(getResources().getString(_errorStringIds[1]));
	}

	@Override
	public void onGameFound(Game game) {
   		if (m_waitingAlert != null) {
   			m_waitingAlert.dismiss();
   			m_waitingAlert = null;
   		}
		mGame = game;
		_players[0] = game.firstPlayer.name;
		_players[1] = mMe.name;
		// A device that joins a found game takes seat 1, and the first player's name goes on the
		// left.
		myPos = 1;
		processInitInfo(game.w, game.h, game.firstPlayer.name, game.tl, game.firstTurn, game.fd);
        // Copies the transport's list of cell colours into the int array that
        // FieldController.newGame expects.
        int size = game.c.size();
        int[] c = new int[size];
        for (int i=0; i < size; i++) {
        	c[i] = game.c.get(i).intValue();
        }
		newGame(c);
		// The field stays hidden until the opponent dialog is confirmed.
		mSceneManager.gameScene.hideField();
        showOpponentInfo(game.firstPlayer);
	}

	private boolean isGameStarted() {
		return false;
	}

	@Override
	public void onAdClick() {
	}

	@Override
	public void onAppPageOpened() {
	}
	
}
