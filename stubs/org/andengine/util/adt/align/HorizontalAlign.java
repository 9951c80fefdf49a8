// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.util.h.a;

/** HorizontalAlign. */
public enum a_2 { CENTER }
