// Stand-in for the ads SDK's entry point, not rebuilt: initialising completes at once.
package h5;

import android.content.Context;
import g4.a_2;
import g4.b_2;

public class rp {
    private static final rp INSTANCE = new rp();

    public static rp b() {
        return INSTANCE;
    }

    public void d(Context context, String appId, b_2 listener) {
        listener.a(new a_2());
    }
}
