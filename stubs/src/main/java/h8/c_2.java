// Stand-in for the database client's DatabaseException.
package h8;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
