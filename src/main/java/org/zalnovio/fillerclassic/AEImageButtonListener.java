/*
 * Button callbacks by id: a press, then its press animation's end.
 */
package org.zalnovio.fillerclassic;

public interface AEImageButtonListener
{
    public abstract void onAEImageButtonClick(int id);

    public abstract void onAEImageButtonFinish(int id);
}
