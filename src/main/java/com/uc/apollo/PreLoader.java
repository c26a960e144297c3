/*
 * Provides a static preload-queue interface whose methods do no work: count returns zero, and
 * append, remove and both insert overloads return false.
 */
package com.uc.apollo;

import com.uc.apollo.annotation.KeepForSdk;

@KeepForSdk
public class PreLoader {

    @KeepForSdk
    public class Task {
        public String pageUrl;
        public String url;
        public String cookies;
    }

    public static int count() {
        return 0;
    }

    public static boolean append(Task task) {
        return false;
    }

    public static boolean remove(Task task) {
        return false;
    }

    public static boolean insert(Task task) {
        return false;
    }

    public static boolean insert(Task task, int position) {
        return false;
    }
}
