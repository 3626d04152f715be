/*
 * Keeps an enabled flag and a thread-safe list of cancellable callbacks. setEnabled stores the new
 * flag and then notifies an optional listener, and cancelCallbacks cancels each registered entry.
 */
package app.activity;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BackCallbackRegistry {
    public final CopyOnWriteArrayList<Cancellable> callbacks = new CopyOnWriteArrayList<>();
    public boolean enabled;
    public Function0<Unit> enabledChangedCallback;

    public BackCallbackRegistry(boolean enabled) {
        this.enabled = enabled;
    }

    public final void cancelCallbacks() {
        Iterator<Cancellable> it = this.callbacks.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // The listener is read into a local before the null check, so it runs only when one is
        // set, and always after the flag is stored.
        Function0<Unit> function0 = this.enabledChangedCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
