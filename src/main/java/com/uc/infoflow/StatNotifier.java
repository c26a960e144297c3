/*
 * Uploads stats when the app signals it. StatEventListener subscribes itself to FLAG_EVENT and
 * STATE_EVENT as soon as it is built. A FLAG_EVENT with a true payload, or a STATE_EVENT whose
 * state is enabled, calls WaEntry.upload with 2 and then 1.
 */
package com.uc.infoflow;

import com.uc.base.EventState;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.wa.base.wa.WaEntry;

final class StatNotifier {
   StatEventListener listener;

   final class StatEventListener implements INotify {
      public StatEventListener() {
         NotificationCenter.getInstance().register(this, NotificationIds.FLAG_EVENT);
         NotificationCenter.getInstance().register(this, NotificationIds.STATE_EVENT);
      }

      @Override
      public final void notify(Notification notification) {
         // FLAG_EVENT must carry a Boolean payload and STATE_EVENT an EventState. Any other
         // payload type makes the cast throw, and a null Boolean fails on unboxing.
         if (NotificationIds.FLAG_EVENT == notification.id) {
            if ((Boolean)notification.payload) {
               reportStats();
            }
         } else if (NotificationIds.STATE_EVENT == notification.id && ((EventState)notification.payload).enabled) {
            reportStats();
         }

      }

      private static void reportStats() {
         WaEntry.upload(2);
         WaEntry.upload(1);
      }
   }

   static final class ReporterHolder {
      /**
       * Single shared StatNotifier, created when ReporterHolder is first used.
       */
      static final StatNotifier instance = new StatNotifier();
   }
}
