// Stand-in for Butter Knife's runtime: binds @BindView fields and @OnClick methods by reflection.
package butterknife;

import android.app.Activity;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ButterKnife {
    public static void bind(Activity target) {
        try {
            for (Class<?> c = target.getClass(); c != Activity.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    BindView bind = f.getAnnotation(BindView.class);
                    if (bind != null) {
                        f.setAccessible(true);
                        // A view that is not found leaves the field null here, where Butter Knife
                        // throws for a required view.
                        f.set(target, target.findViewById(bind.value()));
                    }
                }
                for (Method m : c.getDeclaredMethods()) {
                    OnClick click = m.getAnnotation(OnClick.class);
                    for (int id : click == null ? new int[0] : click.value()) {
                        target.findViewById(id).setOnClickListener(v -> {
                            try {
                                m.invoke(target, v);
                            } catch (ReflectiveOperationException e) {
                                throw new RuntimeException(e.getCause());
                            }
                        });
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
