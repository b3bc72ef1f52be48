/*
 * Keeps one process-wide InstanceManager in an atomic reference; getInstance sets it once, and
 * every later call returns that same object.
 */
package app.context;

import android.content.Context;
import android.support.annotation.NonNull;

import app.Listener;

import java.util.concurrent.atomic.AtomicReference;

public final class InstanceManager {
    private static final AtomicReference instance = new AtomicReference();

    public static void register(@NonNull Listener listener) {
    }

    // Creates the shared instance on first use and returns it.
    public static InstanceManager getInstance(Context context) {
        // A new instance is built on every call, but compareAndSet stores it only while the
        // reference is still null, so each later one is discarded.
        instance.compareAndSet(null, new InstanceManager(context));
        return (InstanceManager) instance.get();
    }

    private InstanceManager(Context context) {
    }
}
