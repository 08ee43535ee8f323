// Stand-in for ValueEventListener.
package h8;

public interface o {
    void a(a_2 snapshot);

    void b(b_2 error);
}
