package com.startapp.b.d.b;

/**
 * Stand-in for a StartApp-internal type that com.startapp.truenet.a.j names only as a constructor
 * parameter (always passed null); it has no members.
 */
public final class e {
    private e() {
    }
}
