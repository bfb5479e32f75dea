/*
 * Drives the new-user welfare screen against the fake server: it loads the reward and its orders
 * into one list, follows the rule and earnings links, and checks the error toasts. The first test
 * routes the RxAndroid main-thread scheduler onto the main looper. Replies are then queued rather
 * than run at once, so they reach the screen only when idle() drains the looper, after the screen
 * has built its list. Both tests log in first.
 */
package com.galdador.www;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdador.www.activity.MainActivity;
import com.galdador.www.activity.NewPersonWelfareActivity;
import com.galdador.www.activity.NewPersonWelfareRuleActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.fragment.EarningFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewPersonWelfareActivityTest extends ScreenTest {
    /** Replies reach the screen after initData, by the main looper, as on a device (it asks before it makes its list). */
    @Test
    public void showsMyRewardAndItsOrdersThenTheRulesAndTheEarningsTab() {
        login("13800000003");
        // Replacing the main-thread scheduler with one on the main looper queues each reply until
        // the looper runs, so the idle() call below is what delivers them to the screen.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        NewPersonWelfareActivity screen = Robolectric.buildActivity(NewPersonWelfareActivity.class).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.rv_person_welfare);
        // Row 0 is the header with validity, balance, total and used amount; every row after it is
        // one order.
        View header = row(list, 0);
        assertEquals("有效期：2030-12-31 23:59:59 ¥10 ¥20 10", text(header, R.id.tv_time) + " " + text(header, R.id.tv_money_balance)
                + " " + text(header, R.id.tv_money_all) + " " + text(header, R.id.tv_money_have_used));
        // One header plus two orders makes three, which is why the loop checks rows 1 and 2 only.
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 1; i < 3; i++) assertEquals("奖励金¥5", text(row(list, i), R.id.tv_order_money));
        assertTrue(text(row(list, 1), R.id.tv_order_time).startsWith("下单时间:20"));

        header.findViewById(R.id.tv_rule).performClick();
        assertEquals(NewPersonWelfareRuleActivity.class.getName(), started());
        header.findViewById(R.id.tv_earnmonry_page).performClick();
        // The earnings link starts MainActivity; its intent is fed to a freshly built MainActivity
        // through newIntent, which is the path that switches to the earnings tab.
        Intent toMain = shadowOf(app).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(toMain);
        idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()).isVisible());
    }

    /** No open reward says so; a refused request shows the server's message. */
    @Test
    public void noOpenRewardSaysSo() {
        // Moving the first activity's participant end time into the past leaves no open reward, so
        // the screen toasts the activity error as soon as it is set up.
        server.data().getAsJsonArray("actives").get(0).getAsJsonObject().addProperty("participant_end_time", "2024-01-31 23:59:59");
        login("13800000003");
        NewPersonWelfareActivity screen = Robolectric.buildActivity(NewPersonWelfareActivity.class).setup().get();
        assertEquals("活动异常请稍后重试", ShadowToast.getTextOfLatestToast());
        // Calling the result handler directly with a parsed failure reply checks that the server's
        // message is toasted unchanged.
        screen.getOpenActiveResult(new Gson().fromJson("{\"success\":false,\"message\":\"系统繁忙\"}", MyServerResultBean.class));
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
    }
}
