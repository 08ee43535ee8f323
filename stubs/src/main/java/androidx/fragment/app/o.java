// Stand-in for AndroidX's Fragment, over android.app.Fragment.
package androidx.fragment.app;

import android.app.Fragment;
import android.os.Bundle;

public class o extends Fragment {
    public void n0(Bundle args) {
        setArguments(args);
    }
}
