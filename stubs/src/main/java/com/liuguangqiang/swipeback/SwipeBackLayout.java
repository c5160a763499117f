// Stand-in for the swipeback library's SwipeBackLayout (not served): dragging the content away
// from the set edge, when nothing inside can scroll that way, finishes the screen.
package com.liuguangqiang.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    /**
     * Only TOP exists in this stub, while the library can also drag from the bottom, left and
     * right.
     */
    public enum DragEdge { TOP }

    DragEdge dragEdge;
    boolean dragging;
    float downY;
    final int slop;

    public SwipeBackLayout(Context context) {
        super(context);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) { return drag(e); }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        drag(e);
        return true;
    }

    boolean drag(MotionEvent e) {
        if (getChildCount() == 0) return false;
        View content = getChildAt(0);
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && dragEdge == DragEdge.TOP && dy > slop && !canScrollUp(content)) dragging = true;
                if (dragging) content.setTranslationY(Math.max(0, dy));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = dragging;
                dragging = false;
                if (was && dy > getHeight() / 3f) ((Activity) getContext()).finish();
                else content.setTranslationY(0);
                return was;
        }
        return dragging;
    }

    static boolean canScrollUp(View v) {
        if (v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(-1)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (canScrollUp(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
