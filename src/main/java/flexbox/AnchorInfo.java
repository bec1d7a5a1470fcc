/*
 * Mutable anchor record for a FlexboxLayoutManager layout pass: the adapter position, flex line
 * and coordinate to start from, and whether layout starts from the end. resetAnchor clears these
 * and derives layoutFromEnd from the manager's F and E fields. updateCoordinate then sets
 * coordinate from Q's g() or k(), so it belongs after layoutFromEnd is settled. toString prints
 * every field.
 */
package flexbox;

import app.effect.LongHashUtil;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class AnchorInfo {
    public int position;
    public int flexLinePosition;
    public int coordinate;
    public int perpendicularCoordinate;
    public boolean layoutFromEnd;
    public boolean valid;
    public boolean assignedFromSavedState;
    public final FlexboxLayoutManager layoutManager;

    public AnchorInfo(FlexboxLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.perpendicularCoordinate = 0;
    }

    public static void updateCoordinate(AnchorInfo anchorInfo) {
        FlexboxLayoutManager layoutManager = anchorInfo.layoutManager;
        if (!layoutManager.j() && layoutManager.I) {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd ? layoutManager.Q.g() : layoutManager.C - layoutManager.Q.k();
        } else {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd ? layoutManager.Q.g() : layoutManager.Q.k();
        }
    }

    public static void resetAnchor(AnchorInfo anchor) {
        anchor.position = -1;
        anchor.flexLinePosition = -1;
        // Position and flex line reset to -1, and the coordinate to Integer.MIN_VALUE, until
        // something assigns them.
        anchor.coordinate = Integer.MIN_VALUE;
        anchor.valid = false;
        anchor.assignedFromSavedState = false;
        FlexboxLayoutManager layoutManager = anchor.layoutManager;
        if (layoutManager.j()) {
            int flexWrap = layoutManager.F;
            // An F of 0 defers to E: layoutFromEnd is true for E equal to 1 when j() is true, and
            // for E equal to 3 otherwise. Any other F gives true only when F is 2, so an F of 1
            // gives false.
            if (flexWrap == 0) {
                anchor.layoutFromEnd = layoutManager.E == 1;
            } else {
                anchor.layoutFromEnd = flexWrap == 2;
            }
        } else {
            int flexWrap = layoutManager.F;
            if (flexWrap == 0) {
                anchor.layoutFromEnd = layoutManager.E == 3;
            } else {
                anchor.layoutFromEnd = flexWrap == 2;
            }
        }
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AnchorInfo{mPosition=");
        builder.append(this.position);
        builder.append(", mFlexLinePosition=");
        builder.append(this.flexLinePosition);
        builder.append(", mCoordinate=");
        builder.append(this.coordinate);
        builder.append(", mPerpendicularCoordinate=");
        builder.append(this.perpendicularCoordinate);
        builder.append(", mLayoutFromEnd=");
        builder.append(this.layoutFromEnd);
        builder.append(", mValid=");
        builder.append(this.valid);
        builder.append(", mAssignedFromSavedState=");
        return LongHashUtil.appendAndClose(builder, this.assignedFromSavedState, '}');
    }
}
