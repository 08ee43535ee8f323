// Stand-in for AndroidX's fragment transaction, over android.app.FragmentTransaction.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public class b_2 {
    private final FragmentTransaction transaction;

    public b_2(c0_2 fragmentManager) {
        transaction = fragmentManager.manager.beginTransaction();
    }

    // op 1 adds the fragment, 2 replaces what the container holds.
    public void j(int containerId, o fragment, String tag, int op) {
        if (op == 1) {
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.replace(containerId, fragment, tag);
        }
    }

    public int h() {
        return transaction.commit();
    }
}
