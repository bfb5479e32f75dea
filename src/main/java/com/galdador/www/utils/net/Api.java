/*
 * Two static singletons are built once, at class load: an OkHttpClient with one interceptor, and a
 * Retrofit service on top of it that parses JSON with Gson and returns RxJava 2 types. Both
 * getters return these same instances, so service requests and direct OkHttp calls share the
 * client and its interceptor.
 */
package com.galdador.www.utils.net;

import com.galdador.www.presenter.RetrofitService;
import com.galdador.www.utils.Constant;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One OkHttpClient for every request of the app. When the system property app.server is set, each
 * request goes to that server instead, with its path and query kept.
 */
public class Api {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The property is read on each request, not when the client is built, so
                    // setting or clearing it takes effect on the next call without a rebuild.
                    String server = System.getProperty("app.server");
                    if (server != null && !server.isEmpty()) {
                        // Only the scheme, host and port come from the property; a request for
                        // /goods?page=2 keeps that path and query. HttpUrl.get throws
                        // IllegalArgumentException for a malformed value, and port() returns the
                        // scheme's default when the value names none.
                        HttpUrl target = HttpUrl.get(server);
                        request = request.newBuilder().url(request.url().newBuilder()
                                .scheme(target.scheme())
                                .host(target.host())
                                .port(target.port())
                                .build()).build();
                    }
                    return chain.proceed(request);
                }
            })
            .build();

    private static final RetrofitService SERVICE = new Retrofit.Builder()
            .baseUrl(Constant.BASE_URL)
            .client(CLIENT)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(RetrofitService.class);

    public static RetrofitService getInstance() {
        return SERVICE;
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }
}
