package listcallbacks;

/**
 * The list that a paged adapter's last row belongs to.
 */
public interface ListCallback {
    /** The last row was tapped after a page failed: the page is asked for again. */
    void reset();
}
