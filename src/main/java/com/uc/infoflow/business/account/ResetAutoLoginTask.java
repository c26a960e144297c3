/*
 * Clears the controller's autoLoginning flag. PhoneLoginController posts it 180 seconds after
 * starting auto login, after which login windows can open again.
 */
package com.uc.infoflow.business.account;

final class ResetAutoLoginTask implements Runnable {
    final PhoneLoginController owner;

    ResetAutoLoginTask(PhoneLoginController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.autoLoginning = false;
    }
}
