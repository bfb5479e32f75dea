/*
 * Drives the new-phone step of a phone-number change. One call asks for an SMS for a number, and
 * the other submits the new number with a code and a user id. Both build the same RxJava chain on
 * the Api singleton. The request runs on the io scheduler, a loading dialog is shown at
 * subscription, and the outcome is delivered on the Android main thread. The inherited view field
 * is the only shared state, and every callback checks it for null before touching the UI.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.ReviseNewPhoneActivityContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ReviseNewPhoneActivityPresenter extends BasePresenterImpl<ReviseNewPhoneActivityContact.view>
        implements ReviseNewPhoneActivityContact.presenter {

    public ReviseNewPhoneActivityPresenter(ReviseNewPhoneActivityContact.view view) {
        super(view);
    }

    /**
     * Asks revisePhoneSms for an SMS to phone. Success goes to sendNewPhoneSMSResult; failure only
     * reaches dismissLoadingDialog with a message.
     */
    @Override
    public void sendNewPhoneSMSNet(String phone) {
        // Because doOnSubscribe sits below subscribeOn, showLoadingDialog runs on the thread that
        // calls this method at subscription time. The request itself runs on an io thread.
        Api.getInstance().revisePhoneSms(phone).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (view == null) {
                            // Returning here skips only the dialog; the request still goes out.
                            return;
                        }
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean result) throws Exception {
                        // Returns the reply as is, so this stage changes neither the value nor its
                        // type.
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyServerResultBean>() {
                    // Runs on the main thread because of observeOn. The dialog is dismissed before
                    // the reply is handed to sendNewPhoneSMSResult, so the view gets the result
                    // with no dialog open. If view is null the reply is dropped.
                    @Override
                    public void accept(@NonNull MyServerResultBean result) throws Exception {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog("");
                        view.sendNewPhoneSMSResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // The message is built before the null check, so handleException runs for
                        // each error even when no view is attached.
                        String s = ExceptionHelper.handleException(e);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(s);
                    }
                });
    }

    /**
     * Sends newPhone, code and userId to revisePhoneNew. Threading and dialog handling are the
     * same as in sendNewPhoneSMSNet.
     */
    @Override
    public void revisePhoneNew(String newPhone, String code, String userId) {
        // The arguments go to the Api call by position. Since all three are Strings, swapping
        // newPhone and code in a caller would still compile and send them in the wrong fields.
        Api.getInstance().revisePhoneNew(newPhone,code,userId).subscribeOn(Schedulers.io())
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
                    // On the main thread the dialog is closed first, then revisePhoneNewResult
                    // receives the reply. Nothing is delivered when view is null.
                    @Override
                    public void accept(@NonNull MyServerResultBean result) throws Exception {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog("");
                        view.revisePhoneNewResult(result);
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
}
