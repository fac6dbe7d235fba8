package com.app.social.event;

/**
 * A tap on a post's reposts count.
 */
public class ClickReposts {
}
