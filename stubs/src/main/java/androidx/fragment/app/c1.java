// Stand-in for AndroidX's name of a swipe direction.
package androidx.fragment.app;

public class c1 {
    public static String d(int direction) {
        switch (direction) {
            case 1:
                return "LEFT";
            case 2:
                return "RIGHT";
            case 3:
                return "UP";
            case 4:
                return "DOWN";
            default:
                return "null";
        }
    }
}
