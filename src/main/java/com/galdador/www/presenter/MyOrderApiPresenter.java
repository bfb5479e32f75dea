/*
 * Loads a page of orders for the given filters and hands the server's raw JsonObject to the view
 * without mapping it to a bean. The request runs on the io scheduler and reports back on the
 * Android main thread. A loading dialog is shown on subscribe and dismissed in both outcomes. The
 * error path also calls setAPIdataFailed, so the view is told of a failed load separately from the
 * message text.
 */
package com.galdador.www.presenter;

import com.google.gson.JsonObject;
import com.galdador.www.contact.MyOrderApiContact;
import com.galdador.www.utils.net.Api;
import com.galdador.www.utils.net.BasePresenterImpl;
import com.galdador.www.utils.net.ExceptionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MyOrderApiPresenter extends BasePresenterImpl<MyOrderApiContact.view> implements MyOrderApiContact.presenter {

    public MyOrderApiPresenter(MyOrderApiContact.view view) {
        super(view);
    }

    @Override
    public void getOrderApiData(String orderType, String userId, String tkStatus, String page, String pageSize, String superiorUserId, String seniorUserId) {
        // All seven filters, paging included, are Strings passed straight through. page and
        // pageSize are not checked here, so empty or non-numeric values reach the server.
        Api.getInstance().getOrder(orderType, userId, tkStatus, page, pageSize, superiorUserId, seniorUserId).
                subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable d) throws Exception {
                        // The dialog is shown on the thread that called getOrderApiData, because
                        // subscribeOn reports the subscription before switching to io.
                        if (view == null) return;
                        view.showLoadingDialog("");
                    }
                }).map(new Function<JsonObject, JsonObject>() {
            // The response stays a JsonObject, so field names and types are read by the view;
            // nothing here checks the response shape.
            @Override
            public JsonObject apply(@NonNull JsonObject  jsonObject) throws Exception {
                return jsonObject;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(@NonNull JsonObject  jsonObject) throws Exception {
                        // view is checked again because the response arrives after the
                        // subscription; when view is null the JsonObject is discarded.
                        if (view == null) return;
                        view.dismissLoadingDialog("");
                        view.getMyOrderAPIdata(jsonObject );
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The throwable is turned into a message before the view check, so
                        // ExceptionHelper runs even when view is null.
                        String message = ExceptionHelper.handleException(throwable);
                        if (view == null) return;
                        view.dismissLoadingDialog(message);
                        // This runs after the dialog is dismissed and only when view is non-null.
                        // It is the one failure callback in these presenters that goes beyond the
                        // dismiss message.
                        view.setAPIdataFailed();
                    }
                });

    }

}
