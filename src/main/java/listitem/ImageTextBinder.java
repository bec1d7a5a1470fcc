/*
 * A default bind shows either the image with the title or only the description, chosen by
 * displayModel.showImage; implementers supply the three views.
 */
package listitem;

import android.widget.ImageView;
import android.widget.TextView;

import app.display.DisplayModel;
import app.display.model.StyledText;
import app.display.model.TextModel;

import app.imageloading.ImageLoadHelper;

import app.ui.VoucherViewsKt;

public interface ImageTextBinder {

    default void bind(DisplayModel displayModel, ImageLoadHelper imageLoadHelper) {
        TextModel textModel = null;
        // A null model takes the else branch, hiding the image and binding the description with
        // null text.
        if (displayModel != null && displayModel.showImage) {
            ImageView imageView = getImageView();
            StyledText text = displayModel.text;
            ImageLoadHelper.load(imageLoadHelper, imageView, text != null ? text.imageUrl : null, null, 12);
            // On Android View, 0 is VISIBLE, 4 INVISIBLE and 8 GONE, so the description here keeps
            // its layout space while hidden.
            getImageView().setVisibility(0);
            getDescriptionView().setVisibility(4);
            // The title gets the model's text, or null when text is null because textModel is
            // still null at this point; the callback carries the model, this binder and 0, while
            // the other branch passes 1.
            VoucherViewsKt.bindTextOrHide(getTitleView(), text != null ? text.text : textModel,
                    new BindingCallback(displayModel, this, 0), 2);
        } else {
            getImageView().setVisibility(8);
            TextView descriptionView = getDescriptionView();
            if (displayModel != null) {
                StyledText text = displayModel.text;
                if (text != null) {
                    textModel = text.text;
                }
            }
            VoucherViewsKt.bindTextOrHide(descriptionView, textModel, new BindingCallback(displayModel, this, 1), 2);
        }
    }

    // 圖像視圖
    ImageView getImageView();

    // 描述文本視圖
    TextView getDescriptionView();

    // 標題文本視圖
    TextView getTitleView();

}
