/*
 * Serves two roles, selected by which constructor is used. The no-argument constructor makes a
 * velocity tracker with a ring of 20 timed samples and float arrays for fitting. The other
 * constructor stores a Placeable, an item factory and an item scope, so the same fields drive line
 * measurement instead. The Object-typed fields are cast to whatever the chosen role stored, so
 * calling a method of the other role throws ClassCastException.
 */
package lazylist;

import config.ViewHolderRef;
import velocity.Sample;
import app.dispatch3.AppUtils;
import app.submissionform.ui.SubmissionFormUi;
import app.ui.compose2.UiHelpers;
import app.util.MiscUtilsKt;
import com.facebook.appevents.StringUtils;
import animation.IntHashCombiner;
import kotlin.NoWhenBranchMatchedException;

import java.util.List;

/** Measures lines of items; also keeps position samples to compute a velocity. */
public final class LazyListMeasurer {
    /**
     * Holds a Sample[20] ring for the tracker role, or the Placeable for the measuring role.
     */
    public final Object sizes;
    public final Object positions;
    /**
     * Holds sample ages for the tracker, or the LazyListItemFactory for measuring.
     */
    public final Object durations;
    /**
     * For the tracker, the minimum number of samples needed before a velocity is computed. For
     * measuring, it is compared against the index just past a line's last item.
     */
    public final int historySize;
    /**
     * Holds the 3-slot least-squares output for the tracker, or the LazyListItemScope for
     * measuring.
     */
    public final Object scratch;
    /**
     * For the tracker, the ring slot of the newest sample. For measuring, the value passed to
     * every item of a line, unless the line is empty or ends at historySize.
     */
    public int index;

    public LazyListMeasurer(Placeable placeable, int historySize, int i, LazyListItemFactory lazyListItemFactory, LazyListItemScope lazyListItemScope) {
        this.positions = placeable;
        this.sizes = placeable;
        this.historySize = historySize;
        this.index = i;
        this.durations = lazyListItemFactory;
        this.scratch = lazyListItemScope;
    }

    public final void addSample(long j, float f) {
        // Advances the slot before writing, so with the initial index 0 the first sample lands in
        // slot 1, and slot 19 wraps to 0. An existing Sample object in the slot is reused.
        int i = (this.index + 1) % 20;
        this.index = i;
        Sample[] sampleArr = (Sample[]) this.sizes;
        Sample sample = sampleArr[i];
        if (sample == null) {
            Sample sample2 = new Sample();
            sample2.time = j;
            sample2.value = f;
            sampleArr[i] = sample2;
            return;
        }
        sample.time = j;
        sample.value = f;
    }

    /**
     * Returns a velocity scaled by 1000 and clamped to plus or minus f. A non-positive f throws an
     * exception.
     */
    public final float calculateVelocity(float f) {
        float f2;
        float f3 = 0.0f;
        if (!(f > 0.0f)) {
            UiHelpers.throwIllegalArgument("maximumVelocity should be a positive value. You specified=" + f);
            throw null;
        }
        int i = this.index;
        Sample[] sampleArr = (Sample[]) this.sizes;
        Sample sample = sampleArr[i];
        if (sample != null) {
            float[] samplePositions = (float[]) this.positions;
            float[] sampleTimes = (float[]) this.durations;
            int i2 = 0;
            Sample sample2 = sample;
            // Walk back from the newest sample while samples stay close in time.
            while (true) {
                Sample sample3 = sampleArr[i];
                if (sample3 == null) {
                    break;
                }
                long j = sample.time;
                long j2 = sample3.time;
                float f4 = j - j2;
                float abs = Math.abs(j2 - sample2.time);
                // Stops at a sample more than 100 time units older than the newest, or more than
                // 40 apart from the previous one kept. For example, times 1000, 980 and 930 keep
                // two samples, because the gap of 50 exceeds 40.
                if (f4 > 100.0f || abs > 40.0f) {
                    break;
                }
                samplePositions[i2] = sample3.value;
                // Stores ages as negative offsets from the newest sample, so the newest is at 0.
                sampleTimes[i2] = -f4;
                // Wraps backwards around the ring, and reads at most 20 samples.
                if (i == 0) {
                    i = 20;
                }
                i--;
                i2++;
                if (i2 >= 20) {
                    break;
                }
                sample2 = sample3;
            }
            // With fewer collected samples than historySize, the result stays 0.
            if (i2 >= this.historySize) {
                int d2 = IntHashCombiner.ordinalOf(1);
                if (d2 != 0) {
                    if (d2 != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Walks adjacent pairs from oldest to newest and skips pairs with equal times.
                    // Each slope is added as |slope| * (slope - sign(acc) * sqrt(2|acc|)), and the
                    // oldest pair's result is halved. Example: positions 10 at age 0 and 0 at age
                    // -20 give slope 0.5, acc 0.25 halved to 0.125, and a final sqrt(0.25) = 0.5,
                    // so 500 after scaling.
                    int i6 = i2 - 1;
                    float f5 = 0.0f;
                    for (int i7 = i6; i7 > 0; i7--) {
                        int i8 = i7 - 1;
                        float f6 = sampleTimes[i7];
                        float f7 = sampleTimes[i8];
                        if (f6 != f7) {
                            float f8 = (samplePositions[i7] - samplePositions[i8]) / (f6 - f7);
                            float f9 = f8 - ((float) Math.signum(f5)) * ((float) Math.sqrt(Math.abs(f5) * 2));
                            f5 += Math.abs(f8) * f9;
                            if (i7 == i6) {
                                f5 = 0.5f * f5;
                            }
                        }
                    }
                    f2 = ((float) Math.signum(f5)) * ((float) Math.sqrt(Math.abs(f5) * 2));
                } else {
                    // Otherwise fits (time, position) by least squares into the 3-slot array and
                    // uses element 1. A fit that throws IllegalArgumentException yields 0.
                    try {
                        float[] fArr3 = (float[]) this.scratch;
                        MiscUtilsKt.solveLeastSquares(sampleTimes, samplePositions, i2, fArr3);
                        f2 = fArr3[1];
                    } catch (IllegalArgumentException ignored) {
                        f2 = 0.0f;
                    }
                }
                f3 = f2 * 1000;
            }
        }
        // Zero and NaN give 0; other values are clamped. For example, with f = 8000, 12000 becomes
        // 8000 and -12000 becomes -8000.
        if (f3 == 0.0f || Float.isNaN(f3)) {
            return 0.0f;
        }
        return f3 > 0.0f ? SubmissionFormUi.minFloat(f3, f) : SubmissionFormUi.maxFloat(f3, -f);
    }

    /**
     * Computes the width of an item covering i2 slots from slot i. A single slot uses that slot's
     * size; otherwise the width is the end of the last slot minus the start of the first. For
     * example, positions 0, 100, 200 with sizes of 100, i = 1 and i2 = 2 give 200 + 100 - 100 =
     * 200.
     */
    public final long childConstraints(int i, int i2) {
        Placeable placeable = (Placeable) this.sizes;
        int max;
        if (i2 == 1) {
            max = placeable.sizes[i];
        } else {
            int i3 = (i2 + i) - 1;
            max = (placeable.sizes[i3] + placeable.positions[i3]) - placeable.positions[i];
        }
        if (max < 0) {
            max = 0;
        }
        if (max >= 0) {
            // Builds constraints from (width, width, 0, Integer.MAX_VALUE), which gives the fixed
            // width that createItem requires.
            return StringUtils.create(max, max, 0, Integer.MAX_VALUE);
        }
        AppUtils.throwIllegalArgument("width(" + max + ") must be >= 0");
        throw null;
    }

    /**
     * Asks the item scope for line i's items and start index, then measures each item across its
     * slots while advancing a slot cursor by each span. For example, spans 1 and 2 cover slot 0
     * and then slots 1 to 2.
     */
    public final LazyListMeasuredLine measureItem(int i) {
        int i2;
        ViewHolderRef b = ((LazyListItemScope) this.scratch).lineConfiguration(i);
        List list2 = (List) b.items;
        int size = list2.size();
        int i3 = b.startIndex;
        // An empty line, or the line whose end equals historySize, passes 0 to its items instead
        // of the stored index.
        if (size == 0 || i3 + size == this.historySize) {
            i2 = 0;
        } else {
            i2 = this.index;
        }
        LazyListMeasuredItem[] lazyListMeasuredItemArr = new LazyListMeasuredItem[size];
        int i4 = 0;
        for (int i5 = 0; i5 < size; i5++) {
            int i6 = (int) ((ItemSpan) list2.get(i5)).span;
            long childConstraints = childConstraints(i4, i6);
            LazyListItemFactory lazyListItemFactory = (LazyListItemFactory) this.durations;
            int i7 = i3 + i5;
            lazyListMeasuredItemArr[i5] = lazyListItemFactory.createItem(i7, i4, i6, childConstraints, i2);
            i4 += i6;
        }
        Placeable placeable = (Placeable) this.positions;
        return new LazyListMeasuredLine(i, lazyListMeasuredItemArr, placeable, list2, i2);
    }

    public LazyListMeasurer() {
        // Requires 3 samples when ordinalOf(1) is 0, which selects the least-squares branch, and 2
        // otherwise, which selects the pairwise-slope branch. This mirrors the branch taken in
        // calculateVelocity.
        int d = IntHashCombiner.ordinalOf(1);
        int i = 3;
        if (d != 0) {
            if (d != 1) {
                throw new NoWhenBranchMatchedException();
            }
            i = 2;
        }
        this.historySize = i;
        this.sizes = new Sample[20];
        this.positions = new float[20];
        this.durations = new float[20];
        this.scratch = new float[3];
    }
}
