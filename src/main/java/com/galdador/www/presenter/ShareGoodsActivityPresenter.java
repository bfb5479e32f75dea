/*
 * Starts share-related network requests for a screen and delivers each result to the attached
 * view. Every public method builds the same RxJava chain. The request runs on the io scheduler,
 * and a loading dialog is shown on subscription. The result is switched to the Android main thread
 * before any view call. Each subscription is handed to addDisposable from the base class, and the
 * inherited view field is checked for null before each view call. On success the dialog is
 * dismissed with an empty string and the bean goes to a method-specific callback; on failure the
 * dismissal carries the text produced by ExceptionHelper.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.NewSuperSearchShareIdBean;
import com.galdador.www.bean.SharePIcImgBean;
import com.galdador.www.contact.ShareGoodActivityContact;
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
 * Presenter for the share-goods contract; the view is passed to the base class constructor and
 * read back through the inherited view field.
 */
public class ShareGoodsActivityPresenter extends BasePresenterImpl<ShareGoodActivityContact.view> implements ShareGoodActivityContact.presenter {


    /**
     * Stores nothing itself; the view goes to BasePresenterImpl, and every callback below reads
     * the inherited view field and returns early when it is null.
     */
    public ShareGoodsActivityPresenter(ShareGoodActivityContact.view view) {
        super(view);
    }


    /**
     * Fetches a share id for one goods item. url and logo are forwarded unchanged with the
     * other parameters.
     */
    @Override
    public void getsharegoodid(String system, String userId, String text, String url, String logo) {
        // subscribeOn moves the request to the io scheduler, so the network call itself does not
        // block the thread that calls this method.
        Api.getInstance().getsharegoodid(system, userId, text, url, logo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The subscription is registered before the null check, so the base class
                        // receives it even when no view is attached. Because this callback sits
                        // below subscribeOn, RxJava runs it on the thread that called
                        // getsharegoodid rather than on the io thread, so the dialog call happens
                        // on the caller's thread.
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
                    // observeOn above delivers this callback on the Android main thread, so the
                    // view methods here run on the UI thread.
                    @Override
                    public void accept(@NonNull MyServerResultBean myServerResultBean) throws Exception {
                        if (view == null) {
                            return;
                        }
                        // The dialog is dismissed with an empty string before the bean is
                        // delivered, so the dialog is already closed when getsharegoodidResult
                        // runs.
                        view.dismissLoadingDialog("");
                        view.getsharegoodidResult(myServerResultBean);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // handleException runs before the null check, so the throwable is still
                        // processed when no view is attached; in that case only the returned
                        // message is dropped.
                        String errorMsg = ExceptionHelper.handleException(throwable);
                        if (view == null) {
                            return;
                        }
                        // On failure the dialog is closed with the error text instead of an empty
                        // string, and no result callback is called.
                        view.dismissLoadingDialog(errorMsg);
                    }
                });
    }

    /**
     * Same flow as getsharegoodid but with apiKey, itemId and pid. The result arrives as a
     * NewSuperSearchShareIdBean.
     */
    @Override
    public void getNewSuperSearchShareId(String apiKey, String itemId, String pid) {
        Api.getInstance().getNewSuperSearchShareId(apiKey, itemId, pid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // As in getsharegoodid, the subscription is registered before the view
                        // check and the dialog is shown on the calling thread.
                        addDisposable(disposable);
                        if (view == null) {
                            return;
                        }
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<NewSuperSearchShareIdBean, NewSuperSearchShareIdBean>() {
                    @Override
                    public NewSuperSearchShareIdBean apply(@NonNull NewSuperSearchShareIdBean newSuperSearchShareIdBean) throws Exception {
                        return newSuperSearchShareIdBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewSuperSearchShareIdBean>() {
                    @Override
                    public void accept(@NonNull NewSuperSearchShareIdBean newSuperSearchShareIdBean) throws Exception {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog("");
                        view.getNewSuperSearchShareIdResult(newSuperSearchShareIdBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        String errorMsg = ExceptionHelper.handleException(throwable);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(errorMsg);
                    }
                });
    }

    /**
     * Requests share content, passing isShow, type and phoneType unchanged to Api.getsharecontent.
     * The dialog handling and threading match getsharegoodid, and the bean goes to
     * getshareContentResult.
     */
    @Override
    public void getshareContent(String isShow, String type, String phoneType) {
        Api.getInstance().getsharecontent(isShow, type, phoneType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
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
                        view.getshareContentResult(myServerResultBean);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        String errorMsg = ExceptionHelper.handleException(throwable);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(errorMsg);
                    }
                });
    }

    /**
     * Requests the share image. logo and addText are forwarded along with tpl and pid, and the
     * result arrives as a SharePIcImgBean.
     */
    @Override
    public void getshareImg(String apiKey, String itemId, String tpl, String pid, String logo, String addText) {
        // Arguments go to Api.getShareImg in the order received, with no checks on empty or null
        // values here.
        Api.getInstance().getShareImg(apiKey, itemId, tpl, pid, logo, addText)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        if (view == null) {
                            return;
                        }
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<SharePIcImgBean, SharePIcImgBean>() {
                    @Override
                    public SharePIcImgBean apply(@NonNull SharePIcImgBean sharePIcImgBean) throws Exception {
                        return sharePIcImgBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SharePIcImgBean>() {
                    @Override
                    public void accept(@NonNull SharePIcImgBean sharePIcImgBean) throws Exception {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog("");
                        view.getshareImgResult(sharePIcImgBean);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors from the image request get the same handling as the other
                        // requests: they are processed first, then shown through
                        // dismissLoadingDialog if a view is present.
                        String errorMsg = ExceptionHelper.handleException(throwable);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(errorMsg);
                    }
                });
    }
}
