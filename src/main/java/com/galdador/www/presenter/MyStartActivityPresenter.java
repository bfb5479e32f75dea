/*
 * Sends a fast-login request and reports its result to the start screen's view. getFastLogin
 * subscribes to Api.getInstance().fastLogin on the io scheduler, shows a loading dialog as the
 * subscription starts, and moves delivery to the Android main thread so the view callbacks can
 * touch the UI. Success dismisses the dialog and hands the bean to getFastLoginResult. Failure
 * turns the throwable into text with ExceptionHelper and passes it to dismissLoadingDialog, with
 * no result callback.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.MyStartActivityContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MyStartActivityPresenter extends BasePresenterImpl<MyStartActivityContact.view> implements MyStartActivityContact.presenter {
    public MyStartActivityPresenter(MyStartActivityContact.view view) {
        super(view);
    }
    @Override
    public void getFastLogin(Map<String, String> params) {
        // Each map entry becomes one form field of the request body, and nothing is sent until
        // subscribe is reached at the end of the chain.
        Api.getInstance().fastLogin(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs on the thread that called getFastLogin, not on io, because subscribeOn
                    // only moves the work above it in the chain.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (view == null) return;
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                        return bean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyServerResultBean>() {
                    @Override
                    public void accept(@NonNull MyServerResultBean bean) throws Exception {
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        view.getFastLoginResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        String msg = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(msg);
                    }
                });
    }
}
