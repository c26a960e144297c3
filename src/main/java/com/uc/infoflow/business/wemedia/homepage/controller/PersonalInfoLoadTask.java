/*
 * Carries the re-show of an existing personal info window onto the main-thread handler: when run,
 * it applies the stored window type if it is positive and then calls showPersonalInfo with the
 * stored id and animation flag.
 */
package com.uc.infoflow.business.wemedia.homepage.controller;

import com.uc.infoflow.business.wemedia.homepage.view.articles.PersonalInfoWindow;

final class PersonalInfoLoadTask implements Runnable {

    final PersonalInfoController owner;
    final int delay;
    final PersonalInfoWindow infoWindow;
    final String articleId;
    final boolean refresh;

    PersonalInfoLoadTask(PersonalInfoController owner, int delay, PersonalInfoWindow infoWindow, String articleId,
            boolean refresh) {
        this.owner = owner;
        this.delay = delay;
        this.infoWindow = infoWindow;
        this.articleId = articleId;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        if (delay > 0) {
            infoWindow.setWindowType(delay);
        }
        owner.showPersonalInfo(infoWindow, articleId, refresh);
    }
}
