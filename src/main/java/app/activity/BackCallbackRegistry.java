package app.activity;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import v7.a_2;

public abstract class BackCallbackRegistry {
    /**
     * Iteration runs over a snapshot, so callbacks that are added or removed while cancelling do
     * not disturb the loop.
     */
    public final CopyOnWriteArrayList<Cancellable> callbacks = new CopyOnWriteArrayList<>();
    public boolean enabled;
    public a_2 enabledChangedCallback;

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
        // The listener is called on every set, even when the value did not change.
        a_2 function0 = this.enabledChangedCallback;
        if (function0 != null) {
            function0.c();
        }
    }
}
