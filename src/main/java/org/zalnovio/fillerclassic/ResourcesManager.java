/*
 * Holds one shared instance that loads the game's textures, fonts, colors and strings and exposes
 * them as public fields for scenes to read. prepareManager must run before any load method, since
 * every loader reads the activities, theme and constants group it stores. Images are found through
 * the factory's static asset base path, built as "gfx/", theme, "/" and the group's image prefix,
 * and each loader sets that path again before creating regions. Loading the splash also loads the
 * cell tiles, and updateTheme reloads cell and game graphics under a new theme.
 */
package org.zalnovio.fillerclassic;

import android.app.Activity;
import android.content.res.Resources;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.engine.camera.Camera;
import org.andengine.util.adt.color.Color;

public class ResourcesManager
{
	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();
	
    public Engine engine;
    public GameActivity mGameActivity;
    public Activity mHostActivity;
    public Camera camera;
    public VertexBufferObjectManager vbom;
    
    /**
     * Index 0 is the score font and index 1 the game-over font, both filled by loadGameResources.
     */
    public Font[] _fonts;
    public TextureRegion splashRegion;
    /**
     * Index 0 is indicator.png, 1 is longindicator.png and 2 is timeindicator.png, all placed on
     * the game atlas.
     */
    public ITextureRegion[] _indicatorTR;
    public ITextureRegion[] menuGameBadgesTR;
    public ITextureRegion mFBRegion;
    public ITextureRegion mTWRegion;
    
    /**
     * One two-frame region per color button, indices 0 to 6 in the order red, yellow, white,
     * green, blue, dark blue, purple.
     */
    public ITiledTextureRegion[] _cellButtonsTR;
    public ITiledTextureRegion _cellTR;
    
    public ITiledTextureRegion menuGameMainBadgeTR;

    public String[] mMenuItems;    
    public AEColor mMenuColor;
    public AEColor mMenuSelColor;
    
    public Font menuFont;	
    
    /**
     * Indices 0 to 5: game over, instructions, nobody, paused, terminated and error.
     */
    public String[] mGameOverTexts;
    /**
     * Indices: 0 score, 1 background, 2 to 4 the three timer colors.
     */
    public AEColor[] mGameSceneColors;
    
    /**
     * Picks the per-group constants and the image folder prefix; only prepareManager sets it.
     */
    private int _constsGroup;
    private String _theme;
    
	private BitmapTextureAtlas mSplashTextureAtlas;
    private BitmapTextureAtlas mGameTextureAtlas;
    private BitmapTextureAtlas mCellsTextureAtlas;
    private BitmapTextureAtlas mMenuTextureAtlas;
    private BitmapTextureAtlas mGameFontTextureAtlas;
    private BitmapTextureAtlas mGameFontTextureAtlas2;
    private BitmapTextureAtlas mMenuFontTextureAtlas;
	
	
	private ResourcesManager()
	{
		
	}
	
	public static ResourcesManager getInstance()
	{
		return INSTANCE;
	}
	
    /**
     * Stores the context on the singleton and returns it without loading anything; calling it
     * again overwrites every stored value.
     */
    public static ResourcesManager prepareManager(GameActivity activity, Activity hostActivity, int constsGroup, String theme, Engine engine, Camera camera, VertexBufferObjectManager vbom)
    {
        final ResourcesManager resourcesManager = ResourcesManager.getInstance();
        
        resourcesManager._constsGroup = constsGroup;
        resourcesManager._theme = theme;
        resourcesManager.mGameActivity = activity;
        resourcesManager.mHostActivity = hostActivity;
        resourcesManager.engine = engine;
        resourcesManager.camera = camera;
        resourcesManager.vbom = vbom;
        
        return resourcesManager;
    }
    
	
    public void loadSplashResources()
    {
    	// The base path is static state of the factory shared by all loaders, so it is set here
    	// before loading.png is resolved under the theme folder.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + _theme + "/" + GameConsts.imagesPrefix(_constsGroup));
        
        mSplashTextureAtlas = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 256, 128, TextureOptions.e);
        splashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSplashTextureAtlas, this.mHostActivity, "loading.png", 0, 0);
        // The splash region can be drawn only after its atlas is loaded; the cells are loaded
        // right after so they are ready early.
        mSplashTextureAtlas.load();
        
        loadCellsResources();
    }
    
	
    public void loadCellsResources()
    {
    	// Set again because the other loaders change the shared base path, and updateTheme calls
    	// this method with a new theme.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + _theme + "/" + GameConsts.imagesPrefix(_constsGroup));

        // Eight 64-pixel slots in one row; colors.png is cut into NUM_COLORS equal tiles side by
        // side.
        mCellsTextureAtlas = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 64 * 8, 64, TextureOptions.e);

        _cellTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mCellsTextureAtlas, this.mHostActivity, "colors.png", 0, 0, GameConsts.NUM_COLORS, 1);
        
        mCellsTextureAtlas.load();
    }

    public void loadGameResources()
    {
        final Resources resources = mHostActivity.getResources();
        
        //setting up game scene colors
        mGameSceneColors = new AEColor[5];
        
        mGameSceneColors[0] = new AEColor(resources.getColor(R.color.score));
        mGameSceneColors[1] = new AEColor(resources.getColor(R.color.background));
        mGameSceneColors[2] = new AEColor(resources.getColor(R.color.timerColor1));
        mGameSceneColors[3] = new AEColor(resources.getColor(R.color.timerColor2));
        mGameSceneColors[4] = new AEColor(resources.getColor(R.color.timerColor3));
        
        //loading game over strings
        mGameOverTexts = new String[] { resources.getString(R.string.game_over),
        		resources.getString(R.string.game_over_instructions),
        		resources.getString(R.string.game_over_nobody),
        		resources.getString(R.string.game_paused),
        		resources.getString(R.string.game_terminated),
        		resources.getString(R.string.game_error)
        		};
    	
        
        // These group constants set the layout of the 1024x512 game atlas: rows stack vertically
        // by ibHeight, spaceHeight and bbGroup, and buttons are spaced horizontally by mbGroup.
        int ibHeight = GameConsts.constValue(_constsGroup, GameConsts.CELL_HEIGHT);
        int spaceHeight = GameConsts.constValue(_constsGroup, GameConsts.INDICATOR_HEIGHT);
        int bbGroup = GameConsts.constValue(_constsGroup, GameConsts.COLOR_BUTTON_HEIGHT);
        int mbGroup = GameConsts.constValue(_constsGroup, GameConsts.COLOR_BUTTON_WIDTH);
        
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + _theme + "/" + GameConsts.imagesPrefix(_constsGroup));
        
        //load game graphics
        mGameTextureAtlas = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 1024, 512, TextureOptions.e);
        
        _indicatorTR = new ITextureRegion[3];
        // score/time indicators
        _indicatorTR[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTextureAtlas, this.mHostActivity, "indicator.png", 0, ibHeight);
        
        // Placed one spaceHeight below the first indicator; with ibHeight 64 and spaceHeight 32 it
        // sits at y 96.
        _indicatorTR[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTextureAtlas, this.mHostActivity, "longindicator.png", 0, ibHeight + spaceHeight);
        
        // Indices 0 to 6 are assigned below, so NUM_COLORS must be at least 7 or these assignments
        // throw.
        _cellButtonsTR = new ITiledTextureRegion[GameConsts.NUM_COLORS];
        
        // The first button row starts at y = ibHeight + 2*spaceHeight, and x steps by 2*mbGroup to
        // leave room for two frames per strip; with mbGroup 50 the x values are 0, 100, 200 and
        // 300.
        _cellButtonsTR[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mGameTextureAtlas, this.mHostActivity, "redbutton.png", 0, ibHeight + 2*spaceHeight, 2, 1);
        _cellButtonsTR[1] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mGameTextureAtlas, this.mHostActivity, "yellowbutton.png", mbGroup*2, ibHeight + 2*spaceHeight, 2, 1);
        _cellButtonsTR[2] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mGameTextureAtlas, this.mHostActivity, "whitebutton.png", mbGroup*4, ibHeight + 2*spaceHeight, 2, 1);
        _cellButtonsTR[3] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mGameTextureAtlas, this.mHostActivity, "greenbutton.png", 6*mbGroup, ibHeight + 2*spaceHeight, 2, 1);
        
        // The second row lies bbGroup lower, and its slot at 6*mbGroup holds the time indicator.
        _cellButtonsTR[4] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mGameTextureAtlas, this.mHostActivity, "bluebutton.png", 0, ibHeight + bbGroup + 2*spaceHeight, 2, 1);
        _cellButtonsTR[5] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mGameTextureAtlas, this.mHostActivity, "darkbluebutton.png", mbGroup*2, ibHeight + bbGroup + 2*spaceHeight, 2, 1);
        _cellButtonsTR[6] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mGameTextureAtlas, this.mHostActivity, "purplebutton.png", mbGroup*4, ibHeight + bbGroup + 2*spaceHeight, 2, 1);
        
        _indicatorTR[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTextureAtlas, this.mHostActivity, "timeindicator.png", mbGroup*6, ibHeight + bbGroup + 2 * spaceHeight);
        
        // Loaded only after every region is placed, so the upload includes all the images.
        mGameTextureAtlas.load();
        
        // Resets the shared base path to the graphics root for later callers.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        
        _fonts = new Font[2];

        //load game fonts
        FontManager fManager = mGameActivity.getFontManager();
        
        // Each font gets its own atlas. Their sizes come from SCORE_FONT_SIZE and
        // GAME_OVER_FONT_SIZE of the current group.
        mGameFontTextureAtlas = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 1024, 256, TextureOptions.f);
        
        _fonts[0] = FontFactory.createFromAsset(
        	fManager, 
        	mGameFontTextureAtlas, 
        	mHostActivity.getAssets(), 
        	"monof55.ttf",
        	GameConsts.constValue(_constsGroup, GameConsts.SCORE_FONT_SIZE),
        	true,
        	Color.WHITE_ABGR_PACKED_INT);

        mGameFontTextureAtlas2 = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 1024, 512, TextureOptions.f);
        
        _fonts[1] = FontFactory.createFromAsset(
        	fManager, 
        	mGameFontTextureAtlas2, 
        	mHostActivity.getAssets(), 
        	"Signika-Bold.ttf",
        	GameConsts.constValue(_constsGroup, GameConsts.GAME_OVER_FONT_SIZE),
            true,
            -3355444);
        
        // A font draws nothing until it is loaded into its atlas.
        _fonts[0].load();
        _fonts[1].load();
    }    
    
    /**
     * Rebuilds cell graphics, game graphics, fonts, colors and strings under the new folder and
     * replaces the fields; code that already holds the old regions keeps them, which is why
     * SceneManager builds a new game scene after calling this.
     */
    public void updateTheme(String newTheme)
    {
    	_theme = newTheme;

    	loadCellsResources();
    	loadGameResources();
    }
    
    
    public void loadMenuResources()
    {
        // With an empty base path the menu images below give their own gfx/ folder and do not
        // depend on the theme.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
        
        //load menu fonts
        mMenuFontTextureAtlas = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 1024, 256, TextureOptions.f);
        
        menuFont = FontFactory.createFromAsset(
        	mGameActivity.getFontManager(), 
        	mMenuFontTextureAtlas, 
        	mHostActivity.getAssets(), 
        	"monof55.ttf", 
        	GameConsts.constValue(_constsGroup, GameConsts.MENU_FONT_SIZE),
        	true,
        	Color.WHITE_ABGR_PACKED_INT);
        
        menuFont.load();
        
        // 256x256 menu atlas: share icons on the first row at x 0 and 80, the two-frame game badge
        // at y 80, the two other badges at y 162.
        mMenuTextureAtlas = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 256, 256, TextureOptions.e);
        mFBRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTextureAtlas, this.mHostActivity, "gfx/fb.png", 0, 0);
        mTWRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTextureAtlas, this.mHostActivity, "gfx/twitter.png", 80, 0);

        menuGameMainBadgeTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMenuTextureAtlas, this.mHostActivity, "gfx/game_badge.png", 0, 80, 2, 1);
        menuGameBadgesTR = new ITextureRegion[2];
        
        menuGameBadgesTR[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTextureAtlas, this.mHostActivity, "gfx/lb_badge.png", 0, 162);
        menuGameBadgesTR[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTextureAtlas, this.mHostActivity, "gfx/achievements_badge.png", 80, 162);
        
        mMenuTextureAtlas.load();

        final Resources resources = mHostActivity.getResources();

        // SceneManager passes these labels and the normal and selected colors into the menu scene.
        mMenuItems = resources.getStringArray(R.array.menuItems);
        mMenuColor = new AEColor(resources.getColor(R.color.menu));
        mMenuSelColor = new AEColor(resources.getColor(R.color.menu_selected));        
    }
    
    /**
     * Requires loadSplashResources to have run first, because the atlas field is null until then;
     * the region is cleared after the unload.
     */
    public void unloadSplashResources()
    {
    	mSplashTextureAtlas.unload();
    	splashRegion = null;
    }
}
