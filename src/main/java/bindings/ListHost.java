package bindings;

/**
 * A screen that shows a list of stored rows through a row adapter.
 */
public interface ListHost extends ReactionController {
    /** The rows from [first] to [second] are shown. */
    void onRangeChanged(int first, int second);
}
