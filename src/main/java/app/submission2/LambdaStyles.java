/*
 * Builds two ComposableLambda wrappers once, at class load, one around each shared
 * ComposableLambdaFunction instance, each with a fixed integer and false as the other arguments.
 */
package app.submission2;

import composables.ComposableLambda;

public abstract class LambdaStyles {
    public static final ComposableLambda primaryLambdaStyle;
    public static final ComposableLambda secondaryLambdaStyle;

    static {
        ComposableLambdaFunction composableLambdaFunction = ComposableLambdaFunction.INSTANCE_PRIMARY;
        primaryLambdaStyle = new ComposableLambda(134919876, composableLambdaFunction, false);
        secondaryLambdaStyle = new ComposableLambda(-1342712492, ComposableLambdaFunction.INSTANCE_SECONDARY, false);
    }
}
