// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.d;

/** The game callbacks. */
public interface a_2 {
    interface a_3 { void a(); }
    interface b_2 { void a(g.a.b.i.e_2 scene); }
    interface c_2 { void a(); }

    org.andengine.engine.c.c_2 onCreateEngineOptions();
    void onCreateResources(a_3 callback);
    void onCreateScene(b_2 callback);
    void onPopulateScene(g.a.b.i.e_2 scene, c_2 callback);
}
