// Stand-in for the database Query: repo, path and params (null for a plain reference).
package h8;

import java.util.Map;
import m8.i_2;
import m8.l_2;

public class m {
    public final l_2 a;
    public final i_2 b;
    public final Map<String, String> c;

    public m(l_2 repo, i_2 path) {
        a = repo;
        b = path;
        c = null;
    }
}
