/*
 * Singleton listener that turns updates of the new_flash_switch parameter into a
 * flashSwitchChanged message. The switch counts as on only when three conditions hold: the value
 * is exactly "1", PackageInfoListener.isAvailable passes for the app context, and a stored boolean
 * flag, defaulting to true, is set. The result is sent as a Boolean in the message's obj.
 */
package com.uc.infoflow.channel.controller;

import android.os.Message;

import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.SystemContextHolder;
import com.uc.business.us.UcParamService.IUcParamChangeListener;
import com.uc.business.us.UcParamService.IUcParamChangeListener.UcParamChangeType;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.base.stat.PageStayStat;
import com.uc.infoflow.base.stat.PageStayStat.PageStayStatHolder;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

public final class FlashSwitchParamListener implements IUcParamChangeListener {
    private static FlashSwitchParamListener instance;

    public static FlashSwitchParamListener getInstance() {
        // Created on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new FlashSwitchParamListener();
        }
        return instance;
    }

    private FlashSwitchParamListener() {
    }

    @Override
    public final boolean onUcParamChange(UcParamChangeType changeType, String key, String value) {
        // Other keys, and change types other than UPDATE, are ignored and return false.
        if (!"new_flash_switch".equals(key) || !changeType.equals(UcParamChangeType.UPDATE)) {
            return false;
        }
        boolean flash = StringUtils.equals("1", value);
        // A value other than "1", including null, reports icon stay 3 before the remaining checks.
        if (!flash) {
            PageStayStatHolder.getInstance();
            PageStayStat.reportIconStay(3);
        }
        if (flash && PackageInfoListener.isAvailable(SystemContextHolder.AppContext.getContext()) && KeyValueStore.getBoolean("161620AEA9EC6C70AD7478E956C8A494", true)) {
            flash = true;
        } else {
            flash = false;
        }
        Message message = Message.obtain();
        message.what = MsgIds.flashSwitchChanged;
        message.obj = Boolean.valueOf(flash);
        MessageSender.getInstance().sendMessage(message);
        // Returns false even after the message has been sent.
        return false;
    }
}
