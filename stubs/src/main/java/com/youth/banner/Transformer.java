// Stand-in for the banner library's Transformer (not served): page animations for Banner.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Only four transition constants exist here, each a plain PageTransformer; the library's
 * Transformer offers many more.
 */
public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class,
            Accordion = AccordionTransformer.class, CubeOut = CubeOutTransformer.class,
            FlipVertical = FlipVerticalTransformer.class;

    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        public void transformPage(View page, float p) {
            boolean behind = p > 0 && p <= 1;
            float scale = behind ? 0.75f + 0.25f * (1 - p) : 1;
            page.setAlpha(p < -1 || p > 1 ? 0 : behind ? 1 - p : 1);
            page.setTranslationX(behind ? page.getWidth() * -p : 0);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    public static class AccordionTransformer implements ViewPager.PageTransformer {
        public void transformPage(View page, float p) {
            page.setPivotX(p < 0 ? 0 : page.getWidth());
            page.setScaleX(p < 0 ? 1 + p : 1 - p);
        }
    }

    public static class CubeOutTransformer implements ViewPager.PageTransformer {
        public void transformPage(View page, float p) {
            page.setPivotX(p < 0 ? page.getWidth() : 0);
            page.setPivotY(page.getHeight() / 2f);
            page.setRotationY(90 * p);
        }
    }

    public static class FlipVerticalTransformer implements ViewPager.PageTransformer {
        public void transformPage(View page, float p) {
            page.setTranslationX(page.getWidth() * -p);
            page.setRotationX(-180 * p);
            page.setAlpha(Math.abs(p) < 0.5f ? 1 : 0);
        }
    }
}
