// Stand-in for the client's Preconditions.
package y4;

public class m {
    public static void i(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
