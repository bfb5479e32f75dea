/*
 * Sends one binding request built from the app user id and a second account id on the io
 * scheduler, and reports the reply on the main thread. The subscription is registered via
 * addDisposable before the view is touched. The loading dialog opened on subscribe is closed on
 * either outcome, and only a success reaches bindingTbUserIdNetResult.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.MyBinTbOrderActivityContact;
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
 * Presenter that binds a Taobao user id to the user. Every callback checks the view for null before
 * using it.
 */
public class MyBindTBOrderPresenter extends BasePresenterImpl<MyBinTbOrderActivityContact.view> implements MyBinTbOrderActivityContact.presenter {
    public MyBindTBOrderPresenter(MyBinTbOrderActivityContact.view  view) {
        super(view);
    }

    @Override
    public void bindingTbUserIdNet(String userId, String tbUserId) {
        // Both ids are forwarded to bindingTbUserId unchanged; this presenter does not check that
        // either is non-empty.
        Api.getInstance().bindingTbUserId(userId,tbUserId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // This runs on the thread that called bindingTbUserIdNet, because
                        // subscribeOn signals onSubscribe before moving the request to the io
                        // scheduler.
                        addDisposable(disposable);
                        if (view == null)
                            return;
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                        // Identity map: whether the binding succeeded is read from the bean by the
                        // view, not decided here.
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
                        // Dismissal with an empty message comes first, then the binding reply is
                        // delivered.
                        view.bindingTbUserIdNetResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // A failed request never calls bindingTbUserIdNetResult; the view gets
                        // only this message through dismissLoadingDialog.
                        String msg = ExceptionHelper.handleException(e);
                        if (view == null)
                            return;
                        view.dismissLoadingDialog(msg);
                    }
                });
    }
}
