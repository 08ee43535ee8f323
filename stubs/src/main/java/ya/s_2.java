// Stand-in for the image loader: downloads and decodes off the main thread, sets on the main thread.
package ya;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class s_2 {
    private static final s_2 INSTANCE = new s_2();
    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public static s_2 d() {
        return INSTANCE;
    }

    public Request e(String url) {
        return new Request(url);
    }

    public class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        // Sets the image on the view, then runs the callback (may be null).
        public void a(ImageView view, Runnable callback) {
            // An empty or null URL returns at once, leaving the view unchanged and the callback
            // unrun.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            executor.execute(() -> {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    main.post(() -> {
                        view.setImageBitmap(bitmap);
                        if (callback != null) {
                            callback.run();
                        }
                    });
                } catch (Exception e) {
                    // A failed load is only logged, so the callback never runs and the caller
                    // hears nothing.
                    Log.w("ImageLoader", "can't load " + url, e);
                }
            });
        }
    }
}
