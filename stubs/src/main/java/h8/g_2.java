// Stand-in for the database component: one database per root URL.
package h8;

import i7.d_2;
import java.util.HashMap;
import java.util.Map;

public class g_2 {
    private final d_2 app;
    private final Map<String, f_2> databases = new HashMap<>();

    public g_2(d_2 app) {
        this.app = app;
    }

    public synchronized f_2 a(String rootUrl) {
        return databases.computeIfAbsent(rootUrl, url -> new f_2(url, app));
    }
}
