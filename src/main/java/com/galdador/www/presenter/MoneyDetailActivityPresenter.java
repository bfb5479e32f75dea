/*
 * Loads the user's account order records for the money-detail screen. One method passes user id,
 * order type and account straight to the Api's getMyAccountOrder and delivers the reply to
 * getMyAccountOrderData. The request runs on the io scheduler, and its subscription goes to the
 * base class through addDisposable. The loading dialog shown on subscribe is dismissed on both
 * success and failure.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.MoneyDetailActivityContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MoneyDetailActivityPresenter extends BasePresenterImpl<MoneyDetailActivityContact.view> implements  MoneyDetailActivityContact.presenter {
    public MoneyDetailActivityPresenter(MoneyDetailActivityContact.view  view) {
        super(view);
    }
    @Override
    public void getMyAccountOrderNet(String userId,String orderType,String userAccount) {
        // orderType and userAccount are forwarded as plain strings; no filtering or validation by
        // them happens in this presenter.
        Api.getInstance().getMyAccountOrder(userId,orderType,userAccount)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Registration comes before the view check, so the request is tracked by
                        // the base class even if the view has already been detached.
                        addDisposable(disposable);
                        if (view == null)
                            return;
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                        // Identity map: the order list arrives in the bean exactly as the server
                        // sent it.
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
                        // The view receives the orders only after the dialog has been dismissed
                        // with an empty message.
                        view.getMyAccountOrderData(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // On failure getMyAccountOrderData is not called; the ExceptionHelper
                        // message, built before the view check, is the only thing passed to the
                        // view.
                        String msg = ExceptionHelper.handleException(e);
                        if (view == null)
                            return;
                        view.dismissLoadingDialog(msg);
                    }
                });
    }
}
