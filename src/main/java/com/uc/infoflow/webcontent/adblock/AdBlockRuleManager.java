/*
 * Applies updates to two ad-block rule items. An all-zero version deletes the stored copy;
 * otherwise the data is saved in the background when the persist mode is 1. The general rule goes
 * to the web core's global settings unless the core type is 2. The core-specific rule is used only
 * with core type 2, where its black list lines become compiled patterns. Missing data falls back
 * to the stored copy under the item's name.
 */
package com.uc.infoflow.webcontent.adblock;

import com.uc.business.model.UsContent;
import com.uc.business.model.UsItem;
import com.uc.business.us.IUsItemChangeListener;
import com.uc.business.us.UsDataHelper;
import com.uc.business.us.UsFileStore;
import com.uc.infoflow.webcontent.webwindow.WebViewFactory;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.uc.webview.export.extension.UCSettings;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class AdBlockRuleManager implements IUsItemChangeListener {
    private static AdBlockRuleManager instance;
    private final String ruleName = "adblock_app_rule";
    /**
     * Patterns from each core-specific update are appended, so entries from earlier updates stay
     * in the list.
     */
    public ArrayList blackPatterns = new ArrayList(1);

    private AdBlockRuleManager() {
    }

    public static AdBlockRuleManager getInstance() {
        if (instance == null) {
            instance = new AdBlockRuleManager();
        }
        return instance;
    }

    @Override
    public final void onUsItemChange(UsItem item) {
        int i = 0;
        if (item != null) {
            // Names match regardless of case; items with any other name are ignored.
            if ("adblock_app_rule".equalsIgnoreCase(item.getName()) || "adblock_app_rule_android_core".equalsIgnoreCase(item.getName())) {
                String name = item.getName();
                // an all-zero version removes the stored rule
                if ("00000000".equals(item.getVersion())) {
                    ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new DeleteRuleRunnable(this, name));
                    return;
                }
                byte[] data = UsDataHelper.getData(item);
                // The save is queued but not awaited, so the apply steps below use the data
                // directly rather than the file being written.
                if (item.persistMode == 1) {
                    ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new SaveRuleRunnable(this, name, data));
                }
                if ("adblock_app_rule".equalsIgnoreCase(item.getName())) {
                    applyGlobalRules(data);
                } else if (WebViewFactory.getCoreType() == 2) {
                    byte[] ruleData;
                    if (data == null) {
                        ruleData = UsFileStore.readData("adblock_app_rule_android_core");
                    } else {
                        ruleData = data;
                    }
                    if (ruleData != null) {
                        UsContent content = new UsContent();
                        UsDataHelper.parse(ruleData, content);
                        if (!StringUtils.isEmpty(content.getContent())) {
                            String bodyContentFromXHTML2 = StringUtils.getBodyContentFromXHTML2(content.getContent());
                            if (!StringUtils.isEmpty(bodyContentFromXHTML2)) {
                                // black list patterns lie between the two markers, one per line
                                String substring = bodyContentFromXHTML2.substring(bodyContentFromXHTML2.indexOf("<<<<<blackList>>>>>") + 19);
                                // Example: a body of "<<<<<blackList>>>>>a\nb<<<<<alertList>>>>>"
                                // yields the lines "a" and "b", each compiled as a regular
                                // expression.
                                String[] split = substring.substring(0, substring.indexOf("<<<<<alertList>>>>>")).split("\n");
                                while (i < split.length) {
                                    this.blackPatterns.add(Pattern.compile(split[i]));
                                    i++;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the web core's global "adblock_app_rule" value to the body of the parsed rule content
     * and returns true. Returns false on core type 2, when no data is given or stored, or when the
     * parsed content is empty.
     */
    public static boolean applyGlobalRules(byte[] data) {
        byte[] ruleData;
        boolean applied = false;
        if (WebViewFactory.getCoreType() != 2) {
            if (data == null) {
                ruleData = UsFileStore.readData("adblock_app_rule");
            } else {
                ruleData = data;
            }
            if (ruleData != null) {
                UsContent content = new UsContent();
                UsDataHelper.parse(ruleData, content);
                if (!StringUtils.isEmpty(content.getContent())) {
                    UCSettings.setGlobalStringValue("adblock_app_rule", StringUtils.getBodyContentFromXHTML2(content.getContent()));
                    applied = true;
                }
            }
        }
        return applied;
    }
}
