/*
 * Checks that the VIP management screen opens with three tabs labelled, in order, all, second
 * place and third place.
 */
package com.galdador.www;

import android.support.design.widget.TabLayout;

import com.galdador.www.activity.MyVipManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MyVipManageActivityTest extends ScreenTest {
    @Test
    public void opensWithItsThreeLabelTabs() {
        TabLayout tabs = Robolectric.buildActivity(MyVipManageActivity.class).setup().get().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部 榜眼 探花", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
    }
}
