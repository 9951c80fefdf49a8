// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.l;

/** AutoWrap. */
public enum a_2 { WORDS }
