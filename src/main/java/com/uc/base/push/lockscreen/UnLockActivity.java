/*
 * Activity that asks to dismiss the keyguard and then closes itself once the main thread goes idle
 * after resume.
 */
package com.uc.base.push.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

public class UnLockActivity extends Activity {
    public UnLockActivity() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // 4194304 is the platform window flag for dismissing a non-secure keyguard; it is added
        // before super.onCreate.
        getWindow().addFlags(4194304);
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Looper.myQueue().addIdleHandler(new UnlockIdleHandler(this));
    }
}
