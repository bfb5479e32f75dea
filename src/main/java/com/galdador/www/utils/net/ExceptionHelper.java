package com.galdador.www.utils.net;

import com.galdador.www.utils.LogUtils;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Turns a failed request into a message for the user. It only logs; showing the message is up to
 * the caller.
 */
public class ExceptionHelper {

    public static String handleException(Throwable e) {
        String message;
        if (e instanceof SocketTimeoutException) {
            message = "网络连接超时,请稍后重试";
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            message = "数据解析异常,请稍后重试";
        } else if (e instanceof HttpException) {
            message = "服务器异常(" + ((HttpException) e).code() + "),请稍后重试";
        } else if (e instanceof IOException) {
            message = "网络连接失败,请检查网络后重试";
        } else {
            message = "未知错误,请稍后重试";
        }
        LogUtils.e("ExceptionHelper", message + " " + e);
        return message;
    }
}
