// Stand-in for DataSnapshot: a node read at a reference.
package h8;

import u8.i_2;

public class a_2 {
    public final i_2 a;
    public final d_2 b;

    public a_2(d_2 ref, i_2 node) {
        a = node;
        b = ref;
    }
}
