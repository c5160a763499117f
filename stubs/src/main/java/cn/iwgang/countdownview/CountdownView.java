// Stand-in for the countdownview library's CountdownView (not served): shows the time left as
// HH:MM:SS, ticking each second, and calls OnCountdownEndListener.onEnd at zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    OnCountdownEndListener listener;
    long end;
    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, end - SystemClock.elapsedRealtime()), s = (left + 999) / 1000;
            setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            if (left > 0) postDelayed(this, (left - 1) % 1000 + 1);
            else if (listener != null) listener.onEnd(CountdownView.this);
        }
    };

    /**
     * This stub reads none of the library's own XML attributes, so its text is a fixed HH:MM:SS
     * format.
     */
    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        end = SystemClock.elapsedRealtime() + millis;
        removeCallbacks(tick);
        tick.run();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener l) { listener = l; }
}
