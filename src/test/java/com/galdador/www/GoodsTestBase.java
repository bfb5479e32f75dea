/*
 * Replaces Glide's worker threads with a queue on the test thread, so picture loads run only when
 * drain() is called and every check after open() sees finished images. Also supplies readers for
 * what a screen did, such as the next started intent, the clipboard and the saved-file count. Its
 * list helpers compare a list's rows with titles fetched directly from the search API for the same
 * query, sort and page.
 */
package com.galdador.www;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.utils.net.Api;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Goods-screen helpers; Glide's loads wait in a queue that {@link #drain()} runs on the test thread. */
abstract class GoodsTestBase extends AppTest {
    /**
     * Glide jobs wait here in arrival order; the executor below fills it and only drain() empties
     * it.
     */
    private final ArrayDeque<Runnable> glide = new ArrayDeque<>();

    @Before
    public void queueGlide() throws Exception {
        // The constructor taking an ExecutorService is reached by reflection with access forced.
        Constructor<GlideExecutor> c = GlideExecutor.class.getDeclaredConstructor(ExecutorService.class);
        c.setAccessible(true);
        // The overridden execute never runs the job, so the pool's sizes and queue go unused;
        // every job lands in the deque.
        GlideExecutor queue = c.newInstance(new ThreadPoolExecutor(0, 1, 0, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            public void execute(Runnable r) { glide.add(r); }
        });
        // The same queue serves source, disk-cache and animation work, so one drain covers all
        // three.
        Glide.init(app, new GlideBuilder().setSourceExecutor(queue).setDiskCacheExecutor(queue).setAnimationExecutor(queue));
    }

    @After
    public void stopGlide() {
        // Clears this test's Glide so the next test initialises a fresh one.
        Glide.tearDown();
    }

    /** Runs the main looper and Glide's loads until both are done; a load that throws is dropped, as Glide's threads do. */
    protected void drain() {
        // Idles first so main-thread work can post its loads, then runs one load, which may post
        // more; it stops only when the queue is empty after an idle.
        for (Runnable r; ; ) {
            idle();
            if ((r = glide.poll()) == null) return;
            try {
                r.run();
            } catch (RuntimeException ignored) {
            }
        }
    }

    protected <T extends Activity> T open(Class<T> screen, String key, Serializable extra) {
        // Puts the extra under the given key and runs the full start-up before draining.
        T a = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra(key, extra)).setup().get();
        drain();
        return a;
    }

    protected static int saved() {
        // list() gives null when the folder does not exist yet, which counts as zero.
        String[] files = new File(Environment.getExternalStorageDirectory(), "galdador").list();
        return files == null ? 0 : files.length;
    }

    protected void browser() throws Exception {
        // Declares an activity with a default-category view filter for http and https, so link
        // intents resolve and their start is recorded.
        ComponentName c = new ComponentName("com.android.browser", "com.android.browser.Browser");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("http");
        f.addDataScheme("https");
        pm.addIntentFilterForActivity(c, f);
    }

    /** The system's permission screen refuses. */
    protected void deny(Activity a) {
        idle();
        // Expects the permission request to be the next start, then answers it with a result of -1
        // for each requested name.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
        idle();
    }

    /** The next screen started: its class, or the link opened. */
    protected String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // A view intent gives its link, any other intent gives its target class name, and no start
        // gives null.
        return i == null ? null : Intent.ACTION_VIEW.equals(i.getAction()) ? i.getDataString() : i.getComponent().getClassName();
    }

    protected String clip() {
        // Reads the first item of the primary clip as text; fails when nothing was copied.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** A loaded picture shows, not an (error) resource. */
    protected static boolean loaded(View image) {
        Drawable d = ((ImageView) image).getDrawable();
        // Resource id -1 means the drawable was not made from a resource, so a placeholder or
        // error image counts as not loaded.
        return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() == -1;
    }

    /** The titles the list shows, each row bound as the list binds it. */
    protected static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets its own holder and is bound directly by the adapter, so rows off
            // screen are read too.
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            titles.add(((TextView) h.itemView.findViewById(R.id.tv_goods_title)).getText().toString());
        }
        return titles;
    }

    protected static List<String> titles(String q, String sort, int page, String material) {
        // Fetches one page from the search API for the Android platform and converts the entity
        // through JSON into SearchContentBean to read the titles.
        Object entity = Api.getInstance().searchByKeyWords(q, "Android", sort, page, material).blockingFirst().getEntity();
        List<String> titles = new ArrayList<>();
        for (SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data g : new Gson().fromJson(new Gson().toJson(entity),
                SearchContentBean.class).getTbk_dg_material_optional_response().getResult_list().getMap_data()) {
            titles.add(g.getTitle());
        }
        return titles;
    }

    /** Taps 销量, 价格 (up), 价格 (down), 综合, then scrolls to the end for page 2. */
    protected void sortsAndPages(View screen, String q, String material) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        int[] tabs = {R.id.tv_sales, R.id.tv_price, R.id.tv_price, R.id.tv_all};
        // The second tap on price switches to descending; a null sort is the default order.
        String[] sorts = {"total_sales", "price_asc", "price_desc", null};
        for (int i = 0; i < tabs.length; i++) {
            screen.findViewById(tabs[i]).performClick();
            idle();
            // The sort name is the assertion message, so a failure shows which tab it came from.
            assertEquals(sorts[i], titles(q, sorts[i], 1, material), titles(list));
        }
        // Page 2 must not be empty, or the scroll check could pass without loading anything.
        List<String> two = titles(q, null, 1, material), more = titles(q, null, 2, material);
        assertFalse(more.isEmpty());
        two.addAll(more);
        // Scrolling far past the end loads the next page; the list must then hold pages 1 and 2 in
        // order, in default sort.
        list.scrollBy(0, 5000);
        idle();
        assertEquals(two, titles(list));
    }

    /** Taps the first row shown; gives its title. */
    protected static String tap(RecyclerView list) {
        // Reads the title from the first attached child after the click.
        View row = list.getChildAt(0);
        row.performClick();
        return ((TextView) row.findViewById(R.id.tv_goods_title)).getText().toString();
    }
}
