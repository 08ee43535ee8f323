// Stand-in for ValueEventRegistration: repo, listener and query spec.
package m8;

import h8.o;
import r8.k_2;

public class k0_2 extends g_2 {
    public final l_2 d;
    public final o e;
    public final k_2 f;

    public k0_2(l_2 repo, o listener, k_2 spec) {
        d = repo;
        e = listener;
        f = spec;
    }
}
