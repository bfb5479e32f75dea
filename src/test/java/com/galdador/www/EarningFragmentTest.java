/*
 * Checks the earnings tab of the main screen against the server's account figures and the monthly
 * withdrawal rules. The app's date is moved by swapping the default time zone for one whose offset
 * shifts the current instant onto a chosen day. restoreZone puts the original zone back after each
 * test so later tests see the real date. Withdrawals are checked both on screen and in the
 * server's money table.
 */
package com.galdador.www;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdador.www.activity.MainActivity;
import com.galdador.www.activity.MoneyDetailActivity;
import com.galdador.www.activity.MyBindZFBActivity;
import com.galdador.www.bean.MyEarnFragmentBean;
import com.galdador.www.fragment.EarningFragment;
import com.galdador.www.utils.net.Api;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EarningFragmentTest extends ScreenTest {
    /**
     * Captured when the test instance is built, before onDay replaces the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the device's date the given day of a month near today: the app reads it as the clock plus the zone's offset. */
    private void onDay(int day) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC), date = today.withDayOfMonth(day);
        // Keeps the chosen day within fifteen days of today, stepping a month back or forward; for
        // example, on the 3rd, day 25 gives the 25th of last month.
        if (date.isAfter(today.plusDays(15))) date = date.minusMonths(1);
        if (date.isBefore(today.minusDays(15))) date = date.plusMonths(1);
        // The offset is noon of the target date minus now, in milliseconds; a target two days
        // ahead gives about 172,800,000, which fits an int because the date stays within fifteen
        // days.
        long offset = date.atTime(12, 0).toEpochSecond(ZoneOffset.UTC) * 1000 - System.currentTimeMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) offset, zone.getID()));
    }

    /** The earnings tab of the main screen, opened by its tab and loaded. */
    private View earnings() {
        // The second child of the bottom switcher is the earnings tab, and the fragment is found
        // by its class name used as tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_bottome_switcher_container)).getChildAt(1).performClick();
        // Lets the tab's load finish before its view is read.
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()).getView();
    }

    @Test
    public void showsEarningsAndWithdrawsTheWholeBalanceOnThe25th() {
        login("13800000002");
        // Puts the app on this week's Wednesday so the same week also holds the Monday written
        // next.
        onDay(LocalDate.now(ZoneOffset.UTC).with(DayOfWeek.WEDNESDAY).getDayOfMonth());
        // Moves the third order's earning time to this week's Monday, read in the shifted zone, so
        // it falls in the day and week figures.
        server.data().getAsJsonArray("orders").get(2).getAsJsonObject().addProperty("earning_time", LocalDate.now().with(DayOfWeek.MONDAY) + " 10:00:00");
        // Expected figures come from the server's account call, round-tripped through Gson into
        // the screen's bean.
        MyEarnFragmentBean sent = new Gson().fromJson(new Gson().toJson(Api.getInstance().getUserAccount("1002").blockingFirst().getEntity()), MyEarnFragmentBean.class);
        View tab = earnings();
        // 19.73 is this user's whole withdrawable balance.
        assertEquals("19.73", text(tab, R.id.tv_embody_money));
        assertEquals("¥" + sent.getMonth12Order(), text(tab, R.id.tv_nowaboutmonth));
        assertEquals("¥" + sent.getBeforemonth12Order(), text(tab, R.id.tv_beforeaboutmonth));
        assertEquals("¥" + sent.getMonth3Order(), text(tab, R.id.tv_nowmonthearn));
        assertEquals("¥" + sent.getBeforemonth3Order(), text(tab, R.id.tv_beforemonthearn));
        assertEquals(sent.getNowDay(), text(tab, R.id.tv_payment_num));
        assertEquals("¥" + sent.getNowDay12Order(), text(tab, R.id.tv_aboutpayearn));
        assertEquals("¥" + sent.getNowDay3Order(), text(tab, R.id.tv_aboutsumearn));
        assertEquals(sent.getWeek(), text(tab, R.id.tv_payment_num2));
        assertEquals("¥" + sent.getWeek12Order(), text(tab, R.id.tv_aboutpayearn2));
        assertEquals("¥" + sent.getWeek3Order(), text(tab, R.id.tv_aboutsumearn2));

        // The 25th opens the withdrawal window; the confirm dialog names the bound Alipay account.
        onDay(25);
        tab.findViewById(R.id.tv_withdraw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("支付宝账户:xiaomeng@example.com"));
        // Row 1 of the money table is the new withdrawal: the full balance as a negative amount
        // for user 1002.
        JsonObject row = server.data().getAsJsonArray("money").get(1).getAsJsonObject();
        assertEquals("1002 -19.73", row.get("user_id").getAsString() + " " + row.get("order_amount").getAsString());
        // Idle lets the refreshed balance, now zero, reach the screen.
        idle();
        assertEquals("0.00", text(tab, R.id.tv_embody_money));

        tab.findViewById(R.id.tv_money_detail).performClick();
        assertEquals(MoneyDetailActivity.class.getName(), started());
    }

    @Test
    public void withdrawalNeedsAlipayThenABalanceOfOneThenTheDays25To31() {
        login("13800000004");
        // A user without Alipay is sent to binding before any balance or date check, so no toast
        // appears.
        earnings().findViewById(R.id.tv_withdraw).performClick();
        assertEquals(MyBindZFBActivity.class.getName(), started());
        assertNull(ShadowToast.getLatestToast());

        login("13800000002");
        // Withdrawing 19.0 directly leaves 0.73, under the minimum of one, so even the 25th gives
        // the no-balance toast.
        Api.getInstance().getCashWithdrawal("1002", "19.0").blockingFirst();
        View tab = earnings();
        assertEquals("0.73", text(tab, R.id.tv_embody_money));
        onDay(25);
        tab.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("抱歉,您现在没有可提现余额", ShadowToast.getTextOfLatestToast());

        login("13800000001");
        tab = earnings();
        // The 24th is outside the window; the money table keeps its two rows, so nothing was
        // written.
        onDay(24);
        tab.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("提现时间为每月25,26,27,28,29,30,31号", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.data().getAsJsonArray("money").size());
    }
}
