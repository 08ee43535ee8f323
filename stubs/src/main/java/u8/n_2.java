// Stand-in for a database Node: JSON, or values already plain, as plain Java values (Map, List,
// String, Long, Double, Boolean, or null).
package u8;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class n_2 {
    private final Object value;

    public n_2(Object json) {
        value = plain(json);
    }

    private static Object plain(Object json) {
        if (json instanceof JSONObject) {
            // Null children and empty objects survive here, while a database Node drops null
            // children and reads an empty one as null.
            Map<String, Object> map = new TreeMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).opt(i)));
            }
            return list;
        }
        if (json instanceof Integer) {
            return ((Integer) json).longValue();
        }
        return json == JSONObject.NULL ? null : json;
    }

    public Object getValue() {
        return value;
    }
}
