package com.vallelia.screen.record.weight.floaButton.floatball;

/**
 * What the trash view tells its owner.
 */
public interface TrashViewListener {
    /** A drag has started: the owner sizes the action icon to the ball. */
    void onUpdateActionTrashIcon();

    void onTrashAnimationStarted(int animationType);

    void onTrashAnimationEnd(int animationType);
}
