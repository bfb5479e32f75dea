/*
 * Checks MoneyDetailActivity's transaction list. With a login and a withdrawal made first, the
 * list holds the withdrawal and the fixture entry; without a login, the refresh stops and the
 * server's error message is toasted.
 */
package com.galdador.www;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.galdador.www.activity.MoneyDetailActivity;
import com.galdador.www.utils.net.Api;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MoneyDetailActivityTest extends ScreenTest {
    @Test
    public void listsMyBalanceTransactionsWithAWithdrawalUnsigned() {
        login("13800000002");
        // blockingFirst() waits until the withdrawal is recorded before the screen loads, so it
        // appears as row 0 with an unsigned ¥5.50, above the ¥20.00 fixture entry.
        Api.getInstance().getCashWithdrawal("1002", "5.5").blockingFirst();
        Activity screen = Robolectric.buildActivity(MoneyDetailActivity.class).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("¥5.50", text(row(list, 0), R.id.tv_money_detail_money));
        assertEquals("¥20.00", text(row(list, 1), R.id.tv_money_detail_money));
        assertEquals(server.data().getAsJsonArray("money").get(0).getAsJsonObject().get("order_time").getAsString(),
                text(row(list, 1), R.id.tv_money_detail_date));
    }

    /** A refused list (no user logged in) ends the refresh and shows the server's message. */
    @Test
    public void refusedListEndsTheRefresh() {
        Activity screen = Robolectric.buildActivity(MoneyDetailActivity.class).setup().get();
        idle();
        // The refresh layout must not be left spinning after the refused request.
        assertFalse(((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).isRefreshing());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
