// Stand-in for the banner loader, not rebuilt: no ad service here, so the ad group is hidden.
package ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class AdsLoader {
    public static void load(Context context, FrameLayout container, FrameLayout group) {
        group.setVisibility(View.GONE);
    }
}
