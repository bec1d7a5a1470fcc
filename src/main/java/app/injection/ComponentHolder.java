/*
 * Holds one component reference, set once at construction and never reassigned.
 */
package app.injection;

import injection.AppComponent;

public final class ComponentHolder {
    public final AppComponent component;

    public ComponentHolder(AppComponent appComponent) {
        this.component = appComponent;
    }
}
