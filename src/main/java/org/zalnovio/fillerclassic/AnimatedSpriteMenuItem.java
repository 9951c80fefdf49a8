package org.zalnovio.fillerclassic;

import org.andengine.opengl.c.j.f_2;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSpriteMenuItem extends g.a.b.k.a_2 implements g.a.b.i.g.c.Selectable
{
    private int _ID;
    private g.a.b.i.g.MenuScene.a_3 _listener;
    private g.a.b.i.g.MenuScene _menuScene;

    /**
     * Attaches itself to menuScene and registers its touch area, so callers must not add it again.
     */
    public AnimatedSpriteMenuItem(int id, float x, float y, f_2 textureRegion, g.a.b.i.g.MenuScene menuScene, VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(x, y, textureRegion, pVertexBufferObjectManager);
        _ID = id;
        _menuScene = menuScene;
        _menuScene.attachChild( this );
        _menuScene.registerTouchArea( this );

        // Starts with the badge off (tile 1); tile 0 shows it.
        activateBadge(false);
        setIgnoreUpdate(true);
    }

    @Override
    public int getID()
    {
        return _ID;
    }

    /**
     * Selection changes nothing visible.
     */
    @Override
    public void onSelected()
    {
    }

    @Override
    public void onUnselected()
    {
    }

    public void activateBadge(boolean activate)
    {
        setCurrentTileIndex( activate ? 0 : 1 );
    }
}
