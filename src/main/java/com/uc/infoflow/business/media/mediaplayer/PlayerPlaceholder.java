/*
 * Empty final class with no fields or methods.
 */
package com.uc.infoflow.business.media.mediaplayer;

public final class PlayerPlaceholder {

}
