/*
 * Groups an optional icon sprite at the entity's origin with a coloured text label placed 20 units
 * to its right. Its setters change only the text.
 */
package org.zalnovio.fillerclassic;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextIndicator extends Entity {
	private Sprite _sprite;
	protected Text _text;
	
	public TextIndicator(float pX, float pY, Font font
			, AEColor color, String text, ITextureRegion texture
			, VertexBufferObjectManager vbom) {
		super(pX, pY);
		
		if (texture != null) {
			_sprite = new Sprite(0, 0, texture, vbom);
			attachChild(_sprite);
		}
		
		_text = new Text(20, 0, font, text, vbom);
		_text.setColor(color.red(), color.green(), color.blue());
		attachChild(_text);
		
		setIgnoreUpdate(true);
	}
	       
    @Override
    public void setColor(float r, float g, float b) {
    	_text.setColor(r, g, b);
    }

	public void setText(String text) {
		// A null text is ignored, and the last label stays.
		if (text != null) {
			_text.setText(text);
		}
	}
}
