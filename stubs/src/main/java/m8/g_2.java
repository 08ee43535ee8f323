// Stand-in for EventRegistration.
package m8;

public abstract class g_2 {
    public n0_2 b;
    public boolean c;

    // True once removed; this stand-in removes none.
    public boolean g() {
        return false;
    }
}
