/*
 * Declares the Retrofit endpoints shared by two clients: the same interface is built once against
 * a database host and once against the VK method host, so each caller must take the client whose
 * base URL matches the endpoint it calls. Each method returns an RxJava Observable that sends its
 * HTTP request when subscribed, and the JSON body is mapped by Gson onto the declared response
 * type.
 */
package com.app.social.api;

import com.app.social.BuildConfig;
import com.app.social.api.response.VkItemsByIdResponse;
import com.app.social.api.response.VkItemsResponseHolder;
import com.app.social.models.EEA;
import com.app.social.models.GpCheck;
import com.app.social.models.Group;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {

    /**
     * The path is built at compile time from the build constant, so each build of the app requests
     * its own JSON file.
     */
    @GET(BuildConfig.GROUP_ID + ".json")
    Observable<GpCheck> getGpCheckInfo();

    @GET("our_apps.json")
    Observable<List<Group>> getGroups();

    /**
     * Pages are fixed at 15 posts and offset is the number of posts to skip, so the third page
     * uses offset 30.
     */
    @GET("wall.get?filters=post&v=5.45&count=15")
    Observable<VkItemsResponseHolder> getItemsFromVk(@Query("owner_id") String ownerId,
                                                     @Query("offset") long offset,
                                                     @Query("access_token") String accessToken);


    /**
     * This overload differs only by the extra query parameter and calls wall.search instead of
     * wall.get, with the same paging.
     */
    @GET("wall.search?filters=post&v=5.45&count=15")
    Observable<VkItemsResponseHolder> getItemsFromVk(@Query("owner_id") String ownerId,
                                                     @Query("offset") long offset,
                                                     @Query("access_token") String accessToken,
                                                     @Query("query") String query);

    /**
     * Asks for a single post per call.
     */
    @GET("wall.get?filters=post&v=5.45&count=1")
    Observable<VkItemsResponseHolder> getItemsCount(@Query("owner_id") String ownerId,
                                                    @Query("access_token") String accessToken);

    @GET("getconfig/pubvendors")
    Observable<EEA> getEEAInfo();

    /**
     * The posts parameter takes a comma-separated list of owner_post ids, as built in
     * GpCheckFragment.
     */
    @GET("wall.getById?filters=post&v=5.45&count=15")
    Observable<VkItemsByIdResponse> getPostsById(@Query("posts") String postsId,
                                                 @Query("access_token") String accessToken);
}
