/*
 * Turns the horizontal ViewPager into one driven by vertical swipes. Every touch event has its
 * coordinates rescaled with X and Y exchanged before the base class sees it, and a page
 * transformer cancels the built-in sideways slide so pages appear to move vertically. Both
 * constructors run init, so views built in code and views inflated from XML get the same setup.
 */
package com.bramerix.lifehackandlifefact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    // Maps the touch coordinates so that vertical swipes drive the horizontal pager
    private MotionEvent swapXY(MotionEvent motionEvent) {
        float width = getWidth();
        float height = getHeight();

        // Each axis is scaled by its own size, so a touch a quarter of the way down a 1080x1920
        // view becomes X = 0.25 * 1080 = 270.
        float newX = (motionEvent.getY() / height) * width;
        float newY = (motionEvent.getX() / width) * height;

        motionEvent.setLocation(newX, newY);

        return motionEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean motionEventIntercepted = super.onInterceptTouchEvent(swapXY(motionEvent));
        // Applying the map a second time gives back the original x and y, so children that receive
        // this event after the pager declines it get true coordinates.
        swapXY(motionEvent);
        return motionEventIntercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(swapXY(motionEvent));
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;


        @Override
        public void transformPage(View view, float position) {
            // Position -1 is the page fully above, 0 is centred, and 1 is fully below; pages
            // beyond that range are hidden.
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 0) {
                view.setAlpha(1);
                // Shifting by width * -position cancels the pager's own horizontal offset, and the
                // Y shift then moves the outgoing page upward.
                view.setTranslationX(view.getWidth() * -position);
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) {
                float scale;
                view.setAlpha(1);
                view.setTranslationX(view.getWidth() * -position);
                // The incoming page stays in place and grows as it nears the centre, so at
                // position 0.5 its scale is 0.75 + 0.25 * 0.5 = 0.875.
                scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else {
                view.setAlpha(0);
            }
        }
    }
}
