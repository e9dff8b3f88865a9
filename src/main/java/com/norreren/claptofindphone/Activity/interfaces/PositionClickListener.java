/*
 * Callback receiving an int position when an item is clicked.
 */
package com.norreren.claptofindphone.Activity.interfaces;

public interface PositionClickListener {

    void itemClicked(int catPostion);
}
