// Stand-in for the single-value listener wrapper: passes both calls on.
package h8;

public class j_2 implements o {
    private final o listener;

    public j_2(m query, o listener) {
        this.listener = listener;
    }

    @Override
    public void a(a_2 snapshot) {
        // Unlike the client's single-value wrapper, this one does not remove the listener before
        // passing on the first call.
        listener.a(snapshot);
    }

    @Override
    public void b(b_2 error) {
        listener.b(error);
    }
}
