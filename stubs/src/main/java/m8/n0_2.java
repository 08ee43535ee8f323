// Stand-in for the manager that files event registrations.
package m8;

import java.util.HashMap;
import java.util.List;

public class n0_2 {
    public static final n0_2 b = new n0_2();
    public final HashMap<g_2, List<g_2>> a = new HashMap<>();
}
