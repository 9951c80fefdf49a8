package org.zalnovio.fillerclassic;

import g.a.b.g.d_2;
import g.a.b.g.e_2;

public class PauseableLoopEntityModifier extends e_2
{
	public PauseableLoopEntityModifier(d_2 modifier)
	{
		super(modifier);
	}
	
	/**
	 * Marks the loop as finished so it stops advancing; pause(false) lets it run again.
	 */
	public	void	pause( boolean set)
	{
		mFinished = set;
	}
}
