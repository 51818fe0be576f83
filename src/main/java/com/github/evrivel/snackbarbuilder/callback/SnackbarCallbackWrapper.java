package com.github.evrivel.snackbarbuilder.callback;

import android.support.design.widget.Snackbar;

/**
 * {@link Snackbar.Callback} wrapper that forwards events to the wrapped callback, if there is one.
 */
public class SnackbarCallbackWrapper extends Snackbar.Callback {

    /**
     * May be null, and subclasses can read or replace it.
     */
    protected Snackbar.Callback callback;

    public SnackbarCallbackWrapper(Snackbar.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        // A null wrapped callback is allowed, and events are then dropped silently instead of
        // throwing.
        if (callback != null) callback.onDismissed(snackbar, event);
    }

    @Override
    public void onShown(Snackbar snackbar) {
        if (callback != null) callback.onShown(snackbar);
    }
}
