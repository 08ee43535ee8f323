// Stand-in for RepoManager.
package m8;

import h8.f_2;
import i7.d_2;

public class s_2 {
    /**
     * Makes a new repo on every call; RepoManager reuses one per app and URL.
     */
    public static l_2 a(d_2 app, String rootUrl, f_2 database) {
        return new l_2(rootUrl);
    }
}
