/*
 * Fetches shop icon data for a detail screen and hands it to the view. The request runs on the io
 * scheduler with a loading dialog shown on subscription, and the result is switched to the Android
 * main thread. The dialog is dismissed with an empty string on success and with ExceptionHelper's
 * message on failure. Each view call is skipped when the inherited view field is null.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.DetailSearchActivityContact;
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
 * Implements the detail-search contract with a single request method; the view is kept by
 * BasePresenterImpl.
 */
public class ShopDetailActivityPresenter extends BasePresenterImpl<DetailSearchActivityContact.view> implements DetailSearchActivityContact.presenter{

    public ShopDetailActivityPresenter(DetailSearchActivityContact.view view) {
        super(view);
    }

    /**
     * Looks up shop icon data by system and shopName. The bean is passed to getShopIconNetResult
     * unchanged.
     */
    @Override
    public void getShopIconNet(String system, String shopName) {
        Api.getInstance().getShopIcon(system, shopName)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The subscription is registered with the base class before the null
                        // check. This callback runs on the caller's thread because it sits below
                        // subscribeOn.
                        addDisposable(disposable);
                        if (view == null) {
                            return;
                        }
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean myServerResultBean) throws Exception {
                        return myServerResultBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyServerResultBean>() {
                    @Override
                    public void accept(@NonNull MyServerResultBean myServerResultBean) throws Exception {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog("");
                        view.getShopIconNetResult(myServerResultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The throwable is processed even without a view; only the dismissal with
                        // its message depends on one.
                        String errorMsg = ExceptionHelper.handleException(throwable);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(errorMsg);
                    }
                });
    }
}
