/*
 * An animated sprite cell that can fade in, hide and pulse in size. One AlphaModifier, registered
 * at construction, is reset on each fadeIn to ramp alpha from 0 to 1 over one second. The pulse is
 * a looping scale from 1.0 to 1.5 and back, created on the first startPulsation. After that it is
 * paused and resumed through PauseableLoopEntityModifier rather than removed.
 */
package org.zalnovio.fillerclassic;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.AnimatedSprite;

public class GraphicCell extends AnimatedSprite {
	private static final float SCALING_DURATION = 1.0f;
	/**
	 * Null until the first startPulsation.
	 */
	private PauseableLoopEntityModifier _pulsar = null;
	private AlphaModifier _fadeModifier = null;

	public GraphicCell(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		_fadeModifier = new AlphaModifier(SCALING_DURATION, 0.0f, 1.0f);
		_fadeModifier.setAutoUnregisterWhenFinished(false);
		registerEntityModifier(_fadeModifier);
	}

	public void fadeIn(){
		setVisible(true);
		setIgnoreUpdate(false);
		_fadeModifier.reset();
	}
	public void hide(){
		setVisible(false);
		setIgnoreUpdate(true);
		setAlpha(0.0f);
	}
	/**
	 * Reports plain visibility, so it is true as soon as fadeIn starts, before alpha reaches 1.
	 */
	public boolean	isFullyVisible()
	{
		return isVisible();
	}
	public void startPulsation(){
		if( _pulsar == null){
			ScaleModifier scaleUpModifier = new ScaleModifier( SCALING_DURATION, 1.0f, 1.5f), scaleDownModifier = new ScaleModifier( SCALING_DURATION, 1.5f, 1.0f);
			_pulsar = new PauseableLoopEntityModifier(new SequenceEntityModifier( scaleUpModifier, scaleDownModifier));
			_pulsar.setAutoUnregisterWhenFinished(false);
			registerEntityModifier(_pulsar);
		}
		// Unpausing and resetting restart the loop from its first step.
		_pulsar.pause(false);
		_pulsar.reset();
	}
	
	public	void stopPulsation(){
		if( _pulsar != null){
			_pulsar.pause(true);
		}
		// Restores the normal size, because pausing leaves the sprite at whatever scale the pulse
		// had reached.
		setScale(1.0f);
	}
}
