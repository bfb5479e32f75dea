/*
 * Fetches customer-service data for a user id and passes the server bean to the view through
 * setCustomerServiceData. The request runs on the io scheduler and reports back on the Android
 * main thread. The loading dialog is shown on subscribe and dismissed in both outcomes: with an
 * empty message on success, or with ExceptionHelper's message on failure.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.MyCustomerServiceApiContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MyCustomServicePresenter extends BasePresenterImpl<MyCustomerServiceApiContact.view> implements MyCustomerServiceApiContact.presenter {

    public MyCustomServicePresenter(MyCustomerServiceApiContact.view view) {
        super(view);
    }


    @Override
    public void customerService(String user_id) {
        // The request starts only when subscribe is reached at the end of this chain, and the
        // value subscribe returns is not stored in any field of this class.
        Api.getInstance().customerService(user_id).
                subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable d) throws Exception {
                        // This fires on the thread that called customerService, since subscribeOn
                        // signals the subscription before moving the work to io.
                        if (view == null) return;
                        view.showLoadingDialog("");
                    }
                }).map(new Function<MyServerResultBean, MyServerResultBean>() {
            @Override
            public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                return bean;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyServerResultBean>() {
                    @Override
                    public void accept(@NonNull MyServerResultBean bean) throws Exception {
                        // The response arrives later than the subscription, so view is checked
                        // again; if it is null the UI is left untouched.
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        view.setCustomerServiceData(bean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure setCustomerServiceData is not called, so the view only sees
                        // the dismiss call carrying this message.
                        String message = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(message);
                    }
                });

    }
}
