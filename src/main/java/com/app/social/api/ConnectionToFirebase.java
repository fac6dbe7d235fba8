/*
 * Builds and keeps one Retrofit-backed Api aimed at the database host named by the system property
 * "db.host.url", with a built-in fallback address. Callers go through getInstance().getRestApi().
 * The first call builds the Gson, OkHttp and Retrofit stack, and later calls reuse it.
 * AppsListFragment uses it for the group list.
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

public class ConnectionToFirebase {

    private static ConnectionToFirebase instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ConnectionToFirebase getInstance() {
        if (instance == null) {
            instance = new ConnectionToFirebase();
        }
        return instance;
    }

    /**
     * Proxy produced by Retrofit in the constructor; it is set once and never replaced.
     */
    final Api restApi;

    public Api getRestApi() {
        return restApi;
    }

    public ConnectionToFirebase() {


        // Text and Url fields go through their own deserializers; final, transient and static
        // fields are skipped, so a final model field is never filled from JSON.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Text.class, new TextDeserializer())
                .registerTypeAdapter(Url.class, new UrlDeserializer())
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .setPrettyPrinting()
                .create();

        // The interceptor is installed at level NONE, so nothing is logged; raising the level here
        // turns request and response logging on.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);

        // Retrofit requires the base URL to end with a slash so that relative paths such as
        // "our_apps.json" resolve under it, and the system property must keep that form.
        Retrofit restAdapter = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("db.host.url", "https://social-app-db.example/"))
                .client(builder.build())
                .build();


        // create returns a proxy whose methods turn each annotated call into an HTTP request
        // against the base URL above.
        restApi = restAdapter.create(Api.class);
    }
}
