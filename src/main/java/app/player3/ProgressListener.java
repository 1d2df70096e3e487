/*
 * Declares one callback that receives a progress value as an int.
 */
package app.player3;

public interface ProgressListener {
    void onProgress(int progress);
}
