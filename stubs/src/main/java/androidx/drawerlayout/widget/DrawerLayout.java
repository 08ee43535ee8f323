// Stand-in for AndroidX's DrawerLayout: children with a horizontal layout_gravity are drawers.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) != 0) {
                // Drawers start GONE in this stub, whereas AndroidX's DrawerLayout keeps closed
                // drawers laid out beside the content, off screen.
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    public View d(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == wanted) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void o(View drawer, boolean animate) {
        // The animate flag is ignored here and the drawer appears at once, where AndroidX's
        // DrawerLayout slides it in.
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
    }

    public void b(View drawer, boolean animate) {
        drawer.setVisibility(GONE);
    }

    public static String i(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    // A tap outside an open drawer closes it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean closed = false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (side(child) != 0 && child.getVisibility() == VISIBLE
                        && (event.getX() < child.getLeft() || event.getX() >= child.getRight())) {
                    b(child, true);
                    closed = true;
                }
            }
        }
        return closed || super.onInterceptTouchEvent(event);
    }
}
