/*
 * Common base type for deferred actions that an interstitial ad replays after closing.
 */
package com.app.social.models.util;

public abstract class Action {

}
