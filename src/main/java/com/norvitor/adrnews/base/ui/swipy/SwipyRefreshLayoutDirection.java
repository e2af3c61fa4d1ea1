/*
 * Pull directions for the refresh layout, each tied to an integer code. getFromInt maps 0, 1 and 2
 * back to their directions and falls back to BOTH for any other value.
 */
package com.norvitor.adrnews.base.ui.swipy;

public enum SwipyRefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        this.mValue = value;
    }


    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return SwipyRefreshLayoutDirection.BOTH;
    }
}
