package com.app.social.api.response;

import com.app.social.models.Item;

import java.util.List;

/**
 * The "response" object of wall.get and wall.search: the wall's total post count and one page.
 */
public class VkItemsResponse {

    private long count;
    private List<Item> items;

    public VkItemsResponse(long count, List<Item> items) {
        this.count = count;
        this.items = items;
    }

    public long getCount() {
        return count;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
