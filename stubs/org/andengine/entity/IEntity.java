// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b;

/** IEntity. */
public interface b_2 {
    void setVisible(boolean visible);
    boolean isVisible();
}
