// Stand-in for AndroidX's FragmentActivity, over android.app's own fragments.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Fragment;
import java.util.ArrayList;
import java.util.List;

public class FragmentActivity extends Activity {
    // Fragments in the order they were attached; some may be removed since.
    public final List<Fragment> attached = new ArrayList<>();
    private c0_2 fragmentManager;

    public c0_2 t() {
        if (fragmentManager == null) {
            fragmentManager = new c0_2(getFragmentManager());
        }
        return fragmentManager;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        attached.add(fragment);
    }
}
