/*
 * Gson target that reads the JSON "response" array into a list of ExtendedPhoto models.
 */
package com.app.social.api.response;

import com.app.social.models.ExtendedPhoto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtendedPhotoResponse {

    @SerializedName("response")
    List<ExtendedPhoto> items;

}
