/*
 * A SurfaceView that registers itself for its own surface callbacks. The owner gives it a Camera
 * and the MainActivity. When the surface is created, it attaches the camera's preview display and
 * asks the activity to resume the preview. Without a camera nothing happens, and size changes and
 * destruction are ignored.
 */
package widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenbevio.mirror.pocketmirror.ui.main.MainActivity;

import java.io.IOException;

// Shows the camera's preview once its surface exists.
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private MainActivity activity;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            activity.resumePreview();
        } catch (IOException e) {
            // A failed attach is only logged; resumePreview is skipped, so no preview starts.
            Log.e("CameraPreview", "can't show the preview", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
