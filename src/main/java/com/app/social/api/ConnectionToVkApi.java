/*
 * Builds and keeps one Retrofit-backed Api aimed at the VK method host, taken from the system
 * property "vk.api.url" or its default. The Gson, OkHttp and Retrofit setup matches the database
 * client, so the same model deserializers apply to VK responses. Callers such as GpCheckFragment
 * get the shared proxy through getInstance().getRestApi().
 */
package com.app.social.api;

import com.app.social.models.Text;
import com.app.social.models.Url;
import com.app.social.models.serializers.TextDeserializer;
import com.app.social.models.serializers.UrlDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConnectionToVkApi {

    private static ConnectionToVkApi instance;

    public Api getRestApi() {
        return restApi;
    }

    /**
     * Builds the client on the first call and hands back that same object afterwards.
     */
    public static ConnectionToVkApi getInstance() {
        if (instance == null) {
            instance = new ConnectionToVkApi();
        }
        return instance;
    }

    final Api restApi;

    public ConnectionToVkApi() {

        // Final, transient and static fields are excluded, so model fields meant to be filled from
        // VK JSON must not be final.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Text.class, new TextDeserializer())
                .registerTypeAdapter(Url.class, new UrlDeserializer())
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .setPrettyPrinting()
                .create();

        // Logging is set to NONE, so tokens passed as query parameters never reach the log unless
        // this level is raised.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);



        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);

        // The base URL must end with a slash for paths such as "wall.get" to resolve under the
        // method host.
        Retrofit restAdapter = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("vk.api.url", "https://api.vk.com/method/"))
                .client(builder.build())
                .build();


        restApi = restAdapter.create(Api.class);
    }
}
