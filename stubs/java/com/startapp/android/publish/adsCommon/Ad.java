package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for StartApp's Ad: the type its ad callbacks receive. No network.
 */
public interface Ad {
}
