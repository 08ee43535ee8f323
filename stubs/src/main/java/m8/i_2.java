// Stand-in for the database Path: its keys, printed as "/a/b".
package m8;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    public static final i_2 x = new i_2("");
    private final List<String> keys = new ArrayList<>();

    public i_2(String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public i_2 q(i_2 child) {
        return new i_2(this + "/" + child);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", keys);
    }
}
