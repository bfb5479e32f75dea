/*
 * Requests the data behind getWaterbg, a GET with no parameters, and hands the response bean to
 * the view's getWaterBgResult. The request is subscribed on the io scheduler, a loading dialog is
 * shown as the subscription starts, and callbacks are moved to the Android main thread. Failures
 * are converted to a message by ExceptionHelper and reach the view only through
 * dismissLoadingDialog.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.MyWaterPicContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MyWaterPicPresenter extends BasePresenterImpl<MyWaterPicContact.view> implements MyWaterPicContact.presenter {
    public MyWaterPicPresenter(MyWaterPicContact.view view) {
        super(view);
    }

    @Override
    public void getWaterBg() {
        // Takes no arguments, so every call repeats the same GET as a new request.
        Api.getInstance().getWaterbg()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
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
                    // If view is null when the response arrives, the bean is discarded and no
                    // dialog call is made.
                    @Override
                    public void accept(@NonNull MyServerResultBean bean) throws Exception {
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        view.getWaterBgResult(bean);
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
