/*
 * A horizontal line whose right end moves to show a value between 0 and a maximum across a fixed
 * pixel span. setMaxValue must be called before setValue, because it sets the pixels-per-unit
 * factor.
 */
package org.zalnovio.fillerclassic;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.primitive.Line;

public class LineIndicator extends Line {
	private float _multipliactor, _width;
	private int _maxValue;
	private float _startX, _startY;
	
	public LineIndicator(float pX1, float pY1, float pX2, float pWidth,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1, pX2, pY1, pWidth, pVertexBufferObjectManager);
		_startX = pX1;
		_startY = pY1;
		_width = pX2 - pX1;
	}
	
    public void	setMaxValue( int maxValue)
    {
    	_maxValue = maxValue;
    	// Example: a span of 200 and a maximum of 50 give 4 pixels per unit.
    	_multipliactor = _width / maxValue;
    }

    public	void	setValue( float value)
    {
    	value *= _multipliactor;
    	// Values above the maximum are clamped to the full span; values below zero are not
    	// clamped.
    	if( value > _width)
    		value = _width;
    	setPosition( _startX, _startY, _startX + value, _startY);
    }
}
