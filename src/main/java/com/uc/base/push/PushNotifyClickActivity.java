/*
 * Activity opened from a tapped push notification: it forwards the intent extras to
 * AccsPushDispatcher with code 14680064 and then closes.
 */
package com.uc.base.push;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.taobao.agoo.BaseNotifyClickActivity;
import com.uc.base.push.accs.AccsNotifyListener;
import com.uc.base.push.accs.AccsPushDispatcher;

import java.util.HashSet;

public class PushNotifyClickActivity extends BaseNotifyClickActivity {
    private static String brand = Build.BRAND;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On Huawei and Honor devices the ACCS listener is added to Eo, which is created if null,
        // before super.onCreate runs.
        if (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor")) {
            AccsNotifyListener accsListener = AccsNotifyListener.getInstance();
            if (Eo == null) {
                Eo = new HashSet();
            }
            Eo.add(accsListener);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onMessage(Intent aIntent) {
        if (aIntent != null) {
            AccsPushDispatcher.dispatch(getApplicationContext(), 14680064, aIntent.getExtras());
        }
        // Finishes even when the intent is null.
        finish();
    }
}
