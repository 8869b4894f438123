/*
 * Reports an item picked by its position in a list of choices.
 */
package com.cyledex.base.callbacks;

/**
 * A value picked at a position, such as the notification interval.
 */
public interface PositionCallback {

    void onPosition(int position);
}
