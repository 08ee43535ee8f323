// Stand-in for the database Repo: reads over the database's REST form, GET <root><path>.json,
// on its own thread, and delivers the result on the main thread.
package m8;

import android.os.Handler;
import android.os.Looper;
import h8.a_2;
import h8.b_2;
import h8.d_2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONTokener;
import u8.n_2;

public class l_2 {
    private final String rootUrl;
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "database-repo");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public l_2(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void l(Runnable task) {
        thread.execute(task);
    }

    /**
     * Reads the path once over REST, ignores query params and never watches the path afterwards,
     * while the client's Repo keeps listening over its persistent connection and reports every
     * change.
     */
    public void fetch(k0_2 registration) {
        i_2 path = registration.f.a;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(rootUrl + path + ".json").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            n_2 node = new n_2(new JSONTokener(body.toString("UTF-8")).nextValue());
            a_2 snapshot = new a_2(new d_2(this, path), u8.i_2.e(node));
            main.post(() -> registration.e.a(snapshot));
        } catch (Exception e) {
            main.post(() -> registration.e.b(new b_2(e.toString())));
        }
    }
}
