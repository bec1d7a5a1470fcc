package app.submission2;

import com.pelnono.presentation.submissionform.model.TextFieldType;

import app.display.model.ResourceIdText;
import app.util.MiscUtilsKt;

import collections.MapUtils;

import arguments.BundleArgument;

public abstract class SubmissionFieldSpecs {
    /**
     * Keys are form field names, matched literally, including the brackets in
     * description_images[]. Only price_off goes through buildFieldLabel, typed as CURRENCY. Every
     * other field maps straight to its resource text.
     */
    public static final Object fieldSpecs = MapUtils.mapOf(new BundleArgument[]{
            new BundleArgument("code", new ResourceIdText(2131887120)),
            new BundleArgument("description", new ResourceIdText(2131887043)),
            new BundleArgument("description_images[]", new ResourceIdText(2131887042)),
            new BundleArgument("ends", new ResourceIdText(2131887055)),
            new BundleArgument("group_id", new ResourceIdText(2131887051)),
            new BundleArgument("next_best_price", new ResourceIdText(2131887111)),
            new BundleArgument("percentage_off", new ResourceIdText(2131887107)),
            new BundleArgument("price", new ResourceIdText(2131887103)),
            new BundleArgument("price_off", MiscUtilsKt.buildFieldLabel(new ResourceIdText(2131887105), TextFieldType.CURRENCY)),
            new BundleArgument("starts", new ResourceIdText(2131887058)),
            new BundleArgument("shipping_costs", new ResourceIdText(2131887112)),
            new BundleArgument("title", new ResourceIdText(2131887118)),
            new BundleArgument("uri", new ResourceIdText(2131887139))
    });
}
