/*
 * Runs one job per execute call: onPreExecute on the caller's thread, doInBackground on a newly
 * started thread, and then the result or exception posted to the main looper.
 */
package org.cocos2dx.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs doInBackground on a background thread; its result, or the exception it threw,
 * comes back on the main thread unless the task was cancelled first.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    /**
     * Read on the main thread when the posted outcome runs, so a cancel before then suppresses
     * both callbacks; the background work itself is not stopped.
     */
    private volatile boolean cancelled = false;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params params) throws Exception;

    protected void onPostExecute(Result result) {
    }

    protected void onBackgroundError(Exception e) {
    }

    /**
     * Subclasses that override this must call super, or the flag stays false.
     */
    protected void onCancelled() {
        cancelled = true;
    }

    public void execute(final Params params) {
        onPreExecute();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                try {
                    final Result result = doInBackground(params);
                    mainHandler.post(new Runnable() {
                        public void run() {
                            if (!cancelled)
                                onPostExecute(result);
                        }
                    });
                } catch (final Exception e) {
                    // Runtime exceptions land here too, since they are Exceptions.
                    mainHandler.post(new Runnable() {
                        public void run() {
                            if (!cancelled)
                                onBackgroundError(e);
                        }
                    });
                }
            }
        }).start();
    }
}
