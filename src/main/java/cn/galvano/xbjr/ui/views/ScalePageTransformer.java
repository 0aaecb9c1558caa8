/*
 * Scales and fades ViewPager pages by their offset from the centre. The centred page stays full
 * size and opaque. A page shrinks to minScale and fades to half alpha as it moves away, and it is
 * shifted back toward the centre. Pages more than one page away are hidden at minScale.
 */
package cn.galvano.xbjr.ui.views;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * banner缩放
 */

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static float minScale = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        if (position < -1) {
            page.setAlpha(0);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if(position <= 1f) {
            // The scale is clamped at minScale, so it only changes while |position| is under 0.1.
            // At 0.05 the scale is 0.95 and the alpha is (0.05 / 0.1) * 0.5 + 0.5 = 0.75.
            float _position = Math.max(minScale, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - _position) / 2;
            float horzMargin = pageWidth * (1 - _position) / 2;
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            page.setScaleX(_position);
            page.setScaleY(_position);
            page.setAlpha((_position - minScale) / (1 - minScale) * 0.5f + 0.5f);
        } else {
            page.setAlpha(0);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }
}
