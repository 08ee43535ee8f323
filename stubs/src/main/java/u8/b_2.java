// Stand-in for ChildKey.
package u8;

public class b_2 {
    public final String u;

    public b_2(String key) {
        u = key;
    }
}
