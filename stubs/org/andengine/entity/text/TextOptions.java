// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.l;

/** TextOptions. */
public class c_2 {
    public c_2(org.andengine.util.h.a.a_2 align) { }

    public c_2(a_2 autoWrap, float lineSpacing, org.andengine.util.h.a.a_2 align) { }
}
