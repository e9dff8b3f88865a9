package com.startapp.truenet.a;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.concurrent.SynchronousQueue;

/**
 * Stand-in for the StartApp-internal task that com.startapp.truenet.a.j posts to the main thread:
 * there it reads the default WebView user agent from the Context and hands it over through the
 * queue to the thread waiting in j.a_2.a(Context).
 */
public final class j$a_2$a implements Runnable {
    private final Context context;
    private final SynchronousQueue<String> queue;

    public j$a_2$a(Context context, SynchronousQueue queue) {
        this.context = context;
        this.queue = queue;
    }

    @Override
    public void run() {
        try {
            queue.put(WebSettings.getDefaultUserAgent(context));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
