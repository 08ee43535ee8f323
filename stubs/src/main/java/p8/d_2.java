// Stand-in for a parsed database URL: root URL and path.
package p8;

import m8.i_2;

public class d_2 {
    public final String a;
    public final i_2 b;

    public d_2(String rootUrl, i_2 path) {
        a = rootUrl;
        b = path;
    }
}
