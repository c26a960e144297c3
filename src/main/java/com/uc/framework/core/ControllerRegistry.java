/*
 * Maps message ids and notification ids to controller ids, and controller ids to controllers made
 * lazily by an IControllerFactory. The constructor hooks the registry into the context's
 * MsgDispatcher, which then asks getControllerForMessage for each message. Notifications reach
 * controllers through one ControllerNotifier per controller id, registered with
 * NotificationCenter. Direct registrations from registerMessage win over the factory mapping. The
 * maps are guarded by the registry's own lock, but the factory runs outside it.
 */
package com.uc.framework.core;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * Knows which controller takes which message and which notifications, and makes each controller
 * through the factory the first time a message or notification needs it.
 */
public final class ControllerRegistry {

    /**
     * A controller id with the message ids its handleMessage and handleMessageSync take.
     */
    public static final class ControllerEntry {
        public final int controllerId;
        public final int[] messageIds;

        private ControllerEntry(int controllerId, int[] messageIds) {
            this.controllerId = controllerId;
            this.messageIds = messageIds;
        }

        public static ControllerEntry create(int controllerId, int[] messageIds) {
            return new ControllerEntry(controllerId, messageIds);
        }
    }

    /**
     * A controller id with the notification ids its notify takes.
     */
    public static final class MessageEntry {
        public final int controllerId;
        public final int[] notificationIds;

        private MessageEntry(int controllerId, int[] notificationIds) {
            this.controllerId = controllerId;
            this.notificationIds = notificationIds;
        }

        public static MessageEntry create(int controllerId, int[] notificationIds) {
            return new MessageEntry(controllerId, notificationIds);
        }
    }

    /**
     * Stands for a controller in NotificationCenter until the controller is made, then passes
     * each notification on to it.
     */
    private final class ControllerNotifier implements INotify {
        final int controllerId;

        ControllerNotifier(int controllerId) {
            this.controllerId = controllerId;
        }

        @Override
        public void notify(NotifyEvent event) {
            AbstractController made;
            synchronized (ControllerRegistry.this) {
                made = controllers.get(this.controllerId);
            }
            // A controller that registered itself for this id gets it from the center already.
            if (made != null && NotificationCenter.getInstance().isRegistered(made, event.id)) {
                return;
            }
            // Makes the controller through the factory if this is the first event for it; a null
            // result drops the event.
            AbstractController controller = getController(this.controllerId);
            if (controller != null) {
                NotificationCenter.deliver(controller, event);
            }
        }
    }

    private final ControllerContext context;
    private final IControllerFactory factory;
    /**
     * Controllers already made, by controller id.
     */
    private final SparseArray<AbstractController> controllers = new SparseArray<AbstractController>();
    /**
     * Message id to owning controller id, filled by register(ControllerEntry).
     */
    private final SparseIntArray messageOwners = new SparseIntArray();
    /**
     * Message id to a controller that registered itself through registerMessage; it is checked
     * before messageOwners.
     */
    private final SparseArray<AbstractController> messageHandlers = new SparseArray<AbstractController>();
    /**
     * One notifier per controller id, shared by every MessageEntry that names that id.
     */
    private final SparseArray<ControllerNotifier> notifiers = new SparseArray<ControllerNotifier>();

    public ControllerRegistry(ControllerContext context, IControllerFactory factory) {
        this.context = context;
        this.factory = factory;
        // Without a context or dispatcher the registry still answers lookups, but no message is
        // routed through it.
        if (context != null && context.msgDispatcher != null) {
            context.msgDispatcher.setRegistry(this);
        }
        // Controllers made without arguments take this context.
        com.uc.framework.BaseController.setContext(context);
    }

    public final void register(ControllerEntry entry) {
        if (entry == null || entry.messageIds == null) {
            return;
        }
        synchronized (this) {
            // Each id maps to this controller id and replaces any earlier owner; for example, two
            // entries that both list id 7 leave 7 with the later controller. The controller is not
            // made here.
            for (int id : entry.messageIds) {
                this.messageOwners.put(id, entry.controllerId);
            }
        }
    }

    public final void register(MessageEntry entry) {
        if (entry == null || entry.notificationIds == null) {
            return;
        }
        ControllerNotifier notifier;
        synchronized (this) {
            // Reusing the notifier means a controller that appears in several entries is wrapped
            // only once.
            notifier = this.notifiers.get(entry.controllerId);
            if (notifier == null) {
                notifier = new ControllerNotifier(entry.controllerId);
                this.notifiers.put(entry.controllerId, notifier);
            }
        }
        // Registered with the center outside the lock, so the center is never called while this
        // method holds the registry.
        for (int id : entry.notificationIds) {
            NotificationCenter.getInstance().register(notifier, id);
        }
    }

    /**
     * Lets a controller take a message on its own, whether the factory makes it or not.
     */
    public final synchronized void registerMessage(int messageId, AbstractController controller) {
        // Replaces any controller already registered for this id.
        this.messageHandlers.put(messageId, controller);
    }

    public final synchronized void unregisterMessage(int messageId, AbstractController controller) {
        // An identity check: only the registered controller can remove itself.
        if (this.messageHandlers.get(messageId) == controller) {
            this.messageHandlers.remove(messageId);
        }
    }

    public final AbstractController getControllerForMessage(int messageId) {
        int controllerId;
        synchronized (this) {
            AbstractController controller = this.messageHandlers.get(messageId);
            if (controller != null) {
                return controller;
            }
            // A missing owner reads as -1, so negative ids are never looked up. For example,
            // message 5 owned by controller 3 goes to getController(3), while an unknown id gives
            // null.
            controllerId = this.messageOwners.get(messageId, -1);
        }
        return controllerId < 0 ? null : getController(controllerId);
    }

    /**
     * The controller under the id, made through the factory on first use.
     */
    public final AbstractController getController(int controllerId) {
        synchronized (this) {
            AbstractController controller = this.controllers.get(controllerId);
            // With no factory, only controllers already made can be returned.
            if (controller != null || this.factory == null) {
                return controller;
            }
        }
        // The factory runs outside the lock, so a slow constructor does not block other lookups;
        // two threads may then both make the controller.
        AbstractController controller = this.factory.createControllerByID(this.context, controllerId);
        synchronized (this) {
            // The first controller stored wins and the other thread's instance is dropped, so
            // every caller gets the same controller.
            AbstractController made = this.controllers.get(controllerId);
            if (made != null) {
                return made;
            }
            // A null from the factory is not stored, so the next lookup asks the factory again.
            if (controller != null) {
                this.controllers.put(controllerId, controller);
            }
        }
        return controller;
    }

    /**
     * Checks without making the controller.
     */
    public final synchronized boolean isCreated(int controllerId) {
        return this.controllers.get(controllerId) != null;
    }
}
