// Stand-in for AndroidX's FragmentManager, over android.app.FragmentManager.
package androidx.fragment.app;

import android.app.FragmentManager;

public class c0_2 {
    final FragmentManager manager;

    public c0_2(FragmentManager manager) {
        this.manager = manager;
    }

    public int J() {
        return manager.getBackStackEntryCount();
    }

    /**
     * allowStateLoss is ignored here; AndroidX skips its saved-state check when it is true.
     */
    public void A(n_2 pop, boolean allowStateLoss) {
        if (pop.id >= 0) {
            manager.popBackStack(pop.id, pop.flags);
        } else {
            manager.popBackStack(pop.name, pop.flags);
        }
    }

    // A pop of the back stack, to the entry with that name or id.
    public class n_2 {
        final String name;
        final int id, flags;

        public n_2(String name, int id, int flags) {
            this.name = name;
            this.id = id;
            this.flags = flags;
        }
    }
}
