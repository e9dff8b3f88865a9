package com.startapp.common.b;

/**
 * Stand-in for StartApp's internal log-tag helper, as com.startapp.truenet.a.j calls it.
 */
public final class c {
    private c() {
    }

    /** The log tag for a class: its simple name. */
    public static String a(Class<?> type) {
        return type.getSimpleName();
    }
}
