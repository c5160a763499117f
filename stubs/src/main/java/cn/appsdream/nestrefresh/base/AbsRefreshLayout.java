// Stand-in for the nestrefresh library's AbsRefreshLayout (not served). Usable in XML around one
// list: pulling the list down at its top calls onRefresh, pulling it up at its end calls onLoading.
package cn.appsdream.nestrefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class AbsRefreshLayout extends FrameLayout {
    OnPullListener listener;
    boolean refreshEnable, loadEnable, busy;
    int dir; // 1 pulling down, -1 pulling up
    float downY;
    final int slop, threshold;

    public AbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public void setPullRefreshEnable(boolean enable) { refreshEnable = enable; }

    public void setPullLoadEnable(boolean enable) { loadEnable = enable; }

    public void setOnLoadingListener(OnPullListener l) { listener = l; }

    public void onLoadFinished() {
        busy = false;
        if (getChildCount() > 0) getChildAt(0).setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) { return pull(e); }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        pull(e);
        return true;
    }

    boolean pull(MotionEvent e) {
        if (getChildCount() == 0) return false;
        View list = getChildAt(0);
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dir == 0 && !busy && listener != null) {
                    if (dy > slop && refreshEnable && !list.canScrollVertically(-1)) dir = 1;
                    else if (dy < -slop && loadEnable && !list.canScrollVertically(1)) dir = -1;
                }
                if (dir != 0) list.setTranslationY(dir * Math.max(0, dir * dy / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int d = dir;
                dir = 0;
                if (d != 0 && d * dy / 2 >= threshold) {
                    busy = true;
                    list.setTranslationY(d * threshold);
                    if (d > 0) listener.onRefresh(this);
                    else listener.onLoading(this);
                } else if (!busy) {
                    list.setTranslationY(0);
                }
                return d != 0;
        }
        return dir != 0;
    }
}
