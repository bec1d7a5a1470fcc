/*
 * Read-only lookup from submission field names to the TextModel used as each field's label. Most
 * entries are plain ResourceIdText values; price_off alone goes through
 * MiscUtilsKt.buildFieldLabel with TextFieldType.CURRENCY.
 */
package app.submission2;

import com.pelnono.presentation.submissionform.model.TextFieldType;

import app.display.model.ResourceIdText;
import app.display.model.TextModel;
import app.util.MiscUtilsKt;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class SubmissionFieldSpecs {
    /**
     * mapOf keeps insertion order, so iteration follows this list, and a repeated key would keep
     * only its last value. Lookups need the exact key, including the trailing [] of
     * description_images[].
     */
    public static final Map<String, TextModel> fieldSpecs = MapsKt.mapOf(new Pair[]{
            new Pair<>("code", new ResourceIdText(2131887120)),
            new Pair<>("description", new ResourceIdText(2131887043)),
            new Pair<>("description_images[]", new ResourceIdText(2131887042)),
            new Pair<>("ends", new ResourceIdText(2131887055)),
            new Pair<>("group_id", new ResourceIdText(2131887051)),
            new Pair<>("next_best_price", new ResourceIdText(2131887111)),
            new Pair<>("percentage_off", new ResourceIdText(2131887107)),
            new Pair<>("price", new ResourceIdText(2131887103)),
            new Pair<>("price_off", MiscUtilsKt.buildFieldLabel(new ResourceIdText(2131887105), TextFieldType.CURRENCY)),
            new Pair<>("starts", new ResourceIdText(2131887058)),
            new Pair<>("shipping_costs", new ResourceIdText(2131887112)),
            new Pair<>("title", new ResourceIdText(2131887118)),
            new Pair<>("uri", new ResourceIdText(2131887139))
    });
}
