/*
 * Keeps one shared card list that starts empty and is created eagerly when SingletonHolder is
 * first loaded. Callers reach it through SingletonHolder.getInstance.
 */
package com.uc.application.infoflow.model.localcard;

import java.util.ArrayList;
import java.util.List;

public final class CardListHolder {
    public List cardList = new ArrayList();

    /**
     * This package-private constructor lets the nested holder build the instance while the
     * no-argument constructor stays private; the byte argument is ignored.
     */
    CardListHolder(byte b) {
        this();
    }

    private CardListHolder() {
    }

    public static final class SingletonHolder {
        private static CardListHolder instance = new CardListHolder((byte) 0);

        public static CardListHolder getInstance() {
            return instance;
        }
    }
}
