/*
 * Runs two requests for its view: getUserActive sends a user id and an activity id, and
 * getOpenActive fetches without parameters. Each request is subscribed on the io scheduler, shows
 * a loading dialog as it starts, and delivers on the Android main thread. There, success dismisses
 * the dialog and calls getUserActiveData or getOpenActiveResult respectively. Errors go through
 * ExceptionHelper and end in dismissLoadingDialog with its message. The two methods share only the
 * inherited view. Calling both at once triggers two show and two dismiss calls on that view, in
 * whatever order the responses arrive.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.NewPersonWelfareActivityContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class NewPersonWelfareActivityPresenter extends BasePresenterImpl<NewPersonWelfareActivityContact.view> implements NewPersonWelfareActivityContact.presenter {
    public NewPersonWelfareActivityPresenter(NewPersonWelfareActivityContact.view view) {
        super(view);
    }

    @Override
    public void getUserActive(String userId, String activeId) {
        // Sent as the form fields userId and activeId. The success callback is getUserActiveData,
        // not a Result-named method like the other one in this presenter.
        Api.getInstance().getUserActive(userId, activeId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Because this sits below subscribeOn, showLoadingDialog runs synchronously on
                    // the calling thread during subscribe.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (view == null) return;
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                        return bean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyServerResultBean>() {
                    @Override
                    public void accept(@NonNull MyServerResultBean bean) throws Exception {
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        view.getUserActiveData(bean);
                    }
                }, new Consumer<Throwable>() {
                    // ExceptionHelper runs even when view is null; only the dialog call is
                    // skipped.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        String msg = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(msg);
                    }
                });

    }

    @Override
    public void getOpenActive() {
        // A parameterless GET. Results of this call and getUserActive are not correlated, so the
        // view tells them apart only by which callback fires.
        Api.getInstance().getOpenActive()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (view == null) return;
                        view.showLoadingDialog("");
                    }
                })
                .map(new Function<MyServerResultBean, MyServerResultBean>() {
                    @Override
                    public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                        return bean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyServerResultBean>() {
                    @Override
                    public void accept(@NonNull MyServerResultBean bean) throws Exception {
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        view.getOpenActiveResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        String msg = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(msg);
                    }
                });
    }
}
