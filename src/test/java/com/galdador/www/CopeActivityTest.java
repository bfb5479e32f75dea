/*
 * Builds the screen through its whole start-up and checks that, with nothing to list, its
 * description view shows the empty-data text.
 */
package com.galdador.www;

import com.galdador.www.activity.CopeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class CopeActivityTest extends ScreenTest {
    @Test
    public void opensItsEmptyPage() {
        CopeActivity screen = Robolectric.buildActivity(CopeActivity.class).setup().get();
        assertEquals("暂无数据", text(screen.getWindow().getDecorView(), R.id.tv_des));
    }
}
