/*
 * Ties timer id 1 to the carousel: each getRunnable call returns a new DeferredActionRunnable, and
 * getTime reads timerInterval at call time.
 */
package com.uc.infoflow.channel.widget.base;

import com.uc.base.util.temp.Timer;

/**
 * Timer configuration for auto-scroll carousel
 */
final class TimerConfig implements Timer.IConfig {
   final CardPagerView carousel;

   TimerConfig(CardPagerView carousel) {
      this.carousel = carousel;
   }

   public final int getId() {
      return 1;
   }

   public final Runnable getRunnable() {
      return new DeferredActionRunnable(this);
   }

   public final int getTime() {
      return this.carousel.timerInterval;
   }
}
