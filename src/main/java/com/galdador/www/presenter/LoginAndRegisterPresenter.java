/*
 * Drives the SMS-code, register and login screens: each of four methods forwards its arguments
 * unchanged to the matching Api call and sends the reply to its own view callback. Every chain
 * runs the request on the io scheduler and hands its subscription to the base class's
 * addDisposable. Each shows a loading dialog on subscribe, then on the main thread dismisses it
 * with an empty message on success or with the ExceptionHelper message on failure. The methods
 * share only the view and the base class, and nothing here enforces an order among them, such as
 * requesting a code before registering.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.GetSmsActivityContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LoginAndRegisterPresenter extends BasePresenterImpl<GetSmsActivityContact.view> implements GetSmsActivityContact.presenter {
    public LoginAndRegisterPresenter(GetSmsActivityContact.view  view) {
        super(view);
    }

    @Override
    public void getSMSNet(String usedType, String phone) {
        // usedType and phone go to sendSMSNet as given; nothing here validates either string.
        Api.getInstance().sendSMSNet(usedType,phone)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // This doOnSubscribe comes after subscribeOn, and subscribeOn signals
                        // onSubscribe before it switches threads. So this code runs on the thread
                        // that called getSMSNet, and the dialog is shown from that thread rather
                        // than from an io thread.
                        addDisposable(disposable);
                        if (view == null)
                            return;
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                        // Identity map: setSMSResult receives the server bean unchanged, and any
                        // success or failure code inside it is left for the view to read.
                        return bean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  //回调主线程
                .subscribe(new Consumer<MyServerResultBean>() {
                    @Override
                    public void accept(@NonNull MyServerResultBean bean) throws Exception {
                        if (view == null)
                            return;
                        // On success the dialog is dismissed with an empty message first, and only
                        // then is the bean delivered to the view.
                        view.dismissLoadingDialog("");
                        view.setSMSResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // A failed request ends here and setSMSResult is not called. The view gets
                        // only the ExceptionHelper text through dismissLoadingDialog, and that
                        // text is built even when the view has been detached.
                        String msg = ExceptionHelper.handleException(e);
                        if (view == null)
                            return;
                        view.dismissLoadingDialog(msg);
                    }
                });
    }

    @Override
    public void registerUser(String phone, String inviteCode, String code) {
        // The arguments keep the same order as registerNet expects: phone, then invite code, then
        // SMS code; swapping the last two would send the wrong values.
        Api.getInstance().registerNet(phone,inviteCode,code)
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
                        // The view handles the registration reply only after dismissLoadingDialog
                        // has already been called.
                        view.setRegisterResult(bean);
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
    public void loginNet(String phone, String code, String loginStatus) {
        // loginStatus is passed through as an opaque string; this presenter does not read or
        // interpret it.
        Api.getInstance().loginNet(phone,code,loginStatus)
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
                        // Plain login replies go to setLoginResult, kept apart from the combined
                        // register-and-login path below.
                        view.setLoginResult(bean);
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
    public void registeLoginrNet(String phone, String code, String loginStatus) {
        // registeLoginrNet takes the same three arguments as loginNet but calls a different Api
        // method. Its reply goes to setRegisterAndLoginResult, so the view can tell the two
        // responses apart.
        Api.getInstance().registeLoginrNet(phone,code,loginStatus)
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
                        view.setRegisterAndLoginResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Failure handling matches the other three methods: only the dialog is
                        // dismissed with the message, and no result callback fires.
                        String msg = ExceptionHelper.handleException(e);
                        if (view == null)
                            return;
                        view.dismissLoadingDialog(msg);
                    }
                });
    }
}
