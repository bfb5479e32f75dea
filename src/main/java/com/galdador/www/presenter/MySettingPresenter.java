/*
 * Updates a user's profile. One call sends a new nickname together with wxAccount, and the other
 * sends a new avatar value. Each runs the request on the io scheduler and shows a loading dialog
 * on subscribe. Then, on the Android main thread, it dismisses the dialog and forwards the server
 * bean to reviseNickNameResult or updateavatarResult. On failure the view gets only the
 * ExceptionHelper message through dismissLoadingDialog, so the result callbacks run only when the
 * Api call emits a bean.
 */
package com.galdador.www.presenter;

import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.MySettingActivityContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MySettingPresenter extends BasePresenterImpl<MySettingActivityContact.view> implements MySettingActivityContact.presenter {


    public MySettingPresenter(MySettingActivityContact.view view) {
        super(view);
    }



    @Override
    public void reviseNicknameApi(String userId, String nickName,String wxAccount) {
        // userId, nickName and wxAccount go in the order received. nickName is sent as given, so
        // an empty nickname reaches the server.
        Api.getInstance().update_usernickname(userId,nickName,wxAccount).
                subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable d) throws Exception {
                        // This fires on the thread that called reviseNicknameApi, since
                        // subscribeOn signals the subscription before moving the request to io.
                        if (view == null) return;
                        view.showLoadingDialog("");
                    }
                }).map(new Function<MyServerResultBean, MyServerResultBean>() {
            @Override
            public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                // The identity map leaves the bean exactly as the server returned it.
                return bean;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyServerResultBean>() {
                    @Override
                    public void accept(@NonNull MyServerResultBean bean) throws Exception {
                        // A bean that reports a rejected change still arrives here; telling
                        // success from rejection is left to reviseNickNameResult.
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        view.reviseNickNameResult(bean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors skip reviseNickNameResult, so the view sees them only through
                        // this message.
                        String message = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(message);
                    }
                });

    }


    /**
     * This request runs independently of reviseNicknameApi. If both are in flight, each calls
     * showLoadingDialog and dismissLoadingDialog on its own, and nothing here counts overlapping
     * requests.
     */
    @Override
    public void updateavatarApi(String userId, String avatar) {
        // avatar is sent as a String, not a multipart part, so the caller must supply it in the
        // string form the endpoint accepts.
        Api.getInstance().updateavatar(userId,avatar).
                subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable d) throws Exception {
                        // showLoadingDialog runs on the calling thread, as in reviseNicknameApi.
                        if (view == null) return;
                        view.showLoadingDialog("");
                    }
                }).map(new Function<MyServerResultBean, MyServerResultBean>() {
            @Override
            public MyServerResultBean apply(@NonNull MyServerResultBean bean) throws Exception {
                return bean;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyServerResultBean>() {
                    @Override
                    public void accept(@NonNull MyServerResultBean bean) throws Exception {
                        // view is checked again because the response arrives after the
                        // subscription; the bean is then forwarded whatever its success flag says.
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        view.updateavatarResult(bean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On error updateavatarResult is not called; the dismiss message is the
                        // only report.
                        String message = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(message);
                    }
                });

    }
}
