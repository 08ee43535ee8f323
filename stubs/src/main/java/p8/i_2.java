// Stand-in for the client's key validation.
package p8;

import h8.c_2;

public class i_2 {
    public static void a(String path) {
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new c_2("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
    }

    // A child of the root may also be one of the ".info" keys.
    public static void b(String path) {
        a(path.startsWith(".info") ? path.substring(5) : path);
    }
}
