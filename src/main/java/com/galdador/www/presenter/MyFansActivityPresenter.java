/*
 * Loads a user's fans and requests a grade update, reporting each outcome to the view. Both
 * methods run the Api call on the io scheduler, show a loading dialog on subscribe and deliver on
 * the Android main thread. The fans query is the only method here that reads the response. It
 * converts the generic entity to MyFansBean only when the success flag is set and the message
 * equals an exact literal, and otherwise reports the server message as a failure. The grade update
 * passes the bean through untouched. Network errors in both methods reach the view only as the
 * dismiss message.
 */
package com.galdador.www.presenter;

import com.google.gson.Gson;
import com.galdador.www.bean.MyFansBean;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.MyFansActivityContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MyFansActivityPresenter extends BasePresenterImpl<MyFansActivityContact.view> implements MyFansActivityContact.presenter {


    public MyFansActivityPresenter(MyFansActivityContact.view view) {
        super(view);
    }



    @Override
    public void getMyFans(String userId) {
        Api.getInstance().getMyFans(userId).
                subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable d) throws Exception {
                        // This fires on the thread that called getMyFans, because subscribeOn
                        // reports the subscription before moving the request to io.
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
                        if (view == null) return;
                        // The dialog is dismissed before the branch, so it closes on both the
                        // result and the fail path below.
                        view.dismissLoadingDialog("");
                        // Re-parse the generic entity into the fans bean on a successful query
                        if(bean.getSuccess() && "查询成功".equals(bean.getMessage())){
                            // Gson serializes whatever getEntity holds, then parses it into
                            // MyFansBean by matching JSON field names. Fields MyFansBean lacks are
                            // dropped, and fields the JSON lacks keep their default values.
                            String json = new Gson().toJson(bean.getEntity());
                            MyFansBean  fansBean = new Gson().fromJson(json,MyFansBean.class);
                            view.getMyFansResult(fansBean);
                        }else {
                            view.getMyFansFail(bean.getMessage());
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network errors reach neither getMyFansResult nor getMyFansFail; the view
                        // learns of them only through this dismiss message.
                        String message = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(message);
                    }
                });

    }




    @Override
    public void gradeupdateNet(String userId, String mobile, String token, String yysUserId) {
        // Arguments go to gradeupdate in the order userId, mobile, token, yysUserId. All are
        // Strings, so swapping two still compiles.
        Api.getInstance().gradeupdate(userId,mobile,token,yysUserId).
                subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable d) throws Exception {
                        // The loading dialog is shown on the caller's thread, as in getMyFans.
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
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        // The bean goes to gradeupdateNetResult as received, with no success check
                        // or entity conversion, unlike getMyFans.
                        view.gradeupdateNetResult(bean);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On error gradeupdateNetResult is skipped, and the message goes only to
                        // dismissLoadingDialog.
                        String message = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(message);
                    }
                });

    }






}
