package com.app.social.event;

/**
 * A tap on a post's likes count.
 */
public class ClickLikes {
}
