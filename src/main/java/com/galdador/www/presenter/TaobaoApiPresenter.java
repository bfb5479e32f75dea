/*
 * Loads list data, keyword search results, banners and notices for a screen and forwards each to
 * the attached view. Every method runs its request on the io scheduler and registers the
 * subscription through addDisposable. Each one switches to the Android main thread and checks the
 * inherited view field for null before calling the view. getApiData reduces the response to its
 * data list and shows no dialog. The other three methods show a loading dialog on subscription and
 * close it with an empty string on success or with ExceptionHelper's message on failure.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.GetTaobaoBean;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.TaobaoApiContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Implements the Taobao API contract; the view is held by BasePresenterImpl and read through its
 * view field.
 */
public class TaobaoApiPresenter extends BasePresenterImpl<TaobaoApiContact.view> implements TaobaoApiContact.presenter {
    public TaobaoApiPresenter(TaobaoApiContact.view view) {
        super(view);
    }

    /**
     * Loads one page of results for appKey and cateId without a loading dialog. Failures are only
     * passed to handleException.
     */
    @Override
    public void getApiData(String appKey, int page, int cateId, String sort) {
        // page and cateId are forwarded as ints with no range check, so a zero or negative page
        // reaches the Api call unchanged.
        Api.getInstance().getTaobaoApi(appKey, page, cateId, sort)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Only the subscription is registered; unlike the other methods no dialog
                        // is shown, so the view gets no loading feedback for this request.
                        addDisposable(disposable);
                    }
                }).map(new Function<GetTaobaoBean, List<GetTaobaoBean.Data>>() {
            @Override
            public List<GetTaobaoBean.Data> apply(@NonNull GetTaobaoBean getTaobaoBean) throws Exception {
                // If getData returns null, RxJava 2 rejects the null from map and the error
                // consumer runs, so setAPIdata is never called with null.
                return getTaobaoBean.getData();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GetTaobaoBean.Data>>() {
                    @Override
                    public void accept(@NonNull List<GetTaobaoBean.Data> data) throws Exception {
                        if (view == null) {
                            return;
                        }
                        // setAPIdata receives the list exactly as getData returned it, including
                        // an empty list when the response holds no items.
                        view.setAPIdata(data);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error message is ignored and the view is not told, so a failed page
                        // load leaves its list as it was.
                        ExceptionHelper.handleException(throwable);
                    }
                });
    }

    /**
     * Keyword search on the newer endpoint. Here page is an int, and materialId is forwarded to
     * searchByKeyWords.
     */
    @Override
    public void getNewApiData(String keywords, String system, String sort, int page, String materialId) {
        // keywords, system, sort, page and materialId are forwarded in this order to
        // searchByKeyWords without any checks.
        Api.getInstance().searchByKeyWords(keywords, system, sort, page, materialId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Registered before the null check and run on the caller's thread, since
                        // this callback sits below subscribeOn.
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
                        // A successful search is handed over whole as a MyServerResultBean, and
                        // setNewTaobaoApiData reads its contents.
                        view.setNewTaobaoApiData(myServerResultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Here the null check comes before handleException, so when no view is
                        // attached the throwable is not passed to ExceptionHelper at all, unlike
                        // in getBannerList and getNotice.
                        if (view == null) {
                            return;
                        }
                        String errorMsg = ExceptionHelper.handleException(throwable);
                        view.dismissLoadingDialog(errorMsg);


                    }
                });
    }

    /**
     * Loads the banner list for type and jumpType. The bean goes to getBannerListResult unchanged.
     */
    @Override
    public void getBannerList(String type, String jumpType) {
        Api.getInstance().getBannerList(type, jumpType)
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
                        // The bean is delivered only after the dialog is dismissed, and when no
                        // view is attached neither call is made.
                        view.getBannerListResult(myServerResultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // handleException runs before the view check, so the throwable is
                        // processed even when the result cannot be shown.
                        String errorMsg = ExceptionHelper.handleException(throwable);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(errorMsg);
                    }
                });
    }

    /**
     * Requests the notice using the isShow, type and phoneType values as given. The bean goes to
     * getNoticeResult unchanged.
     */
    @Override
    public void getNotice(String isShow, String type, String phoneType) {
        Api.getInstance().getNotice(isShow, type, phoneType)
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
                        view.getNoticeResult(myServerResultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failure handling matches getBannerList: the error is processed first,
                        // and its message closes the dialog only when a view is attached.
                        String errorMsg = ExceptionHelper.handleException(throwable);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(errorMsg);
                    }
                });
    }
}
