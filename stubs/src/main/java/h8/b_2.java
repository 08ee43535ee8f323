// Stand-in for DatabaseError: why a read failed.
package h8;

public class b_2 {
    public final String message;

    public b_2(String message) {
        this.message = message;
    }
}
