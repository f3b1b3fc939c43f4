package com.telnonix.english.cet4.service;

import com.google.gson.GsonBuilder;
import com.telnonix.english.cet4.frame.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services: JSON answers read with Gson, calls returned as rx.Observable. The base
 * address goes through ServerAddress, so the setting that points the app at another server
 * applies here too.
 */
public class ServiceFactory {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static <T> T createService(String baseUrl, Class<T> serviceClass) {
        String base = ServerAddress.map(baseUrl);
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(base)
                .client(CLIENT)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
        return retrofit.create(serviceClass);
    }
}
