// Stand-in for FirebaseDatabase: its root URL, app and repo (made once by the caller).
package h8;

import i7.d_2;
import m8.l_2;

public class f_2 {
    public final String a;
    public final d_2 b;
    public l_2 c;

    public f_2(String rootUrl, d_2 app) {
        a = rootUrl;
        b = app;
    }
}
