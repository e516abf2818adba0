/*
 * Callback reporting progress as an int value.
 */
package app.listener;

public interface ProgressListener {
    void onProgress(int value);
}
