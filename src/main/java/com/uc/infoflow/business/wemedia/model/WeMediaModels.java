/*
 * Process-wide registry of the wemedia models: a single instance, reached through
 * SingletonHolder.getInstance, hands out each model through a getter that creates it on the first
 * call and returns the same object afterward. homepageListModel is the exception and is built
 * together with the registry. Several model types share simple names across packages, so fully
 * qualified names keep them apart.
 */
package com.uc.infoflow.business.wemedia.model;

public final class WeMediaModels {
    public static final class SingletonHolder {
        /**
         * Created when the holder class is first initialized, which the JVM does once, on the
         * first use of getInstance.
         */
        private static WeMediaModels instance = new WeMediaModels();

        public static WeMediaModels getInstance() {
            return SingletonHolder.instance;
        }
    }

    /**
     * These public fields stay null until their getter runs, so read them through the getters.
     */
    public com.uc.infoflow.business.wemedia.subscription.SubscriptionModel subscriptionManager;
    public com.uc.infoflow.business.wemedia.homepage.cache.SubscriptionModel homepageCache;
    public com.uc.infoflow.business.wemedia.controller.SubscribeModel listCache;
    public com.uc.infoflow.business.wemedia.homepage.cache.MessageModel homepageViewData;
    public com.uc.infoflow.business.wemedia.homepage.cache.ColumnListModel homepageAction;
    /**
     * These two fields are private and can be reached only through their getters.
     */
    private com.uc.infoflow.business.wemedia.homepage.privatemessage.PrivateMessageModel privateMessageManager;
    private com.uc.infoflow.business.wemedia.subscription.SubscribeModel subscriptionStore;
    /**
     * Built eagerly with the registry and declared final, so it has no getter and is never null.
     */
    public final com.uc.infoflow.business.wemedia.homepage.cache.RecentUserStore homepageListModel = new com.uc.infoflow.business.wemedia.homepage.cache.RecentUserStore();

    public final com.uc.infoflow.business.wemedia.subscription.SubscriptionModel getSubscriptionManager(){
        // Created on demand and kept, so later calls return the same instance.
        if(subscriptionManager == null)
            subscriptionManager = new com.uc.infoflow.business.wemedia.subscription.SubscriptionModel();
        return subscriptionManager;
    }

    public final com.uc.infoflow.business.wemedia.homepage.cache.SubscriptionModel getHomepageCache(){
        if(homepageCache == null)
            homepageCache = new com.uc.infoflow.business.wemedia.homepage.cache.SubscriptionModel();
        return homepageCache;
    }

    public final com.uc.infoflow.business.wemedia.controller.SubscribeModel getListCache() {
        if (listCache == null) {
            listCache = new com.uc.infoflow.business.wemedia.controller.SubscribeModel();
        }
        return listCache;
    }

    public final com.uc.infoflow.business.wemedia.homepage.cache.MessageModel getHomepageViewData(){
        if(homepageViewData == null)
            homepageViewData = new com.uc.infoflow.business.wemedia.homepage.cache.MessageModel();
        return homepageViewData;
    }

    public final com.uc.infoflow.business.wemedia.homepage.cache.ColumnListModel getHomepageAction() {
        if (homepageAction == null) {
            homepageAction = new com.uc.infoflow.business.wemedia.homepage.cache.ColumnListModel();
        }
        return homepageAction;
    }

    public final com.uc.infoflow.business.wemedia.homepage.privatemessage.PrivateMessageModel getPrivateMessageManager(){
        if(privateMessageManager == null)
            privateMessageManager = new com.uc.infoflow.business.wemedia.homepage.privatemessage.PrivateMessageModel();
        return privateMessageManager;
    }

    public final com.uc.infoflow.business.wemedia.subscription.SubscribeModel getSubscriptionStore() {
        if (subscriptionStore == null) {
            subscriptionStore = new com.uc.infoflow.business.wemedia.subscription.SubscribeModel();
        }
        return subscriptionStore;
    }

    /**
     * Private, so the holder's field is the only instance.
     */
    private WeMediaModels() {
    }
}
