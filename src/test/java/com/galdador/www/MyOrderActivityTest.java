/*
 * Tests the order list screen: twenty orders a page, the status tabs, the popup that switches
 * between own, direct-fan and indirect-fan orders, and scrolling while a tab loads. open builds
 * the activity inside answeredAfter, so the fake server answers only after the screen has sent all
 * its first requests. tab, mode and loadMore each end with idle, so the answers are in before a
 * test counts rows. Tests that add orders change the server's data before logging in and opening.
 */
package com.galdador.www;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdador.www.activity.MyOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderActivityTest extends ScreenTest {
    private MyOrderActivity screen;
    /**
     * The order list, found again on every open because each open builds a new activity.
     */
    private RecyclerView list;

    /** Opens the screen; its requests are answered only after it has made them all, as on a device. */
    private void open() {
        answeredAfter(() -> screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get());
        list = screen.findViewById(R.id.recyclerView);
    }

    private void tab(int index) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(index).select();
        idle();
    }

    private void mode(int id) {
        screen.findViewById(R.id.tv_title).performClick();
        // The mode choices live in a popup window, not in the activity, so they are found through
        // the latest popup's content view.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    private void loadMore() {
        // Scrolling to the last row is what makes the screen ask for the next page.
        list.scrollToPosition(count() - 1);
        idle();
    }

    private int count() {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void myOrdersByStatusTabTwentyAPage() {
        JsonArray orders = server.data().getAsJsonArray("orders");
        // Sixteen copies of the first order, each with its own trade id (320000000000000 + i),
        // give this account 23 orders: 20 on page one and 3 on page two.
        for (int i = 0; i < 16; i++) {
            JsonObject copy = orders.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("trade_id", 320000000000000L + i);
            orders.add(copy);
        }
        login("13800000002");
        open();
        List<Map<String, String>> sent = server.requests("/app/user/getMyOrder");
        // Opening sends exactly one request, for page 1, even though the tabs are set up at the
        // same time.
        assertEquals(1, sent.size());
        assertEquals("1", sent.get(0).get("currentPage"));
        assertEquals(20, count());
        View first = row(list, 0);
        assertEquals("佣金:¥11.45", text(first, R.id.tv_usergetprice));
        assertEquals("订单已付款", text(first, R.id.tv_closeaccount));
        loadMore();
        assertEquals(23, count());
        loadMore();
        // A third page brings nothing back, so the screen toasts instead of adding rows.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        tab(2);
        assertEquals(3, count());
        // Settled orders show the settlement time in place of the paid status.
        assertTrue(text(row(list, 0), R.id.tv_closeaccount).startsWith("结算时间:20"));
        tab(3);
        assertEquals(1, count());
        assertEquals("订单:310000000000005", text(row(list, 0), R.id.tv_goods_order));
        tab(1);
        assertEquals(19, count());
    }

    @Test
    public void aTabWithNoOrdersSaysSo() {
        login("13800000001");
        open();
        // Account 13800000001 has one order on the first tab and none on tab 1.
        assertEquals(1, count());
        // Cleared so the toast checked next can only come from switching tabs.
        ShadowToast.reset();
        tab(1);
        assertEquals(0, count());
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myDirectAndIndirectFansOrders() {
        login("13800000001");
        open();
        mode(R.id.tv_fensiorder);
        assertEquals("直粉订单", text(screen.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(9, count());
        assertEquals("佣金:¥2.45", text(row(list, 0), R.id.tv_usergetprice));
        mode(R.id.tv_myorder);
        assertEquals(1, count());
        assertEquals("佣金:¥12.85", text(row(list, 0), R.id.tv_usergetprice));
        mode(R.id.tv_jianfensiorder);
        assertEquals(5, count());
        assertEquals("佣金:¥0.63", text(row(list, 0), R.id.tv_usergetprice));
        // A freshly opened screen starts again in own-orders mode, whatever mode was chosen last.
        open();
        assertEquals("佣金:¥12.85", text(row(list, 0), R.id.tv_usergetprice));
    }

    /** The list may be scrolled while a tab's orders are on their way. */
    @Test
    public void scrollWhileATabLoads() {
        login("13800000002");
        open();
        // The tab switch and the scroll both happen before any answer arrives; the list must still
        // end up with tab 2's three rows.
        answeredAfter(() -> {
            tab(2);
            list.scrollBy(0, 3000);
        });
        assertEquals(3, count());
    }
}
