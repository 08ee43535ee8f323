// Stand-in for IndexedNode: a node, iterable over its children in key order.
package u8;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class i_2 implements Iterable<m> {
    public final n_2 u;

    private i_2(n_2 node) {
        u = node;
    }

    public static i_2 e(n_2 node) {
        return new i_2(node);
    }

    @Override
    public Iterator<m> iterator() {
        List<m> children = new ArrayList<>();
        Object value = u.getValue();
        if (value instanceof Map) {
            // Children come in the map's order, which is plain string order for parsed JSON, so
            // "10" comes before "2", while the client sorts integer keys numerically.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new m(new b_2((String) entry.getKey()), new n_2(entry.getValue())));
            }
        } else if (value instanceof List) {
            // An array stands for children keyed 0, 1, ...; a null entry is a missing key.
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    children.add(new m(new b_2(String.valueOf(i)), new n_2(list.get(i))));
                }
            }
        }
        return children.iterator();
    }
}
