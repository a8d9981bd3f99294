/*
 * Runs an AsyncTask's steps on the right threads. The preparation step runs on the caller's thread
 * and the work on an executor; the result and error steps are posted back to the main looper.
 */
package app.util.tip.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs AsyncTasks. If onPreExecute throws, only onError follows. If doInBackground throws,
 * onError runs and onPostExecute still runs after it.
 */
public final class TaskRunner {
    /**
     * A cached pool creates threads as tasks need them and reuses idle ones, so tasks run in
     * parallel with no fixed limit.
     */
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    private TaskRunner() {
    }

    public static void execute(AsyncTask task) {
        execute(task, null);
    }

    /** Runs the task on the executor, or on the default one when it is null. */
    public static void execute(final AsyncTask task, Executor executor) {
        try {
            task.onPreExecute();
        } catch (final Throwable e) {
            // The error is posted rather than handled in place, so onError runs on the main thread
            // even when execute was called from another thread.
            onMain(() -> task.onError(e));
            return;
        }
        Executor runOn = executor != null ? executor : DEFAULT_EXECUTOR;
        runOn.execute(() -> {
            Throwable error = null;
            try {
                task.doInBackground();
            } catch (Throwable e) {
                error = e;
            }
            // Copied into a final local so that the posted lambda can capture it.
            final Throwable failure = error;
            onMain(() -> {
                // Both steps run in one posted Runnable, so onError always comes just before
                // onPostExecute, and onPostExecute must cope with a failed run.
                if (failure != null) task.onError(failure);
                task.onPostExecute();
            });
        });
    }

    private static void onMain(Runnable action) {
        // Creates a new Handler on the main looper for each post. The action runs when the main
        // thread reaches it, never inline.
        new Handler(Looper.getMainLooper()).post(action);
    }
}
