// Stand-in for the banner library's Banner view (not served): pages images in a ViewPager,
// advances them on a timer and reports clicks with a 1-based position.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-advance wraps from the last page straight back to the first, and the setters return
 * nothing, whereas the library's Banner loops seamlessly and returns itself from each setter for
 * chaining.
 */
public class Banner extends FrameLayout {
    final ViewPager pager;
    List<?> images = new ArrayList<>();
    ImageLoader loader;
    OnBannerClickListener clickListener;
    int delay = 2000;
    boolean autoPlay = true;
    final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            postDelayed(this, delay);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImages(List<?> imageUrls) { images = new ArrayList<>(imageUrls); }

    public void setImageLoader(ImageLoader imageLoader) { loader = imageLoader; }

    public void setDelayTime(int ms) { delay = ms; }

    public void isAutoPlay(boolean auto) { autoPlay = auto; }

    public void setOnBannerClickListener(OnBannerClickListener l) { clickListener = l; }

    public void setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            // A transformer class that cannot be instantiated throws here; the library's Banner
            // only logs the failure.
            throw new IllegalArgumentException(e);
        }
    }

    public void start() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return images.size(); }

            @Override
            public boolean isViewFromObject(View view, Object o) { return view == o; }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loader.displayImage(getContext(), images.get(position), iv);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) clickListener.OnBannerClick(position + 1);
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object o) { container.removeView((View) o); }
        });
        removeCallbacks(next);
        if (autoPlay) postDelayed(next, delay);
    }
}
