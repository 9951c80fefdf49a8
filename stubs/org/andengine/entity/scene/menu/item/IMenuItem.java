// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.i.g.c;

/** IMenuItem. */
public interface Selectable extends g.a.b.b_2 {
    int getID();
    void onSelected();
    void onUnselected();
}
