// Stand-in for DatabaseReference.
package h8;

import m8.i_2;
import m8.l_2;

public class d_2 extends m {
    public d_2(l_2 repo, i_2 path) {
        super(repo, path);
    }

    /**
     * Unlike DatabaseReference.child, this validates nothing.
     */
    public d_2 a(String child) {
        return new d_2(a, b.q(new i_2(child)));
    }
}
