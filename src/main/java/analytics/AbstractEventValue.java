/*
 * Adds one abstract accessor, getLongValue, on top of i_2 for subclasses to implement.
 */
package analytics;

public abstract class AbstractEventValue extends com.facebook.appevents.i_2 {
    public abstract long getLongValue();
}
