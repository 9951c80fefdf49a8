/*
 * Builds the main menu as a child MenuScene of this scene: one text item per entry of itemNames,
 * framed by blank spacer items, plus up to two optional logo sprites near the top right and a game
 * badge with rating and stats text. The logo sprites implement IMenuItem and are registered as
 * touch areas of that menu scene, so their IDs reach the same click listener as the text items.
 * createMenu must run before setVisibleContinueMenu, because it creates the child scene, the
 * continue item and the badge fields. createScene and disposeScene do nothing here.
 */
package org.zalnovio.fillerclassic;

import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;

import javax.microedition.khronos.opengles.GL10;

public class GameMenuScene extends BaseScene {
    /**
     * IDs seen by the click listener. Text items get their index in itemNames as their ID, so
     * values 0 to 5 only match when the names are passed in this order. MENU_FB and MENU_TWITTER
     * are used as logo sprite IDs.
     */
    public static final int MENU_CONTINUE = 0;
    public static final int MENU_START = 1;
    public static final int MENU_STATS = 2;
    public static final int MENU_SETTINGS = 3;
    public static final int MENU_HELP = 4;
    public static final int MENU_ABOUT = 5;
	public static final int MENU_RATING = 6;
	public static final int MENU_GOOGLE_GAMES = 7;
	public static final int MENU_GOOGLE_GAMES_LB = 8;
	public static final int MENU_GOOGLE_GAMES_ACHIVS = 9;
	public static final int MENU_FB = 10;
	public static final int MENU_TWITTER = 11;

	/**
	 * Created anew by each createMenu call and installed as this scene's child scene.
	 */
	private MenuScene mMenuChildScene;
    /**
     * The decorated item built from itemNames[0]; the code only changes its visibility, through
     * setVisibleContinueMenu.
     */
    private IMenuItem mContinueItem;
    /**
     * Stays null until createMenu runs, and activateBadges does nothing while it is null.
     */
    private AnimatedSpriteMenuItem mGameBadge = null;
    private Text mRatingText;
    private Text mStatText;
    
    /**
     * sBadgeOffsetY places the first logo below CAMERA_HEIGHT, and sBadgeDelta is the gap to
     * the second logo. For example, if CAMERA_HEIGHT is 800, the first logo is at y 720 and the second
     * at y 600.
     */
    private static int sBadgeOffsetY = 80, sBadgeDelta = 120;

     
    @Override
    public void createScene() {
    }    
 
    @Override
    public void disposeScene() {
    }
    
    /**
     * A fixed image that acts as a menu item: it reports its constructor ID to the menu's click
     * listener and has no selected look. It is built with per-frame updates switched off.
     */
    class LogoSprite extends Sprite implements IMenuItem{
    	private int _ID;
    	
    	public	LogoSprite( final int id, final int pX, final int pY,  final ITextureRegion pTextureRegion)
    	{
    		super( pX, pY, pTextureRegion, mResourcesManager.vbom);
    		_ID = id;
    		setIgnoreUpdate(true);
    	}
		@Override
		public int getID() {
			return _ID;
		}

		@Override
		public void onSelected() {
		}

		@Override
		public void onUnselected() {
		}

    }
    public GameMenuScene(int  constsGroup, SceneType sceneType){
    	super( constsGroup, sceneType);
    	
    }
    
    /**
     * Places the badge at x 120 and the given y, with the rating text and then the stats text
     * below it. Both texts start with placeholder strings, which also set their measured height.
     * btnCount is handed to the badge item.
     */
    private void createGameBadges(int baseY, int btnCount) {
		int baseX = 120;
		mGameBadge = new AnimatedSpriteMenuItem(btnCount, baseX, baseY, mResourcesManager.menuGameMainBadgeTR, mMenuChildScene, mResourcesManager.vbom);
		mRatingText = new Text(baseX, baseY, mResourcesManager._fonts[0], "0123.45", mResourcesManager.vbom);
		mRatingText.setScale( 0.5f);
		mRatingText.setColor(Color.WHITE);
		float textHeight = mRatingText.getHeightScaled();
		
		// Example: baseY 720, badge height 100 and scaled text height 20 put the rating text at y
		// 640.
		float textY = baseY - mGameBadge.getHeight() + textHeight;
		mRatingText.setY(textY);
		mMenuChildScene.attachChild(mRatingText);

		// The stats text sits one scaled text height lower; in the example above that is y 620.
		mStatText = new Text(baseX,  textY- textHeight, mResourcesManager._fonts[0], "12/34/56", mResourcesManager.vbom);
		mStatText.setScale( 0.5f);
		mStatText.setColor(Color.WHITE);
		mMenuChildScene.attachChild(mStatText);
		
	}

	/**
	 * A null rating blanks both texts whatever stat holds; a non-null rating shows rating and stat
	 * as given. The call is ignored before createMenu.
	 */
	public void activateBadges(boolean activate, String rating, String stat){
		if( mGameBadge != null){
			mGameBadge.activateBadge(activate);
			if( rating != null){
				mRatingText.setText(rating);
				mStatText.setText(stat);
			}
			else{
				mRatingText.setText("");
				mStatText.setText("");
			}
		}
	}
    /**
     * Each name becomes a text item whose ID is its index, coloured highlightedColor when selected
     * and normalColor otherwise, and scaled to 1.1 when selected. Then the logos and badges are
     * added, the scene is installed, the continue item is hidden and the badges are inactive.
     */
    public void createMenu(MenuScene.IOnMenuItemClickListener menuListener, final String [] itemNames, AEColor normalColor, AEColor highlightedColor, Font font){
    	mMenuChildScene = new MenuScene(mResourcesManager.camera);
    	ScaleMenuItemDecorator menuItemName;
    	// Spacer with ID -1, which matches no MENU_ constant; together with the trailing spacer it
    	// pads the column.
    	mMenuChildScene.addMenuItem(new TextMenuItem(-1, font, " ", mResourcesManager.vbom));
    	for( int i = 0; i < itemNames.length; i++){
     		ColorMenuItemDecorator mn = new ColorMenuItemDecorator(new TextMenuItem(i, font, itemNames[i], mResourcesManager.vbom), new Color(highlightedColor.red(), highlightedColor.green(), highlightedColor.blue()), new Color(normalColor.red(), normalColor.green(), normalColor.blue()));
 			menuItemName = new ScaleMenuItemDecorator(mn, 1.1f, 1.0f);
    		menuItemName.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    		mMenuChildScene.addMenuItem(menuItemName);
    		// itemNames needs at least one entry, because setVisibleContinueMenu, called at the
    		// end, dereferences this field.
    		if( i == 0)
    			mContinueItem = menuItemName;
    	}
    	mMenuChildScene.addMenuItem(new TextMenuItem( -1, font, " ", mResourcesManager.vbom));
		// For example, a CAMERA_WIDTH of 480 gives baseX 280.
		int baseX = GameConsts.constValue(_constsGroup, GameConsts.CAMERA_WIDTH) - 160 - 40;
		int baseY = GameConsts.constValue( _constsGroup, GameConsts.CAMERA_HEIGHT) - sBadgeOffsetY;
		// Each logo is optional. The second logo keeps its lower position even when the first one
		// is absent.
		if( mResourcesManager.mFBRegion != null){
	    	LogoSprite logoSprite = new LogoSprite( MENU_FB, baseX, baseY, mResourcesManager.mFBRegion);
    		mMenuChildScene.attachChild(logoSprite);
	    	mMenuChildScene.registerTouchArea(logoSprite);
		}
		if( mResourcesManager.mTWRegion != null){
	    	LogoSprite logoSprite = new LogoSprite( MENU_TWITTER, baseX, baseY - sBadgeDelta, mResourcesManager.mTWRegion);
	    	mMenuChildScene.attachChild( logoSprite);
	    	mMenuChildScene.registerTouchArea(logoSprite);
		}
		// The badge shares baseY with the first logo but sits at x 120.
		createGameBadges(baseY, itemNames.length);
    	// Positions only the items added with addMenuItem; the logos and texts added with
    	// attachChild keep their own coordinates.
    	mMenuChildScene.buildAnimations();
    	
    	mMenuChildScene.setBackgroundEnabled(false);
    	mMenuChildScene.setOnMenuItemClickListener( menuListener);
    	setChildScene( mMenuChildScene);
    	setVisibleContinueMenu( false);
    	activateBadges( false, null, null);
    	
    }
    
    /**
     * Requires createMenu to have run, because mContinueItem is set there.
     */
    public	void	setVisibleContinueMenu( boolean visible)
    {
    	mContinueItem.setVisible( visible);
    }
}
