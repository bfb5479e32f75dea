package com.galdador.www;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.galdador.www.activity.DetailSearchActivity;
import com.galdador.www.activity.MyStartActivity;
import com.galdador.www.activity.SearchActivity;
import com.galdador.www.application.MyApplication;
import com.galdador.www.bean.SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data;
import com.galdador.www.bean.ShareGoodIdbean;
import com.galdador.www.utils.net.Api;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends GoodsTestBase {
    /** Opens the search on a pasted text; each request answers after the call that makes it returns, as on a device. */
    private SearchActivity paste(String text) {
        RxJavaPlugins.setIoSchedulerHandler(s -> time);
        SearchActivity a = open(SearchActivity.class, "searchcontent", text);
        time.triggerActions();
        idle();
        return a;
    }

    /** Types the text and presses Enter (down and up); the replies come after both key events. */
    private void search(SearchActivity a, String text) {
        EditText field = a.findViewById(R.id.cet_search_content);
        field.setText(text);
        answeredAfter(() -> {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        });
    }

    @Test
    public void searchesSortsPagesAndOpensAnItem() {
        login("13800000002");
        SearchActivity a = open(SearchActivity.class, "searchcontent", null);
        search(a, "女");
        assertEquals(1, server.requests("/app/goods/getGoods").size());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(titles("女", null, 1, null), titles(list));
        sortsAndPages(list.getRootView(), "女", null);
        String title = tap(list);
        assertEquals(title, ((Map_data) shadowOf(app).getNextStartedActivity().getSerializableExtra("goods")).getTitle());
    }

    @Test
    public void pastedPasswordOpensItsItem() {
        login("13800000002");
        Map_data g = goods("T恤").get(1);
        String link = "https://uland.taobao.com/coupon/edetail?activityId=" + g.getCoupon_id() + "&pid=110001002&itemId=" + g.getItem_id();
        Object entity = Api.getInstance().getsharegoodid("Android", MyApplication.USERID, g.getTitle(), link, g.getPict_url()).blockingFirst().getEntity();
        String password = new Gson().fromJson(new Gson().toJson(entity), ShareGoodIdbean.class).getTbk_tpwd_create_response().getData().getModel();
        paste("复制这条信息," + password + ",打开【手机淘宝】即可领券购买");
        assertEquals(DetailSearchActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(g.getNum_iid(), ((Map_data) shadowOf(app).getNextStartedActivity().getSerializableExtra("goods")).getNum_iid());
    }

    /** A password naming no item, or a link to an unknown item: a keyword search on the text, and "no goods". */
    @Test
    public void passwordOfNoItemShowsNoGoods() {
        for (String pasted : new String[]{"【无此商品】￥AbCdEfGhJkL￥", "http://item.example/item.htm?id=999"}) {
            SearchActivity a = paste(pasted);
            assertEquals(pasted, View.VISIBLE, a.findViewById(R.id.tv_nogoods).getVisibility());
            assertTrue(titles((RecyclerView) a.findViewById(R.id.recyclerView)).isEmpty());
            assertNull(next());
        }
    }

    /** After a link: a keyword lists its goods, not the link's item; a tap while a sort loads opens nothing. */
    @Test
    public void keywordAfterALinkAndTapWhileASortLoads() {
        login("13800000002");
        SearchActivity a = paste("http://item.example/item.htm?id=620000000003");
        assertEquals(DetailSearchActivity.class.getName(), next());
        search(a, "女");
        assertNull(next());
        assertEquals(View.GONE, a.findViewById(R.id.tv_nogoods).getVisibility());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(titles("女", null, 1, null), titles(list));
        View row = list.getChildAt(0);
        answeredAfter(() -> {
            a.findViewById(R.id.tv_sales).performClick();
            idle();
            row.performClick();
        });
        assertNull(next());
        assertEquals(titles("女", "total_sales", 1, null), titles(list));
    }

    /** An item that is not on its title's first page is found on the next. */
    @Test
    public void loadMoreAfterALinkSearchesItsTitle() {
        login("13800000002");
        server.data().getAsJsonArray("goods").get(9).getAsJsonObject().addProperty("title", "女");
        SearchActivity a = paste("http://item.example/item.htm?id=620000000010");
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(titles("女", null, 1, null), titles(list));
        answeredAfter(() -> list.scrollBy(0, 5000));
        assertEquals(620000000010L, ((Map_data) shadowOf(app).getNextStartedActivity().getSerializableExtra("goods")).getNum_iid());
    }

    /** Empty text toasts on Enter and on a sort tap; logged out, a tap on an item asks for login; 取消 closes. */
    @Test
    public void emptySearchAndLoggedOutTap() {
        SearchActivity a = open(SearchActivity.class, "searchcontent", null);
        search(a, "");
        assertEquals("搜索的内容不能为空", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.findViewById(R.id.tv_sales).performClick();
        idle();
        assertEquals("搜索的内容不能为空", ShadowToast.getTextOfLatestToast());
        search(a, "连衣裙");
        tap((RecyclerView) a.findViewById(R.id.recyclerView));
        assertEquals(MyStartActivity.class.getName(), next());
        a.findViewById(R.id.btn_sure_search).performClick();
        assertTrue(a.isFinishing());
    }
}
