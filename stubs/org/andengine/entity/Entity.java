// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;

/** Entity, anchor-centre variant: a position is the centre, a child's position is relative to its parent's bottom-left corner, y grows upwards. */
public class Entity implements IEntity {
    protected float mX, mY, mWidth, mHeight;
    private float mScaleX = 1, mScaleY = 1, mRotation, mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    private boolean mVisible = true, mIgnoreUpdate;
    private int mZIndex;
    private Entity mParent;
    private final ArrayList<Entity> mChildren = new ArrayList<>();
    private final ArrayList<IEntityModifier> mModifiers = new ArrayList<>();

    public Entity() { }

    public Entity(float x, float y) { this(x, y, 0, 0); }

    public Entity(float x, float y, float width, float height) {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public void setY(float y) { mY = y; }
    public void setPosition(float x, float y) { mX = x; mY = y; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public float getHeightScaled() { return mHeight * mScaleY; }
    public void setScale(float scale) { mScaleX = scale; mScaleY = scale; }
    public float getScaleX() { return mScaleX; }
    public void setRotation(float rotation) { mRotation = rotation; }
    public float getRotation() { return mRotation; }
    /**
     * Setting the rotation centre is ignored in this stub, whereas AndEngine stores it as the
     * pivot for later rotation.
     */
    public void setRotationCenter(float x, float y) { }
    public void setBlendFunction(int source, int destination) { }
    public void setColor(float red, float green, float blue) { mRed = red; mGreen = green; mBlue = blue; }
    public void setColor(org.andengine.util.adt.color.Color color) { setColor(color.getRed(), color.getGreen(), color.getBlue()); }
    public float getRed() { return mRed; }
    public float getGreen() { return mGreen; }
    public float getBlue() { return mBlue; }
    public void setAlpha(float alpha) { mAlpha = alpha; }
    public float getAlpha() { return mAlpha; }
    @Override public void setVisible(boolean visible) { mVisible = visible; }
    @Override public boolean isVisible() { return mVisible; }
    public void setIgnoreUpdate(boolean ignore) { mIgnoreUpdate = ignore; }
    public boolean isIgnoreUpdate() { return mIgnoreUpdate; }
    public void setZIndex(int zIndex) { mZIndex = zIndex; }

    public void attachChild(Entity child) {
        // Attaching a child that already has a parent re-parents it here but leaves it in the old
        // parent's child list, whereas AndEngine throws an IllegalStateException for such a child.
        child.mParent = this;
        mChildren.add(child);
    }

    public void detachSelf() {
        if (mParent != null) {
            mParent.mChildren.remove(this);
            mParent = null;
        }
    }

    public int getChildCount() { return mChildren.size(); }
    public Entity getChildByIndex(int index) { return mChildren.get(index); }

    public void sortChildren() {
        Collections.sort(mChildren, Comparator.comparingInt(e -> e.mZIndex));
    }

    public void dispose() { }

    public void registerEntityModifier(IEntityModifier modifier) { mModifiers.add(modifier); }

    /** One frame: modifiers, then children; an entity that ignores updates is skipped with its children. */
    public void onUpdate(float seconds) {
        if (mIgnoreUpdate) return;
        for (IEntityModifier modifier : new ArrayList<>(mModifiers)) {
            modifier.onUpdate(seconds, this);
            if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) mModifiers.remove(modifier);
        }
        for (Entity child : new ArrayList<>(mChildren)) child.onUpdate(seconds);
    }

    /** The centre in scene coordinates. */
    public float[] getSceneCenter() {
        float x = mX, y = mY;
        for (Entity p = mParent; p != null; p = p.mParent) {
            x += p.mX - p.mWidth / 2;
            y += p.mY - p.mHeight / 2;
        }
        return new float[] {x, y};
    }

    /** Shown when it and every parent are visible. */
    public boolean isShown() {
        for (Entity e = this; e != null; e = e.mParent) if (!e.mVisible) return false;
        return true;
    }

    public boolean contains(float x, float y) {
        float[] c = getSceneCenter();
        return Math.abs(x - c[0]) <= mWidth * mScaleX / 2 && Math.abs(y - c[1]) <= mHeight * mScaleY / 2;
    }

    public boolean onAreaTouched(TouchEvent event, float localX, float localY) { return false; }
}
