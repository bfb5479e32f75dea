/*
 * Backs a screen that looks up by phone through fensiManager and submits a grade update through
 * gradeupdate. Both calls use one RxJava chain shape on the Api singleton. The request runs on the
 * io scheduler, a loading dialog is shown on subscription, and the outcome comes back on the
 * Android main thread. On success the dialog is dismissed and the MyServerResultBean goes
 * unchanged to the matching view method. On error, ExceptionHelper turns the Throwable into a
 * message for dismissLoadingDialog. The inherited view field is the only shared state and is
 * null-checked before each UI call.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.SearchFenSiManagerContact;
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
 * Implements SearchFenSiManagerContact, so its view and presenter methods come from that contract.
 */
public class SearchFenSiPhoneActivityPresenter extends BasePresenterImpl<SearchFenSiManagerContact.view>
        implements SearchFenSiManagerContact.presenter {

    public SearchFenSiPhoneActivityPresenter(SearchFenSiManagerContact.view view) {
        super(view);
    }

    /**
     * Looks up by phone through fensiManager. The reply goes to searchFensiPhoneResult.
     */
    @Override
    public void searchFensiPhone(String phone) {
        // No check is made here on phone, so an empty or null value is handed to fensiManager as
        // is.
        Api.getInstance().fensiManager(phone).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (view == null) {
                            return;
                        }
                        // Runs on the calling thread when subscribed; the request itself starts
                        // afterwards on an io thread.
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean result) throws Exception {
                        // Identity stage: the reply passes through with the same value and type.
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
                        // Reached only on a successful emission with a non-null view. The dialog
                        // is already closed when the result is handed over.
                        view.searchFensiPhoneResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // The message is computed even if view is null, because the check follows
                        // it.
                        String s = ExceptionHelper.handleException(e);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(s);
                    }
                });
    }

    /**
     * Sends userId, mobile, token and yysUserId to gradeupdate in that order. The reply goes to
     * gradeupdateNetResult.
     */
    @Override
    public void gradeupdateNet(String userId, String mobile, String token, String yysUserId) {
        // All four values are Strings passed by position, so their order must match gradeupdate's
        // parameters exactly. Nothing here checks that they are present.
        Api.getInstance().gradeupdate(userId,mobile,token,yysUserId).subscribeOn(Schedulers.io())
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
                        // The dialog is closed first, so the view handles gradeupdateNetResult
                        // with no dialog shown.
                        view.gradeupdateNetResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Each failure of this chain is converted to a message here; if view is
                        // null the message is discarded.
                        String s = ExceptionHelper.handleException(e);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(s);
                    }
                });
    }
}
