/*
 * Pairs a Measurable with mutable constraints, a Placeable slot and a float accumulator, kept for
 * reuse across measure steps. The constraints start from StringUtils.createDefault(0, 0, 15).
 */
package lazylist;

import androidx.compose.ui.layout.Measurable;
import com.facebook.appevents.StringUtils;

/** Scratch object for measure-related operations. */
public final class MeasureScratch {
    public final Measurable measurable;
    public long constraints;
    public Placeable placeable;
    public float offsetAccumulator;

    public MeasureScratch(Measurable measurable) {
        this.measurable = measurable;
        this.constraints = StringUtils.createDefault(0, 0, 15);
    }
}
