/*
 * Wraps the VkItemsResponse found under the JSON "response" key; Gson fills it by field name, and
 * FavoriteFeedFragment also builds one directly.
 */
package com.app.social.api.response;

public class VkItemsResponseHolder {

    private VkItemsResponse response;

    public VkItemsResponseHolder(VkItemsResponse response) {
        this.response = response;
    }

    public VkItemsResponse getResponse() {
        return response;
    }
}
