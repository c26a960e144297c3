// Stand-in for the push SDK's notification-click activity: hands the opening intent to the registered
// listeners (Eo, the short name its subclass uses) and then to the subclass (onMessage).
package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Set;

public abstract class BaseNotifyClickActivity extends Activity {
    /** Listeners told of every opening intent. */
    protected static Set Eo;

    public interface INotifyListener {
        void onNotifyClick(Intent intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (Eo != null) {
            for (Object listener : Eo) {
                if (listener instanceof INotifyListener) {
                    ((INotifyListener) listener).onNotifyClick(intent);
                }
            }
        }
        onMessage(intent);
    }

    public abstract void onMessage(Intent intent);
}
