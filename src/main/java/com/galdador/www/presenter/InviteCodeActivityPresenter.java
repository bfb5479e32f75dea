/*
 * Sends an invite code to the server through the Api singleton and reports the reply to the bound
 * view. The request runs on the io scheduler and its subscription is handed to the base class
 * through addDisposable. A loading dialog opens when the chain is subscribed and is dismissed
 * whether the call succeeds or fails. Only a successful reply reaches verifyInviteCodeResult.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.InviteCodeActivityContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class InviteCodeActivityPresenter extends BasePresenterImpl<InviteCodeActivityContact.view> implements InviteCodeActivityContact.presenter {
    public InviteCodeActivityPresenter(InviteCodeActivityContact.view  view) {
        super(view);
    }

    @Override
    public void verifyInviteCode(String inviteCode) {
        // The invite code is forwarded exactly as given; nothing here checks it for null or
        // emptiness.
        Api.getInstance().verifyInviteCode(inviteCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The disposable is registered before the view check, so it reaches the
                        // base class even when no view is attached.
                        addDisposable(disposable);
                        if (view == null)
                            return;
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                        // Identity mapping: the bean reaches the subscriber exactly as the Api
                        // emitted it, with no check of its contents.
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
                        view.verifyInviteCodeResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // The message is built before the view check, so it is computed even when
                        // the view is gone. On failure verifyInviteCodeResult is never called; the
                        // view learns of the error only through this dismissLoadingDialog message.
                        String msg = ExceptionHelper.handleException(e);
                        if (view == null)
                            return;
                        view.dismissLoadingDialog(msg);
                    }
                });
    }
}
