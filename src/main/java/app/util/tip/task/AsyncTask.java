/*
 * Base for a unit of work that TaskRunner spreads across threads; a subclass overrides only the
 * steps it needs.
 */
package app.util.tip.task;

/**
 * A piece of work run by TaskRunner: onPreExecute on the calling thread, doInBackground on a
 * background thread, then onPostExecute on the main thread. Errors go to onError on the main
 * thread.
 */
public abstract class AsyncTask {

    public void onPreExecute() {
    }

    /**
     * The only required step. It runs off the main thread, so it must not touch views.
     */
    public abstract void doInBackground();

    public void onPostExecute() {
    }

    public void onError(Throwable e) {
    }

    public void onCancelled() {
    }
}
