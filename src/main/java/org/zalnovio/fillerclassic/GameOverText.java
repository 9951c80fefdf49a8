/*
 * Shows a centred game over message with an instruction line beneath it on a HUD. The constructor
 * builds both Text objects hidden and attaches them to the HUD, not to this entity. show() sets
 * the strings, makes them visible and restarts a two-step scale animation on the message. When the
 * first step finishes, it starts or restarts a fade-in of the instruction text. hide() acts only
 * when this entity itself is marked visible.
 */
package org.zalnovio.fillerclassic;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.opengl.font.Font;
import org.andengine.util.adt.align.HorizontalAlign;

public class GameOverText extends Entity {

	private static final float MODIFIER_DURATION = 1.0f;
	private static final float START_ALPHA = 0.1f;
	private static final float END_ALPHA = 1.0f;
	private static final float START_SCALE = 0.8f;
	private static final float MEDIUM_SCALE = 1.5f;
	private static final float END_SCALE = 1.2f;
	private Text _gameOverText;
	private Text _gameOverInstructionText;
	private int	_centerX, _centerY;
	/**
	 * Stays registered (auto-unregister is off), so each show() can rerun it with reset().
	 */
	private SequenceEntityModifier _gameOverTextModifier;
	/**
	 * Created when the first scale step of the first show() finishes; later shows only reset it.
	 */
	private AlphaModifier _alphaModifier;
	private String mInstructins;
	/**
	 * Longer messages are cut to this length; the message Text has room for 40 characters.
	 */
	private static final int	sMaxMessageLength = 35;

	public GameOverText(HUD scene, Font font, String instructions, int constsGroup, VertexBufferObjectManager vbom){

		mInstructins = instructions;
		_centerX = GameConsts.constValue(constsGroup, GameConsts.CAMERA_WIDTH)/2;
		_centerY = GameConsts.constValue(constsGroup, GameConsts.CAMERA_HEIGHT)/2;
		TextOptions options = new TextOptions(HorizontalAlign.CENTER);
		// The placeholder text is replaced in show(); 40 is the character capacity.
		_gameOverText = new Text(_centerX, _centerY, font, "ABCDEFGHIKLMNOPRTS", 40, options, vbom);
		// The message scales from 0.8 to 1.5 over one second, then from 1.5 to 1.2 over one
		// second, so it ends slightly enlarged.
		_gameOverTextModifier = new SequenceEntityModifier(new ScaleModifier(MODIFIER_DURATION, START_SCALE, MEDIUM_SCALE){
						@Override
						protected void onModifierFinished(IEntity pItem) {
							super.onModifierFinished(pItem);
							if(_alphaModifier != null) {
								_alphaModifier.reset();
							}
							else {
								// Fades the instruction text from alpha 0.1 to 1.0 over one
								// second. It is kept registered so reset() can replay it.
								_alphaModifier = new AlphaModifier(MODIFIER_DURATION, START_ALPHA, END_ALPHA);
								_alphaModifier.setAutoUnregisterWhenFinished(false);
								_gameOverInstructionText.registerEntityModifier(_alphaModifier);
							}
						}
					}, new ScaleModifier(MODIFIER_DURATION, MEDIUM_SCALE, END_SCALE));
		_gameOverTextModifier.setAutoUnregisterWhenFinished(false);
		_gameOverText.registerEntityModifier(_gameOverTextModifier);
		_gameOverText.setVisible(false);
		_gameOverText.setIgnoreUpdate(true);
		scene.attachChild(_gameOverText);

		// Also has a capacity of 40 characters.
		_gameOverInstructionText = new Text(_centerX, _centerY, font, instructions, 40, vbom);
		// Set one message height below the centre, measured on the placeholder text.
		_gameOverInstructionText.setPosition( _centerX,  _centerY- _gameOverText.getHeight());
		_gameOverInstructionText.setScale(START_SCALE);
		_gameOverInstructionText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		_gameOverInstructionText.setVisible(false);
		_gameOverInstructionText.setIgnoreUpdate(true);
		scene.attachChild(_gameOverInstructionText);
	}

	public void hide( ){
		// Only show() makes this entity visible, so hide() before any show() changes nothing; the
		// texts are already hidden then.
		if( isVisible()) {
			setVisible(false);
			setIgnoreUpdate(true);
			_gameOverText.setVisible(false);
			_gameOverText.setIgnoreUpdate(true);
			_gameOverInstructionText.setVisible(false);
			_gameOverInstructionText.setIgnoreUpdate(true);
		}
	}
	
	public void show(String message, String instruction) {
		// Example: a 50-character message keeps its first 35 characters.
		if (message.length() > sMaxMessageLength) {
			message = message.substring(0, sMaxMessageLength);
		}
		_gameOverText.setText(message);
        // Positioned after setText so the height used is that of the new text. The message centre
        // is lifted half its height above the screen centre.
        _gameOverText.setPosition(_centerX,_centerY + _gameOverText.getHeight() / 2);
		setVisible( true);
		setIgnoreUpdate(false);
		_gameOverText.setVisible( true);
		_gameOverText.setIgnoreUpdate(false);
		// Restarts the scale sequence from 0.8 on every show.
		_gameOverTextModifier.reset();

		// A null instruction falls back to the text given to the constructor.
		if( instruction == null)
			_gameOverInstructionText.setText(mInstructins);
		else
			_gameOverInstructionText.setText(instruction);
		_gameOverInstructionText.setVisible(true);
		_gameOverInstructionText.setIgnoreUpdate(false);
		// Starts faint; it reaches full opacity only through the fade that begins when the first
		// scale step ends, one second later.
		_gameOverInstructionText.setAlpha(START_ALPHA);
	}
}
