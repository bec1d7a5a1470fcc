package app.api;

/**
 * Continuation state of the suspending image upload.
 */
public final class SuspendRepositoryContinuation extends Ci.c_2 {

    public Object result;
    /**
     * The sign bit is set when the continuation is resumed. The remaining bits are left as they
     * were.
     */
    public int resultState;
    public GalleryImageUploadRemoteStore callback;
    public final GalleryImageUploadRemoteStore repository;

    public SuspendRepositoryContinuation(GalleryImageUploadRemoteStore repository,
            Ci.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the resumed value, then calls uploadImage again with this object in place of fresh
     * arguments. The first argument is null.
     */
    @Override
    public final Object l(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function
        this.resultState |= Integer.MIN_VALUE;
        return repository.uploadImage(null, this);
    }
}
