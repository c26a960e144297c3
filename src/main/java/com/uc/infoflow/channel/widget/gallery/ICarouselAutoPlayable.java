/*
 * Implemented by cards whose automatic carousel rotation can be stopped.
 */
package com.uc.infoflow.channel.widget.gallery;

public interface ICarouselAutoPlayable
{

    public abstract void autoTurnOffCarousel();
}
