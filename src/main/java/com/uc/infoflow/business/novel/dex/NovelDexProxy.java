/*
 * Stands in for the novel controller until the module is loaded. NovelDexProxy forwards every
 * message and notification to a PendingDispatcher, which keeps only the latest event in a two-slot
 * list. It then tries to load the real controller through NovelDexLoader and, once that exists,
 * hands the event on. The loaded controller is held in static fields, so it is created once per
 * process and shared by later proxies.
 */
package com.uc.infoflow.business.novel.dex;

import android.os.Message;
import android.view.KeyEvent;

import com.uc.framework.AbstractWindow;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.Notification2;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class NovelDexProxy extends BaseController {

    /**
     * First set to a PendingDispatcher, then replaced by the loaded controller after a successful
     * load. Because it is static, each new proxy resets it to a fresh PendingDispatcher.
     */
    static AbstractController delegate;

    public static BaseController create(ControllerEnvironment channel) {
        return new NovelDexProxy(channel);
    }

    private NovelDexProxy(ControllerEnvironment channel) {
        super(channel);
        delegate = new PendingDispatcher(channel);
    }

    @Override
    public final void handleMessage(Message msg) {
        delegate.handleMessage(msg);
    }

    @Override
    public final void notify(Notification2 message) {
        delegate.notify(message);
    }

    /**
     * 小说模块加载前暂存最近一次事件, 加载成功后转发给其控制器
     */
    private static final class PendingDispatcher extends BaseController {
        private static AbstractController delegate;
        /**
         * Slot 0 holds "handleMessage" or "notify" and slot 1 the payload; both null means nothing
         * is pending. A new event overwrites one not yet delivered, so at most one event waits.
         */
        private List pendingQueue = new ArrayList(2);

        public PendingDispatcher(ControllerEnvironment channel) {
            super(channel);
            pendingQueue.add(0, null);
            pendingQueue.add(1, null);
            // A later start in this process: the novel controller, made once, works in this start's windows.
            if (delegate != null) {
                delegate.onEnter(channel);
            }
        }

        @Override
        public final void handleMessage(Message msg) {
            // Copied with Message.obtain because Android may recycle the caller's Message after
            // handleMessage returns, while this copy may be dispatched later.
            Message old = Message.obtain(msg);
            synchronized (pendingQueue) {
                pendingQueue.set(0, "handleMessage");
                pendingQueue.set(1, old);
            }
            dispatchPending();
        }

        @Override
        public final void notify(Notification2 msg) {
            synchronized (pendingQueue) {
                pendingQueue.set(0, "notify");
                pendingQueue.set(1, msg);
            }
            dispatchPending();
        }

        @Override
        public final boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event) {
            // Key events are not queued: before loading they get the default handling, and
            // afterwards they go straight to the loaded controller.
            return delegate == null ? super.onWindowKeyEvent(window, keyCode, event) : delegate.onWindowKeyEvent(window, keyCode, event);
        }


        private void dispatchPending() {
            if (delegate == null) {
                // The load is retried on every event until it succeeds.
                delegate = NovelDexLoader.createNovelDex(mContext);
                if (delegate != null) {
                    // Also stored in the outer static field, so from then on NovelDexProxy
                    // forwards straight to the controller and bypasses this dispatcher.
                    NovelDexProxy.delegate = delegate;
                }
            }
            if (delegate != null) {
                String s;
                Object o;
                // The slots are read and cleared under the same lock the writers use, so each
                // event is taken at most once. An event stored after the clearing is delivered by
                // its own dispatchPending call.
                synchronized (pendingQueue) {
                    s = (String) pendingQueue.get(0);
                    o = pendingQueue.get(1);
                    pendingQueue.set(0, null);
                    pendingQueue.set(1, null);
                }
                // The slots may be null if another call already drained them; neither branch then
                // matches and nothing is sent.
                if (StringUtils.equals(s, "handleMessage")) {
                    delegate.handleMessage((Message) o);
                }
                if (StringUtils.equals(s, "notify")) {
                    delegate.notify((Notification2) o);
                }
            }
        }
    }
}
