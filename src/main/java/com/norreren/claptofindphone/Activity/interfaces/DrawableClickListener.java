/*
 * Callback that receives which of four edge positions was clicked.
 */
package com.norreren.claptofindphone.Activity.interfaces;

public interface DrawableClickListener {

    enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}
    void onClick(DrawablePosition  target);
}
