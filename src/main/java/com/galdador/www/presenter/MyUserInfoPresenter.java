/*
 * Drives two user-profile requests for its view. bindWx_idApi updates nick name and wx_account,
 * and upLoadWxCodePhotoApi submits a wxCodeImg string for a user. Both use the same chain: the
 * request runs on the io scheduler, a loading dialog is shown as the subscription starts, and
 * results are switched to the Android main thread. On success the dialog is dismissed and the bean
 * goes to the matching Result callback. On error, ExceptionHelper's message goes to
 * dismissLoadingDialog instead.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.MyUserInfoContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MyUserInfoPresenter extends BasePresenterImpl<MyUserInfoContact.view> implements MyUserInfoContact.presenter {
    public MyUserInfoPresenter(MyUserInfoContact.view view) {
        super(view);
    }

    @Override
    public void bindWx_idApi(String user_id, String nick_name, String wx_account) {
        // Parameters are sent as the form fields user_id, nick_name and wx_account. A null
        // argument leaves its field out of the body rather than sending an empty value.
        Api.getInstance().update_usernickname(user_id,nick_name,wx_account)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Executes synchronously on the caller's thread because it sits below
                    // subscribeOn, so the dialog is shown before the network work is scheduled on
                    // io.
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
                        view.bindWx_idApiResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    // The message is computed before the null check, so ExceptionHelper sees every
                    // error even when view is null.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        String msg = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(msg);
                    }
                });
    }

    @Override
    public void upLoadWxCodePhotoApi(String user_id, String wxCodeImg) {
        // Sends userId and wxCodeImg as form fields. The image travels as a string field here, not
        // as a multipart file part.
        Api.getInstance().upLoadWxCodePhoto(user_id,wxCodeImg)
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
                    @Override
                    public void accept(@NonNull MyServerResultBean bean) throws Exception {
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        view.upLoadWxCodePhotoResult(bean);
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
