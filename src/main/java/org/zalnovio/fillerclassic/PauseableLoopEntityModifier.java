/*
 * A LoopEntityModifier that can be frozen: pause(true) sets its finished flag, so the engine stops
 * advancing it, and pause(false) clears the flag.
 */
package org.zalnovio.fillerclassic;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;

public class PauseableLoopEntityModifier extends LoopEntityModifier
{
	public PauseableLoopEntityModifier(IEntityModifier modifier)
	{
		super(modifier);
	}
	
	public	void	pause( boolean set)
	{
		mFinished = set;
	}
}
