package com.galdador.www;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galdador.www.application.MyApplication;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.SearchContentBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.net.Api;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against a fresh server stand-in (app.server points at it). Rx io and new-thread work
 * runs on the test thread; delays and intervals run on {@link #time}, which a test advances.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppServer server;
    protected Application app;
    protected final TestScheduler time = new TestScheduler();

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("app.server", server.url());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        MyApplication.USERID = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("app.server");
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Logs the user in with an SMS code through the app's Api and stores the login as the app does. */
    protected UserInfoBean login(String mobile) {
        Api.getInstance().sendSMSNet("loginCode", mobile).blockingFirst();
        MyServerResultBean bean = Api.getInstance().loginNet(mobile, server.smsCode("login", mobile), "").blockingFirst();
        String json = new Gson().toJson(bean.getEntity());
        UserInfoBean user = new Gson().fromJson(json, UserInfoBean.class);
        SPUtils.put(app, "loginuserinfo", json);
        MyApplication.USERID = user.getUserinfo().getUser_id() + "";
        return user;
    }

    /** The goods the server lists for the keyword, through the app's Api. */
    protected List<SearchContentBean.Tbk_dg_material_optional_response.Result_list.Map_data> goods(String q) {
        MyServerResultBean bean = Api.getInstance().searchByKeyWords(q, "Android", null, 1, null).blockingFirst();
        return new Gson().fromJson(new Gson().toJson(bean.getEntity()), SearchContentBean.class)
                .getTbk_dg_material_optional_response().getResult_list().getMap_data();
    }

    /** The seeded user at the index of the server's users (1001 first), as the server keeps it. */
    protected JsonObject user(int index) {
        return server.data().getAsJsonArray("users").get(index).getAsJsonObject();
    }

    /** The text the TextView of the id shows. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The class of the screen the app opened last. */
    protected String started() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** Makes the calls with their requests held until all are made, answers them, then answers at once again. */
    protected void answeredAfter(Runnable calls) {
        RxJavaPlugins.setIoSchedulerHandler(s -> time);
        calls.run();
        idle();
        time.triggerActions();
        idle();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** Clicks and waits for the app's OkHttp calls (a download) to end, then runs what is due on the main looper. */
    protected static void download(View button) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Api.getClient().dispatcher().setIdleCallback(done::countDown);
        button.performClick();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        Api.getClient().dispatcher().setIdleCallback(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is due on the main looper. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
