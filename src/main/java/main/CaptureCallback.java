/*
 * Passes every frame it receives to MainActivity.processPreviewFrame with true as the last
 * argument, the value FreezeCallback sets to false; the activity does the work.
 */
package main;

import android.hardware.Camera;

import com.fenbevio.mirror.pocketmirror.ui.main.MainActivity;

// Saves the next preview frame.
@SuppressWarnings("deprecation")
public class CaptureCallback implements Camera.PreviewCallback {

    private final MainActivity activity;

    public CaptureCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        activity.processPreviewFrame(data, camera, true);
    }
}
