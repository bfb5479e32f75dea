/*
 * Sends a verification SMS to a phone number and then submits phone, account, name, SMS code and
 * user id to bind an account. Both methods build their request through Api and run it on the
 * RxJava io scheduler. They show a loading dialog when subscribed, then switch to the Android main
 * thread to dismiss it and pass the server bean to the view. ExceptionHelper turns any error into
 * a message, which reaches the view only through dismissLoadingDialog. The view field is inherited
 * from BasePresenterImpl and is null-checked before every use.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.MyBindZFBActivityContact;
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

public class MyBindZFBActivityPresenter extends BasePresenterImpl<MyBindZFBActivityContact.view> implements MyBindZFBActivityContact.presenter {


    public MyBindZFBActivityPresenter(MyBindZFBActivityContact.view view) {
        super(view);
    }


    public void uploadImage(String user_id, MultipartBody.Part imageFile) {


    }


    @Override
    public void sendSMSNet(String phone) {
        // The Disposable goes to addDisposable before the view check, so it is registered even
        // when view is null. showLoadingDialog fires on the thread that called sendSMSNet, because
        // subscribeOn reports the subscription before moving the request to io.
        Api.getInstance().sendBindZFBSMS(phone).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable d) throws Exception {
                addDisposable(d);
                if (view == null) return;
                view.showLoadingDialog("");
            }
        }).map(new Function<MyServerResultBean, MyServerResultBean>() {
            @Override
            public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                // The map returns its input unchanged, so the view receives exactly the bean the
                // server returned.
                return bean;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MyServerResultBean>() {
            @Override
            public void accept(@NonNull MyServerResultBean bean) throws Exception {
                // This runs after observeOn, on the main thread. The dialog is dismissed with an
                // empty string here and with ExceptionHelper's message only on error.
                if (view == null) return;
                view.dismissLoadingDialog("");
                view.sendSMSResult(bean);
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // The message is computed before the view check, so ExceptionHelper handles every
                // error even when view is null. On failure sendSMSResult is not called, and the
                // message is all the view gets.
                String message = ExceptionHelper.handleException(throwable);
                if (view == null) return;
                view.dismissLoadingDialog(message);
            }
        });
    }


    @Override
    public void bindZFBNet(String phone, String account, String name, String code, String user_id) {
        // This uses the same pipeline as sendSMSNet. The five Strings are forwarded in the order
        // received, so swapping two still compiles.
        Api.getInstance().bindZFB(phone, account, name, code, user_id).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable d) throws Exception {
                addDisposable(d);
                if (view == null) return;
                view.showLoadingDialog("");
            }
        }).map(new Function<MyServerResultBean, MyServerResultBean>() {
            @Override
            public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                return bean;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MyServerResultBean>() {
            @Override
            public void accept(@NonNull MyServerResultBean bean) throws Exception {
                // The bean reaches bindZFBResult whatever its success flag says; judging it is
                // left to the view.
                if (view == null) return;
                view.dismissLoadingDialog("");
                view.bindZFBResult(bean);
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // On error bindZFBResult is skipped and only the dismiss call carries the outcome.
                String message = ExceptionHelper.handleException(throwable);
                if (view == null) return;
                view.dismissLoadingDialog(message);
            }
        });
    }
}
