// Stand-in for Banner 1.4: a ViewPager of images drawn by the given ImageLoader that pages on by itself
// and reports a click with the image's index.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Banner extends FrameLayout {
    private static final long DELAY_MILLIS = 3000;

    private final ViewPager pager;
    private ImageLoader imageLoader;
    private List<?> images = Collections.emptyList();
    private OnBannerListener listener;
    private final Runnable pageOn = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                // Wrapping by modulo makes the pager scroll back across every page to the first,
                // whereas Banner 1.4 keeps scrolling forward through extra copies of its end
                // pages.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                postDelayed(this, DELAY_MILLIS);
            }
        }
    };

    /**
     * Banner's XML attributes are not read here, and paging always waits a fixed three seconds,
     * where Banner 1.4 defaults to two.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Only plain image pages are built; Banner 1.4's indicator and titles are not.
     */
    public void start() {
        final List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            imageLoader.displayImage(getContext(), images.get(i), page);
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        restartPaging();
    }

    private void restartPaging() {
        removeCallbacks(pageOn);
        postDelayed(pageOn, DELAY_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPaging();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(pageOn);
        super.onDetachedFromWindow();
    }
}
