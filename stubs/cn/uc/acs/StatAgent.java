// Stand-in for the app-usage statistics agent: takes lifecycle messages (1 init with the product bundle,
// 2 resume, 3 pause, 5 destroy), keeps the product bundle and the session times, and logs them.
package cn.uc.acs;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

public final class StatAgent {
    private static final StatAgent INSTANCE = new StatAgent();
    private Bundle product;
    private long resumedAt;
    private long foregroundTime;

    private StatAgent() {
    }

    public static StatAgent getInstance() {
        return INSTANCE;
    }

    public synchronized void sendMessage(Message message) {
        if (message == null) {
            return;
        }
        switch (message.what) {
            case 1:
                product = message.getData();
                foregroundTime = 0;
                break;
            case 2:
                resumedAt = System.currentTimeMillis();
                break;
            case 3:
                if (resumedAt > 0) {
                    foregroundTime += System.currentTimeMillis() - resumedAt;
                    resumedAt = 0;
                }
                break;
            case 5:
                Log.i("StatAgent", "session " + (product != null ? product.getString("prd") : "") + " foreground ms " + foregroundTime);
                product = null;
                break;
            default:
                break;
        }
    }
}
