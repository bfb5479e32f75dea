package com.galdador.www.utils.net;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view and the requests a presenter starts. After detach the view is null and every
 * request, including one added later, is disposed.
 */
public class BasePresenterImpl<V> implements BasePresenter {

    protected V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenterImpl(V view) {
        this.view = view;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void detach() {
        disposables.dispose();
        view = null;
    }
}
