/*
 * A menu item drawn as a two-tile sprite whose tile shows or hides a badge. The constructor
 * attaches it to the given menu scene and registers its touch area, and per-frame updates are
 * turned off so the tile changes only through activateBadge.
 */
package org.zalnovio.fillerclassic;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;

public class AnimatedSpriteMenuItem extends AnimatedSprite implements IMenuItem
{
    private int _ID;
    private MenuScene.IOnMenuItemClickListener _listener;
    private MenuScene _menuScene;

    public AnimatedSpriteMenuItem(int id, float x, float y, ITiledTextureRegion textureRegion, MenuScene menuScene, VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(x, y, textureRegion, pVertexBufferObjectManager);
        _ID = id;
        _menuScene = menuScene;
        _menuScene.attachChild( this );
        _menuScene.registerTouchArea( this );

        activateBadge(false);
        setIgnoreUpdate(true);
    }

    @Override
    public int getID()
    {
        return _ID;
    }

    @Override
    public void onSelected()
    {
    }

    @Override
    public void onUnselected()
    {
    }

    /**
     * Tile 0 shows the badge and tile 1 hides it; new items start hidden.
     */
    public void activateBadge(boolean activate)
    {
        setCurrentTileIndex( activate ? 0 : 1 );
    }
}
