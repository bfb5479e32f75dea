/*
 * Runs three requests for a search screen: a paged keyword search, a tpwd_convert call with an app
 * key and content, and a lookup of one item by system and goods id. All three use the same RxJava
 * shape on the Api singleton. The request runs on the io scheduler, a loading dialog appears at
 * subscription, and results arrive on the Android main thread. Every view call is guarded by a
 * null check on the inherited view field. The keyword and id searches return MyServerResultBean,
 * while tpwd_convert returns TbCopeToIDBean, so its map and consumer are typed on that bean. The
 * presenter keeps no state of its own between calls.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.TbCopeToIDBean;
import com.galdador.www.contact.SearchActivityContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SearchActivityPresenter extends BasePresenterImpl<SearchActivityContact.view>
        implements SearchActivityContact.presenter {

    public SearchActivityPresenter(SearchActivityContact.view view) {
        super(view);
    }

    /**
     * Passes keyWords, system, sort, page and materialId to searchByKeyWords unchanged and
     * in that order. The reply goes to searchByKeyWordsResult.
     */
    @Override
    public void searchByKeyWordsNet(String keyWords, String system, String sort, int page, String materialId) {
        // page is an int and is sent as given. No range check or paging state is kept here, so the
        // caller tracks which page comes next, and each page request shows its own loading dialog.
        Api.getInstance().searchByKeyWords(keyWords,system,sort,page,materialId).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (view == null) {
                            return;
                        }
                        // Runs on the calling thread at subscription, before the io request
                        // starts, because subscribeOn only moves the work above it.
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean result) throws Exception {
                        // Returns the reply untouched.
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
                        // The dialog is closed first, so searchByKeyWordsResult runs with no
                        // dialog open.
                        view.dismissLoadingDialog("");
                        view.searchByKeyWordsResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // handleException runs before the view check, once for each error this
                        // chain reports.
                        String s = ExceptionHelper.handleException(e);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(s);
                    }
                });
    }

    /**
     * Sends appKey and content to tpwd_convert. Unlike the other two calls, the reply type is
     * TbCopeToIDBean, and it goes to tpwd_convertNetResult. Errors still end in
     * dismissLoadingDialog with the handled message.
     */
    @Override
    public void tpwd_convertNet(String appKey, String content) {
        Api.getInstance().tpwd_convert(appKey,content).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (view == null) {
                            return;
                        }
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<TbCopeToIDBean, TbCopeToIDBean>() {
                    @Override
                    public TbCopeToIDBean apply(@NonNull TbCopeToIDBean result) throws Exception {
                        // Passes the TbCopeToIDBean through unchanged.
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TbCopeToIDBean>() {
                    @Override
                    public void accept(@NonNull TbCopeToIDBean result) throws Exception {
                        // A null view drops the converted result, and the dialog is then left as
                        // the view last had it.
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog("");
                        view.tpwd_convertNetResult(result);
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
     * Passes system and goodsId to searchById. The reply goes to searchByIdNetResult.
     */
    @Override
    public void searchByIdNet(String system, String goodsId) {
        // Uses the same threading and dialog steps as the keyword search, but sends only system
        // and goodsId.
        Api.getInstance().searchById(system,goodsId).subscribeOn(Schedulers.io())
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
                        // The reply is handed over as is, only when view is non-null and only
                        // after the dialog is gone.
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog("");
                        view.searchByIdNetResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // The error is turned into a message first; the message is shown through
                        // dismissLoadingDialog only when view is present.
                        String s = ExceptionHelper.handleException(e);
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog(s);
                    }
                });
    }
}
