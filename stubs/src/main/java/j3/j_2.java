// Stand-in for the library view that shows the frozen photo.
package j3;

import android.content.Context;
import android.widget.ImageView;

public class j_2 extends ImageView {
    public j_2(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
