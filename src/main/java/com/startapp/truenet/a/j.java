/*
 * Caches one string in the static c_3 and fetches it on first need through the main thread.
 * a_2.a(Context) returns the cached value if set; otherwise it posts a task to the main looper and
 * blocks until an element arrives on the SynchronousQueue handed to that task, then caches it. The
 * static a() and a(String) read and write the same field, so setting it first skips the round
 * trip. b is computed once when the class initializes.
 */
package com.startapp.truenet.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.b.d.b.e;
import com.startapp.b.d.b.h;
import com.startapp.common.b.c;

import java.util.concurrent.SynchronousQueue;

public final class j {

    public static final a_2 a = new a_2(null);

    public static final class a_2 {

        public a_2(e marker) {
        }

        public final String a(Context context) {
            try {
                String cached;
                if (c_3 != null) {
                    cached = c_3;
                    if (cached == null) {
                        h.a();
                    }

                    return cached;
                } else {
                    // The value is produced on the main thread and handed back through the queue
                    SynchronousQueue queue = new SynchronousQueue();
                    (new Handler(Looper.getMainLooper())).post(new j$a_2$a(context, queue));
                    // take blocks the calling thread, so this must not run on the main thread,
                    // where the posted task would then never get to run.
                    c_3 = (String)queue.take();
                    cached = c_3;
                    if (cached == null) {
                        h.a();
                    }

                    return cached;
                }
            } catch (Throwable thrown) {
                // An InterruptedException from take, or any other throwable, leaves through
                // rethrow unchanged rather than wrapped.
                throw rethrow(thrown);
            }
        }

        public a_2() {
        }

        // Rethrows any throwable, checked ones included, without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static String c_3;

    public static final String a() {
        return c_3;
    }

    public static final void a(String c_3) {
        j.c_3 = c_3;
    }

    public static final String b() {
        return b;
    }

    public static final String b;

    static {
        String tag = c.a(a_2.class);
        h.a(tag, "ApiUtil.tag(this::class.java)");
        b = tag;

    }

}
