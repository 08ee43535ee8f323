// Stand-in for QuerySpec: a path and its params.
package r8;

import java.util.Map;
import m8.i_2;

public class k_2 {
    public final i_2 a;
    private final Map<String, String> params;

    public k_2(i_2 path, Map<String, String> params) {
        a = path;
        this.params = params;
    }

    /**
     * Null params mark the default query in this stub.
     */
    public static k_2 a(i_2 path) {
        return new k_2(path, null);
    }

    public boolean b() {
        return params == null || params.isEmpty();
    }
}
