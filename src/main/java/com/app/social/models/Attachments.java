package com.app.social.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's attachments, filled by Gson from "attachments" and stored by AttachmentsSerializer.
 */
public class Attachments extends ArrayList<Attachment> {

    /**
     * Returns null for a null list.
     */
    public static Attachments fromArrayList(List<Attachment> list) {
        if (list == null) {
            return null;
        }
        Attachments attachments = new Attachments();
        attachments.addAll(list);
        return attachments;
    }
}
