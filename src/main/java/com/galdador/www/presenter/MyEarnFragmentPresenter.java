/*
 * Loads a user's account data and submits cash withdrawal requests for a user id and amount. Both
 * methods follow one pattern. Each builds the request with Api, runs it on the io scheduler and
 * shows the loading dialog on subscribe. Then, on the Android main thread, it dismisses the dialog
 * and passes the server bean to the matching view callback. Errors become a message through
 * ExceptionHelper and are delivered only through dismissLoadingDialog. Nothing in the class orders
 * the two calls or keeps state between them.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.MyEarnFragmentContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MyEarnFragmentPresenter extends BasePresenterImpl<MyEarnFragmentContact.view> implements MyEarnFragmentContact.presenter {


    public MyEarnFragmentPresenter(MyEarnFragmentContact.view view) {
        super(view);
    }



    @Override
    public void getUserAccountNet(String user_id) {
        Api.getInstance().getUserAccount(user_id).
                subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable d) throws Exception {
                        // showLoadingDialog runs on the calling thread, because subscribeOn
                        // reports the subscription before switching to io.
                        if (view == null) return;
                        view.showLoadingDialog("");
                    }
                }).map(new Function<MyServerResultBean, MyServerResultBean>() {
            @Override
            public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                // This is an identity step, so getUserAccountNetResult receives exactly the
                // server's bean.
                return bean;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyServerResultBean>() {
                    @Override
                    public void accept(@NonNull MyServerResultBean bean) throws Exception {
                        // view is checked again because the response arrives after the
                        // subscription and view may be null by then.
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        view.getUserAccountNetResult(bean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors skip getUserAccountNetResult, so the view learns of them only
                        // through this message.
                        String message = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(message);
                    }
                });

    }



    @Override
    public void getCashWithdrawalNet(String user_id, String amount) {
        // amount is forwarded as a String with no parsing or range check. A value such as "0",
        // "-5" or "abc" reaches the server unchanged, and any rejection comes back in the bean or
        // as an error.
        Api.getInstance().getCashWithdrawal(user_id,amount).
                subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable d) throws Exception {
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
                        // Every bean the Api call emits lands here, whatever its success flag
                        // says, so telling an accepted withdrawal from a rejected one is left to
                        // getCashWithdrawalNetResult.
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        view.getCashWithdrawalNetResult(bean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure getCashWithdrawalNetResult is not called; the dismiss message
                        // is the only report.
                        String message = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(message);
                    }
                });

    }
}
