package com.app.social.models;

import com.google.gson.annotations.SerializedName;

/**
 * Consent data from the server. An unknown location also arrives as true.
 */
public class EEA {
    // INFO is_request_in_eea_or_unknown = 1 (user is in EEA or location is unknown)
    // INFO is_request_in_eea_or_unknown = 0 (user is not in EEA)
    @SerializedName("is_request_in_eea_or_unknown")
    public boolean isInEeaOrUnknown;
}
