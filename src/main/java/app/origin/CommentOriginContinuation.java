/*
 * Continuation for CommentOriginResolver.resolve. l keeps the resumed value in input rather than
 * result, sets the sign bit of label and re-enters resolve with itself; state holds a
 * CommentOriginState.
 */
package app.origin;

public final class CommentOriginContinuation extends Ci.c_2 {

    public CommentOriginState state;

    public CommentOriginContinuation(CommentOriginResolver owner, Ci.c_2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    public final CommentOriginResolver owner;

    public Object result;

    public Object input;

    public int label;

    @Override
    public final Object l(Object input) {
        this.input = input;
        this.label |= Integer.MIN_VALUE;
        return owner.resolve(null, this);
    }
}
