/*
 * Singleton list item shown while data loads. Its image is a shared Lottie animation and its text
 * a string resource. From ItemBase it inherits a null detail, a null action and the id -1.
 */
package app.list.state;

import app.display.model.lottie.RepeatRange;
import app.display.model.LottieAnimation;
import app.display.model.ResourceIdText;
import app.display.model.TextModel;
import app.image.ImageSource;

/**
 * Item shown while data is being loaded.
 */
public final class LoadingItem extends ItemBase {

    public static final LoadingItem INSTANCE = new LoadingItem();
    /**
     * Built once and shared, so getStyle hands back the same animation object on every call.
     */
    public static final LottieAnimation loadingIndicator = new LottieAnimation(new RepeatRange(0x3b, 0xb3, 1));
    public static final int layoutRes = 2131886610;

    @Override
    public ImageSource getStyle() {
        return loadingIndicator;
    }

    @Override
    public TextModel getPlaceholder() {
        // Each call wraps the same resource id in a new ResourceIdText.
        return new ResourceIdText(layoutRes);
    }

    @Override
    public boolean equals(Object object) {
        // Equality is by type, so any LoadingItem matches INSTANCE; the constant hashCode keeps
        // this consistent.
        return this == object || object instanceof LoadingItem;
    }

    @Override
    public int hashCode() {
        return 696233587;
    }

    @Override
    public String toString() {
        return "Loading";
    }
}
