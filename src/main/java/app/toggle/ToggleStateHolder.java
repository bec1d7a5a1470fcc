/*
 * Keeps a toggle's checked flag and change callback, and reports the flag as an On or Off toggle
 * state whenever semantics are applied. The superclass receives the store, enabled flag, source
 * and a controller built from the callback and the initial flag.
 */
package app.toggle;

import androidx.lifecycle.LifecycleObserver;

import app.effect.StateListener;

import app.database2.DateInputController;

import app.database2.CommentStore;

import semantics.Source;
import semantics.Scope;
import semantics.Fields;
import semantics.Setters;

import app.toggles.ToggleState;

import functions.Callback;

public final class ToggleStateHolder
        extends LifecycleObserver {
    public boolean checked;
    public Callback onChanged;
    public final StateListener stateListener;

    public ToggleStateHolder(boolean checked, CommentStore store, boolean enabled, Source source, Callback callback) {
        super(store, null, enabled, null, source, new DateInputController(1, callback, checked));
        this.checked = checked;
        this.onChanged = callback;
        this.stateListener = new StateListener(this, 18);
    }

    @Override
    public final void applySemantics(Scope state) {
        ToggleState toggleState;
        // Reads checked at call time, so a later change to the field shows up on the next call.
        toggleState = this.checked ? ToggleState.On : ToggleState.Off;
        Setters toggleKey = Fields.toggleState;
        toggleKey.setValue(state, toggleState);
    }
}
