// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.scene.menu.item;

public interface IMenuItem extends org.andengine.entity.IEntity {
    int getID();
    void onSelected();
    void onUnselected();
}
