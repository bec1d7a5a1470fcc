/*
 * Continuation for ItemFactory.create. l stores the resumed value in input, sets the sign bit of
 * label and calls create again with itself, keeping a ThreadBadgeSource in state.
 */
package app.origin;

public final class ThreadOriginContinuation extends Ci.c_2 {

    public ThreadBadgeSource state;

    public ThreadOriginContinuation(ItemFactory owner, Ci.c_2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    public final ItemFactory owner;

    public Object result;

    public Object input;

    public int label;

    @Override
    public final Object l(Object input) {
        this.input = input;
        this.label |= Integer.MIN_VALUE;
        return owner.create(null, this);
    }
}
