/*
 * Callback with a single no-argument method and no return value.
 */
package com.norreren.claptofindphone.Activity.interfaces;

public  interface Winning {
    void OnWinning();
}
