/*
 * Builds a value from a Context and lists the provider classes it depends on.
 */
package app.component;

import android.content.Context;

import java.util.List;

public interface ComponentProvider<T> {
    public List<Class<? extends ComponentProvider<?>>> dependencies();

    public T create(Context context);
}
