/*
 * On a frame it lets the activity process it with the last argument false and stops the preview.
 * It then shows lastFrame in a new j_2 added to mainLayout just after previewLayout. It also
 * removes the swipe listener from controlsLayout, so gestures do nothing while the image is held.
 */
package main;

import android.hardware.Camera;
import android.widget.RelativeLayout;

import com.fenbevio.mirror.pocketmirror.ui.main.MainActivity;

import j3.j_2;

// Holds the next preview frame on screen, above the preview and below the controls; toggleFreeze
// takes it off again.
@SuppressWarnings("deprecation")
public class FreezeCallback implements Camera.PreviewCallback {

    private final MainActivity activity;

    public FreezeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        activity.processPreviewFrame(data, camera, false);
        camera.stopPreview();
        activity.frozenImage = new j_2(activity);
        activity.frozenImage.setImageBitmap(activity.lastFrame);
        RelativeLayout layout = activity.mainLayout;
        layout.addView(activity.frozenImage, layout.indexOfChild(activity.previewLayout) + 1,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Otherwise swipes would keep changing zoom and exposure under the still image.
        activity.controlsLayout.setOnTouchListener(null);
    }
}
