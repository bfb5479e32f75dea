/*
 * Carries one immutable string, built only through getInstance, which makes a new object on every
 * call rather than reusing one.
 */
package com.galdador.www.bean;

public class MainActivityToEarnFragmentMessageWrap {

    public final String message;

    public static MainActivityToEarnFragmentMessageWrap getInstance(String message) {
        return new MainActivityToEarnFragmentMessageWrap(message);
    }

    private MainActivityToEarnFragmentMessageWrap(String message) {
        this.message = message;
    }


}
