// Stand-in for the client's mapper: a Map to a new T, its fields set by name.
package q8;

import h8.c_2;
import java.lang.reflect.Field;
import java.util.Map;

public class a_2 {
    public static <T> T b(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof Map)) {
            throw new c_2("Can't convert " + value.getClass().getName() + " to " + type.getName());
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Field field;
                try {
                    field = type.getDeclaredField((String) entry.getKey());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                Object v = entry.getValue();
                // Only boxed Integer fields get a Long narrowed here, so an int field or a
                // nested-object field fails to set, whereas the client's mapper converts both.
                if (v instanceof Long && field.getType() == Integer.class) {
                    v = ((Long) v).intValue();
                }
                field.setAccessible(true);
                field.set(object, v);
            }
            return object;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new c_2("Can't convert to " + type.getName() + ": " + e);
        }
    }
}
