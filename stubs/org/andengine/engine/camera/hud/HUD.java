// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.engine.a.b;

/** HUD. */
public class a_2 extends g.a.b.i.e_2 { }
