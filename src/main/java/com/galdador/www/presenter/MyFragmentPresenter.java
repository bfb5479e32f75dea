/*
 * Requests version information and forwards the NewVersionBean to the view unchanged. The call
 * runs on the io scheduler and shows a loading dialog on subscribe. Results and errors come back
 * on the Android main thread, where the dialog is dismissed with an empty message on success or
 * with ExceptionHelper's message on failure.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.NewVersionBean;
import com.galdador.www.contact.MyFragmentContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter that requests new-version data, sending the app type and app name.
 */
public class MyFragmentPresenter extends BasePresenterImpl<MyFragmentContact.view> implements MyFragmentContact.presenter {

    public MyFragmentPresenter(MyFragmentContact.view view) {
        super(view);
    }





    @Override
    public void getNewVersion(String appType,String appName) {
        // appType and appName are forwarded in that order; both are Strings, so swapping them
        // still compiles.
        Api.getInstance().getNewVersion(appType,appName).
                subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable d) throws Exception {
                        // showLoadingDialog fires on the calling thread, because subscribeOn
                        // signals the subscription before moving the request to io.
                        if (view == null) return;
                        view.showLoadingDialog("");
                    }
                }).map(new Function<NewVersionBean, NewVersionBean>() {
            // The response type here is NewVersionBean rather than MyServerResultBean, so the map
            // and both consumers are typed to it; the map returns its input unchanged.
            @Override
            public NewVersionBean apply(@NonNull NewVersionBean bean) throws Exception {
                return bean;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewVersionBean>() {
                    @Override
                    public void accept(@NonNull NewVersionBean bean) throws Exception {
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        // The bean is passed on whatever it contains; deciding whether a newer
                        // version exists is left to the view.
                        view.getNewVersionResult(bean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On error no version result is delivered, and the view gets only the
                        // dismiss call with this message.
                        String message = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(message);
                    }
                });

    }


}
