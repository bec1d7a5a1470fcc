package consent.state;

/**
 * The screen that the image dialogs work for: it gives the helpers that keep the picked image and
 * hears when an address was typed or the image was removed.
 */
public interface ImageHelperHost {
    ImageSelectionHelper getImageSelectionHelper();

    ImageSelectionHelper getUrlSelectionHelper();

    void onImageCleared();

    void onImageUrlEntered(String url);
}
