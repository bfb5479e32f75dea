package com.galdador.www.utils.net;

/**
 * Common presenter contract. The screen calls detach when it is destroyed.
 */
public interface BasePresenter {

    void detach();
}
