/*
 * Forwards three queries to another DeferredDelegate held in an atomic reference. While the
 * reference is null, resolve returns the shared FALLBACK logger, and isAvailable and isEnabled
 * return false. Once it holds an instance, each call reads the reference afresh and forwards to
 * that instance. The constructor registers a callback built from this instance with the given
 * provider.
 */
package app.diagnostics;

import app.dispatch2.DeferredCallback;

import java.util.concurrent.atomic.AtomicReference;

import components.AppComponent;

/** Delegates calls to an implementation that becomes available later. Until then, calls return a fallback. */
public final class DeferredDelegate {
    public static final Logger FALLBACK = new Logger();
    public final AtomicReference delegate = new AtomicReference<>(null);
    public final AppComponent provider;
    public DeferredDelegate(AppComponent provider) {
        this.provider = provider;
        provider.register(new DeferredCallback(this, 23));
    }

    public final Logger resolve(String component) {
        DeferredDelegate current = (DeferredDelegate) delegate.get();
        return current == null ? FALLBACK : current.resolve(component);
    }

    public final boolean isAvailable() {
        DeferredDelegate current = (DeferredDelegate) delegate.get();
        return current != null && current.isAvailable();
    }

    public final boolean isEnabled(String component) {
        DeferredDelegate current = (DeferredDelegate) delegate.get();
        return current != null && current.isEnabled(component);
    }
}
