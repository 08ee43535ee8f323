// Stand-in for NamedNode: a child's key and node.
package u8;

public class m {
    public final b_2 a;
    public final n_2 b;

    public m(b_2 key, n_2 node) {
        a = key;
        b = node;
    }
}
