/*
 * Holds the primary and secondary encryption keys and an id-to-value lookup built from rule
 * strings of the form id:value;id:value. The singleton's constructor applies the cached rules with
 * force, registers KeyParamChangeListener for secure_pic_key_rules and schedules
 * KeyRulesRefreshTask, and both of those later call parseKeyRules. parseKeyRules saves a changed
 * rule string when persistence is enabled. When the string changed or the call is forced, it
 * replaces both keys and rebuilds the lookup, which notifies key-change listeners. When the active
 * component is DUMMY, lookups of ids and values return fixed results.
 */
package com.uc.base.secure;

import com.uc.base.secure.component.SecurityComponentManager;
import com.uc.base.secure.component.SecurityComponentType;
import com.uc.base.system.config.SystemConfig;
import com.uc.business.us.UcParamService;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 加解密key管理器，记录key相关信息
 */
public final class SecureKeyManager {
    /**
     * 已注册的加解密key更新监听器
     */
    private static final CopyOnWriteArrayList keyChangedListeners = new CopyOnWriteArrayList();
    /**
     * 加解密组件初始化结果监听
     */
    public static final CopyOnWriteArrayList initListeners = new CopyOnWriteArrayList();
    /**
     * 初始化状态,0-未初始化,1-初始化成功,2-初始化失败
     */
    public int initState = 0;
    /**
     * 首选加密key
     */
    private KeyEntry primaryKey;
    /**
     * 备选加密key
     */
    public KeyEntry secondaryKey;
    /**
     * key索引map,以keyId做索引
     */
    private ConcurrentHashMap keyMap = new ConcurrentHashMap();
    /**
     * 参数变化监听
     */
    private UcParamService.IUcParamChangeListener paramChangeListener;
    /**
     * 单例模式,holder
     */
    private static final class InstanceHolder {
        /**
         * 实例
         */
        private static final SecureKeyManager INSTANCE = new SecureKeyManager();
    }
    /**
     * 获取实例
     *
     * @return key管理器
     */
    public static SecureKeyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    /**
     * 构造函数,初始化密钥规则
     */
    private SecureKeyManager() {
        // The listener is created here but registered only after the cached rules are applied, so
        // primaryKey and secondaryKey are already set before any callback reaches parseKeyRules.
        paramChangeListener = new KeyParamChangeListener(this);
        // 优先尝试从缓存中重新生成密钥表
        String primaryRules = KeyValueStore.getStringValue("B8BCA277D19FDABA50AE27B06A9A9B77", "");

        // With force true, keys are always assigned: from the cache if it gives at least two valid
        // pairs, otherwise 11000/k1 and 11001/k2. Later getters rely on these fields being
        // non-null.
        parseKeyRules(primaryRules, true);
        UcParamService.getInstance().addListener("secure_pic_key_rules", paramChangeListener);
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new KeyRulesRefreshTask(this), 30000L);
    }
    /**
     * 重新构建密钥索引
     */
    private void rebuildKeyMap() {
        // Clearing first drops ids left over from earlier rules. The five fixed ids are put before
        // the rule keys, so a rule entry that reuses a fixed id overwrites it.
        keyMap.clear();
        keyMap.put((short) 11006, "fkk1");
        keyMap.put((short) 11007, "fkk2");
        keyMap.put((short) 11008, "akk1");
        keyMap.put((short) 11009, "akk2");
        keyMap.put((short) 11999, "11999");

        keyMap.put(primaryKey.keyId, primaryKey.keyValue);
        keyMap.put(secondaryKey.keyId, secondaryKey.keyValue);
        // Listeners run on the caller's thread after the map is complete. The copy-on-write
        // iterator ignores listeners registered during the loop.
        Iterator listener = keyChangedListeners.iterator();
        while (listener.hasNext()) {
            ((EncryptKeyChangedListener) listener.next()).onChanged();
        }
    }
    /**
     * 解析密钥id，若当前组件为dummy，则返回虚拟id
     *
     * @param keyId 待解析的密钥id
     * @return 密钥id
     */
    private static short resolveKeyId(short keyId) {
        // The component type is checked on every call, so under DUMMY both getters return 11999
        // whatever the parsed rules say.
        if (SecurityComponentManager.ComponentHolder.INSTANCE.getComponentType() == SecurityComponentType.DUMMY) {
            keyId = 11999;
        }
        return keyId;
    }
    /**
     * 解析密钥值，若当前组件为dummy，则返回虚拟值
     *
     * @param keyValue 待解析的密钥value
     * @return key值
     */
    public static String resolveKeyValue(String keyValue) {
        // Applied to values read from keyMap, so under DUMMY even an unknown id yields a non-null
        // value.
        if (SecurityComponentManager.ComponentHolder.INSTANCE.getComponentType() == SecurityComponentType.DUMMY) {
            keyValue = "11999";
        }
        return keyValue;
    }
    /**
     * 获取首选加密key的id
     *
     * @return keyid
     */
    public final short getPrimaryKeyId() {
        return resolveKeyId(primaryKey.keyId);
    }
    /**
     * 获取备选加密key的id
     *
     * @return keyid
     */
    public final short getSecondaryKeyId() {
        return resolveKeyId(secondaryKey.keyId);
    }
    /**
     * 获取特定keyId对应的key值，可能为空
     *
     * @param keyId key id
     * @return key值
     */
    public final String getKeyValue(short keyId) {
        // The map holds boxed Short keys from short autoboxing, so Short.valueOf matches them. An
        // unknown id gives null unless the component is DUMMY.
        String value = (String) keyMap.get(Short.valueOf(keyId));
        return resolveKeyValue(value);
    }
    /**
     * 添加加解密key更新监听器
     *
     * @param listener 监听器
     */
    public static void addKeyChangedListener(EncryptKeyChangedListener listener) {
        // Duplicates are found with equals, so registering the same listener twice still notifies
        // it only once per rebuild.
        if (!keyChangedListeners.contains(listener)) {
            keyChangedListeners.add(listener);
        }
    }
    /**
     * 通知初始化结果
     *
     * @param success 成功标记
     */
    public final void notifyInitResult(boolean success) {
        // Listeners are called before initState is set, so a listener that reads initState still
        // sees the previous state.
        Iterator it = initListeners.iterator();
        while (it.hasNext()) {
            EncryptInitListener listener = (EncryptInitListener) it.next();
            if (success) {
                listener.onSuccess();
            } else {
                listener.onError();
            }
        }
        initState = success ? 1 : 2;
    }
    /**
     * 解析密钥规则
     *
     * @param keyRule 密钥规则
     * @param force   是否强制更新
     */
    public final void parseKeyRules(String keyRule, boolean force) {
        // Example: "5:a;6:b" gives the entries (5,a) and (6,b). A single pair such as "5:a" fails
        // the two-segment check and falls to the defaults.
        List pairs = new ArrayList();
        if (!StringUtils.isEmpty(keyRule)) {
            String[] pairStrings = keyRule.split(";");
            if (pairStrings != null && pairStrings.length >= 2) {
                int i = 0;
                int len = pairStrings.length;
                while (i < len) {
                    String pairString = pairStrings[i];
                    if (!StringUtils.isEmpty(pairString)) {
                        String[] pair = pairString.split(":");
                        // A segment is skipped if it lacks exactly one colon, has id 0 or has an
                        // empty value. The int is narrowed to short, so 40000 becomes -25536.
                        if (pair != null && pair.length == 2) {
                            short id = (short) StringUtils.parseInt(pair[0]);
                            String value = pair[1];
                            if (!(id == 0 || StringUtils.isEmpty(value))) {
                                pairs.add(new KeyEntry(id, value));
                            }
                        }
                    }
                    i++;
                }
            }
        }
        boolean updated;
        // Only the first two valid entries are used. The whole input string, invalid segments
        // included, is what gets saved.
        if (pairs.size() >= 2) {
            updated = saveKeyRules(keyRule);
            // Without force, keys change only when the save reports a change, and that needs
            // persistence enabled. With persistence off, only forced calls replace the keys.
            if (updated || force) {
                primaryKey = (KeyEntry) pairs.get(0);
                secondaryKey = (KeyEntry) pairs.get(1);
            }
        } else {
            // Saving the empty string means unusable rules clear the cache when persistence is
            // enabled, so the next constructor run falls back to the defaults.
            updated = saveKeyRules("");
            if (updated || force) {
                primaryKey = new KeyEntry((short) 11000, "k1");
                secondaryKey = new KeyEntry((short) 11001, "k2");
            }
        }
        if (updated || force) {
            rebuildKeyMap();
        }
    }
    /**
     * 缓存密钥规则
     *
     * @param keyRule 密钥表
     * @return 是否更新
     */
    private static boolean saveKeyRules(String keyRule) {
        // Returns true only when it actually writes, that is with persistence enabled and a
        // non-null string that differs from the stored one.
        if (SystemConfig.persistEnabled) {
            String originValue = KeyValueStore.getStringValue("B8BCA277D19FDABA50AE27B06A9A9B77");
            if (keyRule != null && !keyRule.equals(originValue)) {
                new StringBuilder("update value, setStringValue:").append(keyRule).append(",original:").append(originValue);
                KeyValueStore.setStringValue("B8BCA277D19FDABA50AE27B06A9A9B77", keyRule);
                return true;
            }
        }
        return false;
    }
    /**
     * short类型转换为bytes
     *
     * @param value 短整数
     * @return bytes
     */
    public static byte[] shortToBytes(short value) {
        // ByteBuffer's default order is big-endian, so 11000 (0x2AF8) gives {0x2A, 0xF8}.
        return ByteBuffer.allocate(2).putShort(value).array();
    }
    /**
     * bytes转换为short类型
     *
     * @param value 字节数组
     * @return 短整形
     */
    public static short bytesToShort(byte[] value) {
        // Reads the first two bytes big-endian. Extra bytes are ignored, and fewer than two throw
        // BufferUnderflowException.
        return ByteBuffer.wrap(value).getShort();
    }
    /**
     * 密钥规则项
     */
    public static final class KeyEntry {
        /**
         * key id
         */
        public short keyId;
        /**
         * key值
         */
        public String keyValue;
        /**
         * 构造函数
         *
         * @param keyId    密钥id
         * @param keyValue 密钥值
         */
        public KeyEntry(short keyId, String keyValue) {
            this.keyId = keyId;
            this.keyValue = keyValue;
        }
    }
}
