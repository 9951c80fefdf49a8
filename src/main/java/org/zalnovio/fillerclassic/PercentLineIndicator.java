/*
 * A LineIndicator fixed to a 0 to 100 scale that doubles each incoming value. It takes its colour
 * from a seven-entry palette by index.
 */
package org.zalnovio.fillerclassic;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PercentLineIndicator extends	LineIndicator
{

	public PercentLineIndicator(float pX1, float pY1, float pX2, float pWidth,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1, pX2, pWidth, pVertexBufferObjectManager);
		setMaxValue( 100);
	}
    /**
     * index must be between 0 and 6, the rows of COLORS.
     */
    public	void	setColorIndex( int index){
    	setColor(COLORS[index][0], COLORS[index][1], COLORS[index][2]);
    }
    @Override
    public	void	setValue(	float value){
    	// Example: 30 becomes 60, which is 60% of the span; any value from 50 up fills the whole
    	// line.
    	value *= 2;
    	super.setValue(value);
    }
	private	static float [][] COLORS = { 
		{255/255.0f, 85/255.0f, 85/255.0f},
		{255/255.0f, 255/255.0f, 85/255.0f},
		{255/255.0f, 255/255.0f, 255/255.0f},
		{85/255.0f, 255/255.0f, 85/255.0f},
		{85/255.0f, 255/255.0f, 255/255.0f},
		{85/255.0f, 85/255.0f, 255/255.0f},
		{255/255.0f, 85/255.0f, 255/255.0f}};

}
