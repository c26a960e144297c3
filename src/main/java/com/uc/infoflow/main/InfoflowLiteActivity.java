/*
 * Relaunches the main screen: if the app context is a running InfoFlowActivity, it clears
 * AppGlobals.restartEnabled and finishes it, then starts a new InfoFlowActivity with startupFrom
 * 84 and startupType suspension, finishes itself, and sets the enter and exit animations for that
 * switch.
 */
package com.uc.infoflow.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.uc.app.AppGlobals;
import com.uc.base.system.SystemContextHolder;
import com.uc.infoflow.R;

public class InfoflowLiteActivity extends Activity {
    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (SystemContextHolder.AppContext.getContext() instanceof InfoFlowActivity) {
            AppGlobals.restartEnabled = false;
            ((InfoFlowActivity) SystemContextHolder.AppContext.getContext()).finish();
        }
        Intent intent = new Intent(this, InfoFlowActivity.class);
        intent.putExtra("startupFrom", 84);
        intent.putExtra("startupType", "suspension");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_in_ltr, R.anim.activity_fade_out);
    }
}
