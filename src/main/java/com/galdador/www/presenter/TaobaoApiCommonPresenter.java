/*
 * Runs a Taobao search built from a caller-supplied query map and hands the list of results to the
 * view. The request runs on the io scheduler, the response is reduced to its data list, and
 * delivery happens on the Android main thread. No loading dialog is shown, and on failure the view
 * is not notified.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.GetTaobaoBean;
import com.galdador.www.contact.CommonSearchContact;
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
import java.util.Map;

import retrofit2.http.QueryMap;

public class TaobaoApiCommonPresenter extends BasePresenterImpl<CommonSearchContact.view> implements CommonSearchContact.presenter {

    public TaobaoApiCommonPresenter(CommonSearchContact.view view) {
        super(view);
    }

    /**
     * The map is forwarded to getTaobaoApiSearch without copying or validation here.
     */
    @Override
    public void getApiSearchData(@QueryMap Map<String, String> map){
        Api.getInstance().getTaobaoApiSearch(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                }).map(new Function<GetTaobaoBean, List<GetTaobaoBean.Data>>() {
            @Override
            public List<GetTaobaoBean.Data> apply(@NonNull GetTaobaoBean getTaobaoBean) throws Exception {
               // Only the data list reaches the view, and the other fields of GetTaobaoBean are
               // dropped. If getData returns null, RxJava 2 treats the null from map as an error
               // and the error consumer runs instead.
               return getTaobaoBean.getData();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GetTaobaoBean.Data>>() {
                    @Override
                    public void accept(@NonNull List<GetTaobaoBean.Data> data) throws Exception {
                        if (view == null) {
                            return;
                        }
                        view.setAPIdata(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The message returned by handleException is discarded, so a failed search
                        // leaves the view's current data unchanged.
                        ExceptionHelper.handleException(throwable);
                    }
                });
    }
}
