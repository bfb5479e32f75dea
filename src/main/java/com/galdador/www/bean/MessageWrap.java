/*
 * Immutable holder for a single string; getInstance returns a new object on each call and accepts
 * null.
 */
package com.galdador.www.bean;

public class MessageWrap {

    public final String message;

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }

    private MessageWrap(String message) {
        this.message = message;
    }


}
