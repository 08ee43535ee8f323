/*
 * removeByTag drops a framework fragment and carries out the removal at once. getCurrentFragment
 * walks the activity's attached list from its end and returns the first added entry of type o.
 */
package util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.o;

import java.util.List;

@SuppressWarnings("deprecation")
public final class FragmentUtils {

    public static void removeByTag(Activity activity, String tag) {
        FragmentManager manager = activity.getFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commit();
            // Running pending transactions now means a lookup right after this call no longer
            // finds the fragment.
            manager.executePendingTransactions();
        }
    }

    // The fragment last added and still there, or null.
    public static o getCurrentFragment(Activity activity) {
        // The activity must be a FragmentActivity, or this cast throws.
        List<Fragment> attached = ((FragmentActivity) activity).attached;
        for (int i = attached.size() - 1; i >= 0; i--) {
            if (attached.get(i).isAdded() && attached.get(i) instanceof o) {
                return (o) attached.get(i);
            }
        }
        return null;
    }
}
