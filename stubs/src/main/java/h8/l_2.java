// Stand-in for the task that has the repo fetch a registration's path.
package h8;

import m8.k0_2;

public class l_2 implements Runnable {
    private final m query;
    private final k0_2 registration;

    public l_2(m query, k0_2 registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.a.fetch(registration);
    }
}
