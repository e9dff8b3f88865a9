package com.startapp.b.d.b;

/**
 * Stand-in for StartApp's internal null checks, as com.startapp.truenet.a.j calls them.
 */
public final class h {
    private h() {
    }

    /** Fails: a value that must not be null was null. */
    public static void a() {
        throw new NullPointerException();
    }

    /** Fails naming the expression when value is null. */
    public static void a(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
