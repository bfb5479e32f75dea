/*
 * Hosts the fragment in CopeActivity's content area and checks that its banner and marquee are
 * filled once it is shown.
 */
package com.galdador.www;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.galdador.www.activity.CopeActivity;
import com.galdador.www.fragment.ForeFragment;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ForeFragmentTest extends ScreenTest {
    /** Hosted as a pager would host it: added, then made visible, which starts its lazy load. */
    @Test
    public void opensWithItsBannerAndMarquee() {
        AppCompatActivity host = Robolectric.buildActivity(CopeActivity.class).setup().get();
        ForeFragment fragment = new ForeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Set after commitNow, so the fragment is already attached when it becomes visible.
        fragment.setUserVisibleHint(true);
        View root = fragment.getView();
        // The banner's first child is its pager; four pages are expected.
        assertEquals(4, ((ViewPager) ((Banner) root.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        MarqueeView marquee = root.findViewById(R.id.marqueeView);
        // Six marquee children, with the first numbered line shown first.
        assertEquals(6, marquee.getChildCount());
        assertEquals("1. 大家好，我是李明。", ((TextView) marquee.getCurrentView()).getText().toString());
    }
}
