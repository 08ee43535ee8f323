/*
 * Turns touch streams on a view into swipe callbacks. onTouch passes every event to a
 * GestureDetector, and its listener reduces each fling to a direction code plus the speed along
 * the winning axis for the subclass's onSwipe.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// Reports flings as directions: 1 left, 2 right, 3 up, 4 down; the larger axis wins.
public abstract class SwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector detector;

    public SwipeTouchListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouch consume it, so the view keeps
                // delivering the move and up events that a fling needs.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                if (start == null) {
                    return false;
                }
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                // A tie goes vertical: dx 30 with dy -30 reports 3.
                if (Math.abs(dx) > Math.abs(dy)) {
                    onSwipe(dx < 0 ? 1 : 2, Math.abs(velocityX));
                } else {
                    onSwipe(dy < 0 ? 3 : 4, Math.abs(velocityY));
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public abstract void onSwipe(int direction, float velocity);
}
