/*
 * Tests the home feed shown by MainActivity against the app server. home() builds the activity and
 * calls idle() so its requests are answered, and the helpers read the screen back: titles() binds
 * every adapter row after the header, and page() fetches the same goods pages straight through
 * Api, so expected titles come from the server's data rather than from literals. pull(),
 * tapBanner() and scrollToEnd() drive touches and scrolling, and next() takes the next started
 * intent and checks which screen or action it opens. Each test covers one part of the page: feed
 * paging and refresh, goods taps, banners, notices, categories and tiles, the message icon and
 * back-to-top.
 */
package com.galdador.www;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdador.www.activity.DetailSearchActivity;
import com.galdador.www.activity.MainActivity;
import com.galdador.www.activity.MyStartActivity;
import com.galdador.www.activity.NewPersonWelfareActivity;
import com.galdador.www.activity.SearchActivity;
import com.galdador.www.activity.SearchUsedActivity;
import com.galdador.www.activity.SplashActivity;
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.utils.net.Api;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TodayRecommendFragmentTest extends AppTest {
    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called after setup so the work queued while the screen started has run before any list
        // is read.
        idle();
        return main;
    }

    private RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    /** Titles of the goods listed under the header. */
    private List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list(main).getAdapter();
        // Starts at 1 because position 0 is the header. Binding every position on new holders
        // reads rows that are off screen too, which findViewHolderForAdapterPosition would not
        // return.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list(main), adapter.getItemViewType(i));
            ((RecyclerView.Adapter) adapter).bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_goods_title)).getText().toString());
        }
        return titles;
    }

    private List<String> page(int pageNo) {
        List<String> titles = new ArrayList<>();
        // The entity is written back to JSON and parsed as SearchContentBean so its goods can be
        // read as typed beans; the parameters give the page the feed is compared with.
        new Gson().fromJson(new Gson().toJson(Api.getInstance().searchByKeyWords("综合", "Android", null, pageNo, "13366").blockingFirst().getEntity()), SearchContentBean.class)
                .getTbk_dg_material_optional_response().getResult_list().getMap_data().forEach(g -> titles.add(g.getTitle()));
        return titles;
    }

    private void scrollToEnd(MainActivity main) {
        // Showing the last row is what makes the list load the next page, as
        // feedLoadsMoreAndRefreshes shows when page 2 appears after this call.
        list(main).scrollToPosition(list(main).getAdapter().getItemCount() - 1);
        idle();
    }

    /** Pulls the list down and lets go; Robolectric draws nothing, so the spinner's settling is ended by hand. */
    private void pull(MainActivity main) throws Exception {
        ViewGroup layout = main.findViewById(R.id.refreshLayout);
        long t = android.os.SystemClock.uptimeMillis();
        // One finger goes down at y 50, moves to 250 and 450, and lifts there: a 400 pixel pull on
        // x 100, all with the same event time.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 450}, {MotionEvent.ACTION_UP, 450}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // onAnimationEnd is not public, so it is reached by reflection and called on every child
        // except the list.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (!(layout.getChildAt(i) instanceof RecyclerView)) end.invoke(layout.getChildAt(i));
        }
        idle();
    }

    private Intent next(String opened) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Intents with no component, such as the ACTION_VIEW a banner sends, are matched by their
        // action instead of a class name.
        assertEquals(opened, intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        return intent;
    }

    private void tapBanner(ViewPager pager, int i) {
        // Jumps without smooth scrolling so the page is in place at once.
        pager.setCurrentItem(i, false);
        idle();
        for (int c = 0; c < pager.getChildCount(); c++) {
            // Only the child whose left edge equals the pager's scroll offset is the page in view,
            // so only that banner is tapped.
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) pager.getChildAt(c).performClick();
        }
    }

    /** The feed lists the home goods a page at a time; load-more appends the next page, pulling down starts again. */
    @Test
    public void feedLoadsMoreAndRefreshes() throws Exception {
        MainActivity main = home();
        assertEquals(page(1), titles(main));
        scrollToEnd(main);
        // After load-more the feed must hold page 1 followed by page 2, in order.
        List<String> two = page(1);
        two.addAll(page(2));
        assertEquals(two, titles(main));
        // The list goes back to the top first so the pull acts on the refresh layout.
        list(main).scrollToPosition(0);
        idle();
        pull(main);
        // A refresh drops the appended page and shows page 1 alone again.
        assertEquals(page(1), titles(main));
    }

    /** A row tapped while a refresh waits for its reply opens nothing: the list it showed is gone. */
    @Test
    public void rowTappedDuringRefreshOpensNothing() {
        login("13800000002");
        MainActivity main = home();
        list(main).scrollToPosition(2);
        idle();
        // Earlier starts are cleared so the null check below concerns only the tap.
        shadowOf(app).clearNextStartedActivities();
        // The row's view is taken before the refresh, so the tap hits the row that was on screen
        // before the list changed.
        View row = list(main).findViewHolderForAdapterPosition(2).itemView;
        answeredAfter(() -> {
            ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
            idle();
            row.performClick();
        });
        assertNull(shadowOf(app).getNextStartedActivity());
        // Once the reply comes the list shows page 1 again.
        assertEquals(page(1), titles(main));
    }

    /** Goods that carry no commission rate list as earning nothing. */
    @Test
    public void goodsWithoutRateEarnNothing() {
        // Every goods row in the server's data gets an empty rate before the screen loads, so the
        // first page already comes without rates.
        server.data().getAsJsonArray("goods").forEach(g -> g.getAsJsonObject().addProperty("rate", ""));
        MainActivity main = home();
        assertEquals(page(1), titles(main));
        // Position 1 is the first goods row, the header being at 0.
        list(main).scrollToPosition(1);
        idle();
        // An empty rate shows as zero earnings.
        assertEquals("当前收益:0.0元", text(list(main).findViewHolderForAdapterPosition(1).itemView, R.id.tv_commission_rate));
    }

    /** Tapping a goods item asks a logged-out user to log in, and opens its detail for a logged-in one. */
    @Test
    public void goodsTapOpensDetailAfterLogin() {
        MainActivity main = home();
        list(main).scrollToPosition(2);
        idle();
        // Without a login the tap only leads to MyStartActivity.
        list(main).findViewHolderForAdapterPosition(2).itemView.performClick();
        next(MyStartActivity.class.getName());
        login("13800000002");
        list(main).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = next(DetailSearchActivity.class.getName());
        // Adapter position 2 is the second goods, so the extra must carry the title of
        // page(1).get(1).
        assertEquals(page(1).get(1), ((SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data) intent.getSerializableExtra("goods")).getTitle());
    }

    /** Each banner kind opens its page: the guide, the new-user welfare (login first), a search by title, the Taobao page. */
    @Test
    public void bannersOpenTheirPages() {
        // The fourth banner's jump_link, read from the server data so the expected URL matches
        // whatever the data file holds.
        String link = server.data().getAsJsonArray("banners").get(3).getAsJsonObject().get("jump_link").getAsString();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers an activity for ACTION_VIEW on that link, so the intent the banner starts
        // resolves to something.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        MainActivity main = home();
        // The banner's pager is its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        // The expected target for each banner index, in order; an action stands where no class is
        // named.
        String[] opens = {SplashActivity.class.getName(), MyStartActivity.class.getName(), SearchUsedActivity.class.getName(), Intent.ACTION_VIEW};
        for (int i = 0; i < 4; i++) {
            tapBanner(pager, i);
            Intent intent = next(opens[i]);
            // Index 0 must also carry the "intosplash" extra, index 1 the login toast, index 2 the
            // search word and index 3 the link itself.
            if (i == 0) assertEquals("intosplash", intent.getStringExtra("intosplash"));
            if (i == 1) assertEquals("您先登录后,才能参加此活动", ShadowToast.getTextOfLatestToast());
            if (i == 2) assertEquals("女装", intent.getStringExtra("searchcontent"));
            if (i == 3) assertEquals(link, intent.getDataString());
        }
        // After a login the same banner leads on to NewPersonWelfareActivity instead of the login
        // screen.
        login("13800000003");
        tapBanner(pager, 1);
        next(NewPersonWelfareActivity.class.getName());
    }

    /** The marquee runs the shown notices' titles; tapping one opens it in a dialog that OK closes. */
    @Test
    public void noticesOpenInDialog() {
        MarqueeView marquee = home().findViewById(R.id.marqueeView);
        // The marquee must hold three notices, and the second must be the one tapped below.
        assertEquals(3, marquee.getChildCount());
        assertEquals("提现时间说明", ((TextView) marquee.getChildAt(1)).getText().toString());
        marquee.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提现时间说明", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("每月25日至31日可申请提现,3个工作日内到账支付宝。", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        // The OK button must close the dialog.
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The ten categories and three feature tiles open the labelled list; the search bar opens search. */
    @Test
    public void categoriesTilesAndSearchBar() {
        MainActivity main = home();
        String[] categories = {"潮流女装", "鞋包配饰", "品质内衣", "母婴专区", "户外运动", "气质男装", "美妆个护", "数码家电", "食品专区", "家居家装"};
        RecyclerView grid = main.findViewById(R.id.rv_goods_classify);
        // Exactly ten categories are listed, one for each expected label.
        assertEquals(10, grid.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Each category tap must open SearchUsedActivity with its own label as the search
            // word.
            assertEquals(categories[i], next(SearchUsedActivity.class.getName()).getStringExtra("searchcontent"));
        }
        int[] tiles = {R.id.iv_youhaohuo, R.id.iv_chaoliu, R.id.iv_tehui};
        String[] words = {"有好货", "潮流范", "特惠"};
        for (int i = 0; i < 3; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(words[i], next(SearchUsedActivity.class.getName()).getStringExtra("searchcontent"));
        }
        main.findViewById(R.id.tv_search).performClick();
        // The search bar opens SearchActivity with no extras at all.
        assertNull(next(SearchActivity.class.getName()).getExtras());
    }

    /** The message icon only says it is not open yet; the back-to-top button shows once scrolled down and goes back up. */
    @Test
    public void messageIconAndBackToTop() {
        MainActivity main = home();
        main.findViewById(R.id.iv_message).performClick();
        assertEquals("还未开放", ShadowToast.getTextOfLatestToast());
        View top = main.findViewById(R.id.iv_to_top);
        list(main).scrollToPosition(2);
        idle();
        // At position 2 the button is still hidden; it must appear only after scrolling further
        // down.
        assertEquals(View.GONE, top.getVisibility());
        scrollToEnd(main);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        idle();
        // Tapping the button returns the list to its first row and hides the button again.
        assertEquals(0, ((LinearLayoutManager) list(main).getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, top.getVisibility());
    }
}
