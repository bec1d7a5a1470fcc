/*
 * Forwards touches from an enlarged area to a target view. A press must start inside
 * expandedBounds; later moves and the release follow it while pressedInside holds, and cancel
 * clears it. Forwarded events are moved into the target's coordinates, or to its centre when they
 * fall outside contentBounds but stay within the slop margin.
 */
package app.widget.input;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate
        extends TouchDelegate {
    public final Rect contentBounds;
    public final Rect expandedBounds = new Rect();
    public final Rect hitBounds;
    public boolean pressedInside;
    public final int touchSlop;
    public final View touchTarget;

    public ExpandedTouchDelegate(View view, Rect bounds, Rect targetBounds) {
        super(bounds, view);
        int slop;
        this.touchSlop = slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.hitBounds = new Rect();
        this.contentBounds = new Rect();
        this.expandedBounds.set(bounds);
        this.hitBounds.set(bounds);
        Rect rect = this.hitBounds;
        slop = -slop;
        // A negative inset grows the rectangle by the slop on every side, e.g. bounds (0,0,100,50)
        // with slop 8 give hitBounds (-8,-8,108,58).
        rect.inset(slop, slop);
        this.contentBounds.set(targetBounds);
        this.touchTarget = view;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = motionEvent.getAction();

        boolean sendToTarget = true;
        boolean withinSlop = true;

        // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel; any other code is not
        // forwarded and returns false.
        switch (action) {
            default:
                sendToTarget = false;
                break;
            case 0:
                sendToTarget = this.expandedBounds.contains(x, y);
                this.pressedInside = sendToTarget;
                break;
            case 1:
            case 2:
                sendToTarget = this.pressedInside;
                // A move or release that leaves hitBounds is still forwarded, but with withinSlop
                // false it is offset by contentBounds instead of being centred.
                if (sendToTarget && !this.hitBounds.contains(x, y))
                    withinSlop = false;
                break;
            case 3:
                sendToTarget = this.pressedInside;
                this.pressedInside = false;
        }
        if (!sendToTarget)
            return sendToTarget;
        Rect rect = this.contentBounds;
        View view = this.touchTarget;
        // Touches within the slop area but outside the content go to the target's centre.
        if (withinSlop && !rect.contains(x, y))
            motionEvent.setLocation((float) (view.getWidth() / 2), (float) (view.getHeight() / 2));
        else
            motionEvent.setLocation((float) (x - rect.left), (float) (y - rect.top));
        return view.dispatchTouchEvent(motionEvent);
    }
}
