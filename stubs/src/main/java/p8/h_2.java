// Stand-in for the client's URL parsing and checks.
package p8;

import h8.c_2;
import java.net.MalformedURLException;
import java.net.URL;
import m8.i_2;

public class h_2 {
    public static d_2 c(String url) {
        try {
            URL parsed = new URL(url);
            // Splits the URL plainly, ignoring any ns query parameter the client's parser reads.
            return new d_2(parsed.getProtocol() + "://" + parsed.getAuthority(), new i_2(parsed.getPath()));
        } catch (MalformedURLException e) {
            throw new c_2("Invalid Firebase Database url specified: " + url);
        }
    }

    public static void b(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
