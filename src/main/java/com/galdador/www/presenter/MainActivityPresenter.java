/*
 * Backs the main screen with three network requests: token login, app-version lookup and keyword
 * search. Each request is forwarded to the Api singleton and answered through its own view
 * callback. All three chains run the request on the io scheduler and register their subscription
 * via addDisposable. Each shows a loading dialog on subscribe, then on the main thread dismisses
 * it (with an empty message on success, or the ExceptionHelper text on failure) and, on success
 * only, passes a typed bean to the view. The version and search calls emit NewVersionBean and
 * NewSuperSearchBean instead of the generic MyServerResultBean.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.NewSuperSearchBean;
import com.galdador.www.bean.NewVersionBean;
import com.galdador.www.contact.MainActivityContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

public class MainActivityPresenter extends BasePresenterImpl<MainActivityContact.view> implements MainActivityContact.presenter {
    public MainActivityPresenter(MainActivityContact.view view) {
        super(view);
    }

    @Override
    public void defaultLogin(String token, String mobile,String userId) {
        // This login uses a token, mobile and user id instead of an SMS code, and all three
        // strings pass through unchecked.
        Api.getInstance().defaultLoginNet(token,mobile,userId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // As in every chain here, the subscription is registered before the view
                        // null check, so it is recorded even when no view is attached.
                        addDisposable(disposable);
                        if (view == null)
                            return;
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                        return bean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  //回调主线程
                .subscribe(new Consumer<MyServerResultBean>() {
                    @Override
                    public void accept(@NonNull MyServerResultBean bean) throws Exception {
                        if (view == null)
                            return;
                        view.dismissLoadingDialog("");
                        // The login reply is delivered after the dialog dismissal, via loginResult
                        // rather than a setter-style callback.
                        view.loginResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        String msg = ExceptionHelper.handleException(e);
                        if (view == null)
                            return;
                        view.dismissLoadingDialog(msg);
                    }
                });
    }

    @Override
    public void getNewVersion(String appType, String appName) {
        // appType and appName are forwarded as given to identify which app's latest version the
        // server should return.
        Api.getInstance().getNewVersion(appType,appName)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        if (view == null)
                            return;
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<NewVersionBean, NewVersionBean>() {
                    @Override
                    public NewVersionBean apply(@NonNull NewVersionBean bean) throws Exception {
                        // No version comparison happens here; getNewVersionResult receives the
                        // NewVersionBean exactly as emitted.
                        return bean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  //回调主线程
                .subscribe(new Consumer<NewVersionBean>() {
                    @Override
                    public void accept(@NonNull NewVersionBean bean) throws Exception {
                        if (view == null)
                            return;
                        view.dismissLoadingDialog("");
                        view.getNewVersionResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // If the lookup fails, getNewVersionResult is never called, so the view
                        // receives no version bean at all, only the message passed to
                        // dismissLoadingDialog.
                        String msg = ExceptionHelper.handleException(e);
                        if (view == null)
                            return;
                        view.dismissLoadingDialog(msg);
                    }
                });
    }

    @Override
    public void getNewSuperSearch(String apiKey,  String keywords, String pid, String pageSize) {
        // The pid and page-size values are strings and are passed through as given; nothing
        // here parses or checks them.
        Api.getInstance().newSuperSearch(apiKey,keywords,pid,pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The search shows the same loading dialog as the other calls, so a search
                        // started while another request is running shares the one dialog
                        // interface.
                        addDisposable(disposable);
                        if (view == null)
                            return;
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<NewSuperSearchBean, NewSuperSearchBean>() {
                    @Override
                    public NewSuperSearchBean apply(@NonNull NewSuperSearchBean bean) throws Exception {
                        return bean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  //回调主线程
                .subscribe(new Consumer<NewSuperSearchBean>() {
                    @Override
                    public void accept(@NonNull NewSuperSearchBean bean) throws Exception {
                        if (view == null)
                            return;
                        view.dismissLoadingDialog("");
                       // The search bean is handed over unchanged; any paging by pid or pageSize
                       // is read by the view from the reply, not tracked here.
                       view.getNewSuperSearchResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // On a failed search the view keeps whatever results it already had, since
                        // getNewSuperSearchResult is not called.
                        String msg = ExceptionHelper.handleException(e);
                        if (view == null)
                            return;
                        view.dismissLoadingDialog(msg);
                    }
                });

    }

    public void uploadImage(String token, MultipartBody.Part file) {

    }
}
