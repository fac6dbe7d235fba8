package com.app.social.event;

/**
 * A tap on a post's comments count.
 */
public class ClickComments {
}
