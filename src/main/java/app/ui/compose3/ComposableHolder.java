/*
 * Wraps the single ComposableContent instance once, at class load, in a shared ComposableLambda.
 */
package app.ui.compose3;

import composables.ComposableLambda;

public abstract class ComposableHolder {
    public static final ComposableLambda contentLambda;

    static {
        ComposableContent content = ComposableContent.INSTANCE;
        contentLambda = new ComposableLambda(1302148575, content, false);
    }
}
