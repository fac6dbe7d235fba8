/*
 * Gson target for wall.getById, whose "response" field is a plain array of posts read into items.
 */
package com.app.social.api.response;

import com.app.social.models.Item;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VkItemsByIdResponse {

    @SerializedName("response")
    List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
