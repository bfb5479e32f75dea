/*
 * Drives the old-phone step of a phone-number change. One call requests an SMS for the current
 * number, and the other sends that number with the code received. Each builds an RxJava chain on
 * the Api singleton that runs the request on the io scheduler, shows a loading dialog when
 * subscribed and reports back on the Android main thread. Success dismisses the dialog and hands
 * the reply unchanged to a matching view callback. Failure turns the error into a message through
 * ExceptionHelper and passes it to dismissLoadingDialog. Every UI call is guarded by a null check
 * on the inherited view field.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.ReviseOldPhoneActivityContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ReviseOldPhoneActivityPresenter extends BasePresenterImpl<ReviseOldPhoneActivityContact.view>
        implements ReviseOldPhoneActivityContact.presenter {


    public ReviseOldPhoneActivityPresenter(ReviseOldPhoneActivityContact.view view) {
        super(view);
    }

    /**
     * Uses the same revisePhoneSms endpoint as the new-phone SMS request; only the view callback,
     * sendOldPhoneSMSResult, differs.
     */
    @Override
    public void sendOldPhoneSMSNet(String phone) {
        Api.getInstance().revisePhoneSms(phone).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // When view is null only the dialog is skipped; the subscription and the
                        // request still proceed.
                        if (view == null) {
                            return;
                        }
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean result) throws Exception {
                        // Identity mapping: the reply is passed on unchanged.
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyServerResultBean>() {
                    // Runs on the main thread. The dialog is dismissed before
                    // sendOldPhoneSMSResult, so the view handles the reply with no dialog shown.
                    @Override
                    public void accept(@NonNull MyServerResultBean result) throws Exception {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog("");
                        view.sendOldPhoneSMSResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        String s = ExceptionHelper.handleException(e);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(s);
                    }
                });
    }

    /**
     * Sends phone and code to revisePhoneOld and delivers the reply to changePhoneOldResult. The
     * dialog is shown and dismissed at the same points as in sendOldPhoneSMSNet.
     */
    @Override
    public void changePhoneOld(String phone, String code) {
        Api.getInstance().revisePhoneOld(phone,code).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (view == null) {
                            return;
                        }
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean result) throws Exception {
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyServerResultBean>() {
                    @Override
                    public void accept(@NonNull MyServerResultBean result) throws Exception {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog("");
                        view.changePhoneOldResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // The message is derived before the null check, so the conversion runs
                        // even when view is null; only the dialog call is skipped.
                        String s = ExceptionHelper.handleException(e);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(s);
                    }
                });
    }
}
