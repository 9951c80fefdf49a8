/*
 * A tiled sprite button that reports presses to a listener by id and plays a shrink-and-restore
 * pulse on each press. A touch-down calls onAEImageButtonClick at once, and when the pulse's
 * second half ends the listener gets onAEImageButtonFinish with the same id. The static
 * enablingTimestamp, shared by every button, swallows touches older than it, while setEnabled
 * blocks presses for one button and dims it.
 */
package org.zalnovio.fillerclassic;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.TiledSprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

public class AEImageModeButton extends TiledSprite
{
    private static final float SCALING_DURATION = 0.2f;

    private	int _id;
    private SequenceEntityModifier _selectionModifier;
    private boolean _isEnabled;

    private AEImageButtonListener _listener;
    private boolean	_isModifierInitialized;

    /**
     * Touch-downs whose event time is earlier than this are consumed with no click; being static,
     * one assignment affects every button.
     */
    public static long enablingTimestamp = 0;

    public AEImageModeButton(AEImageButtonListener listener, int id, float pX, float pY,
                             ITiledTextureRegion pTextureRegion, org.andengine.opengl.vbo.VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

        _listener = listener;
        _id = id;
        _isEnabled = true;
        _isModifierInitialized = false;
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // Scales from 1.0 to 0.5 and back, 0.2 s each, so one press animates for 0.4 s before the
        // finish callback.
        _selectionModifier = new SequenceEntityModifier(new ScaleModifier(SCALING_DURATION, 1.0f, 0.5f) ,
                new ScaleModifier(SCALING_DURATION, 0.5f, 1.0f)
                {
                    @Override
                    protected void onModifierFinished(IEntity pItem)
                    {
                        super.onModifierFinished(pItem);
                        // The first finish happens on registration and is skipped
                        if (_isModifierInitialized)
                        {
                            _listener.onAEImageButtonFinish( _id );
                        }
                        else
                        {
                            _isModifierInitialized = true;
                        }
                    }
                }
        );
        // Kept registered after finishing so reset() in onAreaTouched can replay the same sequence
        // on every press.
        _selectionModifier.setAutoUnregisterWhenFinished( false );
        registerEntityModifier(_selectionModifier);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        if(pSceneTouchEvent.isActionDown())
        {
            if( pSceneTouchEvent.getMotionEvent().getEventTime() < enablingTimestamp )
                return true;

            if( _isEnabled )
            {
                _selectionModifier.reset();
                _listener.onAEImageButtonClick( _id );
            }
            // Every touch-down is consumed, even an ignored one, so it does not reach areas
            // beneath; other actions return false.
            return true;
        }
        return false;
    }

    public void setEnabled(boolean isEnabled)
    {
        _isEnabled = isEnabled;
        setAlpha( isEnabled ? 1.0f : 0.2f );
    }
}
