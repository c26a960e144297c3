/*
 * Keeps the saved account list in DataService under the "account"/"data_account" keys and converts
 * its records for callers. Every writer follows the same read-modify-write cycle: loadAccountData
 * returns the whole AccountData, the method finds a record by uid with findAccountByUid or walks
 * every record, changes fields, and saveAccountData writes the whole object back. saveLoginInfo
 * creates or refreshes a record and sets its loginState to 2002 or 2001, while onLogout and
 * clearAccountState can set it back to 2001. getLatestAccount reads the list, picks a record in
 * state 2002 and turns it into an AccountUserInfo with toAccountInfo.
 */
package com.uc.infoflow.business.account.model;

import android.text.TextUtils;

import com.uc.browser.DataService;
import com.uc.infoflow.business.account.data.AccountData;
import com.uc.infoflow.business.account.data.AccountParam;
import com.uc.infoflow.business.account.data.AccountRecord;
import com.uc.infoflow.business.account.data.AccountTag;
import com.uc.infoflow.business.account.data.AccountTimeInfo;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class AccountCore {
    /**
     * Closes the stream if it is non-null; an IOException from close is swallowed, so callers get
     * no signal that closing failed.
     */
    static void closeOutputStream(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {}
        }
    }

    /**
     * Same as closeOutputStream for input streams: null is ignored and an IOException from close
     * is dropped.
     */
    static void closeInputStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {}
        }
    }

    /**
     * 保存登录账号信息
     * @param userInfo 要保存的账号信息对象
     */
    public static void saveLoginInfo(AccountUserInfo userInfo) {
        if (userInfo != null) {
            // loadAccountData returns null on any failure; the method then starts from a new
            // AccountData, and the save at the end writes that object over the stored data.
            AccountData accountData = loadAccountData();
            if (accountData == null) {
                accountData = new AccountData();
            }
            AccountRecord account = findAccountByUid(userInfo.mUid, accountData);
            // Stores under a fixed KeyValueStore key whether this uid already had a saved record,
            // decided before any new record is created.
            KeyValueStore.setBoolean("1909c26db08c1888e0a1800490e0ad15", account != null);
            if (account == null) {
                // 没有该用户的数据，创建对象并加入数据列表
                account = new AccountRecord();
                // A new record gets one remember_password_opt param set to "0"; the loop near the
                // end updates this param, and toAccountInfo reads it back as verified.
                AccountParam param = new AccountParam();
                param.name = "remember_password_opt";
                param.value = "0";
                account.params.add(param);
                accountData.accounts.add(account);
            }
            
            // 保存是否是登录状态
            int status = 2002;
            // Account types 20000 and 20003 give login state 2002 and every other type gives 2001,
            // so the initial 2002 is always overwritten here.
            if (userInfo.accountType == 20000 || userInfo.accountType == 20003) {
                status = 2002;
            } else {
                status = 2001;
            }
            account.loginState = status;
            
            // 登录状态下，需要保存用户头像地址、用户所在地、用户登录时间
            if (2002 == account.loginState) {
                // Only records in state 2002 get a fresh loginTime, in whole seconds since the
                // epoch cast to int; getLatestAccount compares these values.
                account.loginTime = (int) (System.currentTimeMillis() / 1000);
                if (userInfo.avatarUrl != null) {
                    account.avatarUrl = userInfo.avatarUrl;
                }
                // Location is copied only for a verified user with a non-null location; otherwise
                // the saved location stays.
                if (userInfo.verified && userInfo.location != null) {
                    account.location = userInfo.location;
                }
            }
            
            // 保存账号图标路径
            if (userInfo.icon != null) {
                // icon, nickName and signature are overwritten only by non-null values, so a null
                // keeps what was saved before.
                account.icon = userInfo.icon;
            }
            // 保存用户名称
            if (userInfo.nickName != null) {
                account.nickName = userInfo.nickName;
            }
            
            // 保存用户身份状态
            account.status = String.valueOf(userInfo.status);
            // 保存用户id
            account.uid = String.valueOf(userInfo.mUid);
            // 保存个性签名
            if (userInfo.signature != null) {
                account.signature = userInfo.signature;
            }
            
            // 保存时间数据
            String lastUpdateTime = userInfo.updateTime;
            String regTime = userInfo.createTime;
            // A new AccountTimeInfo replaces the old one on every save, so a null updateTime or
            // createTime leaves that field at its default instead of keeping the previously saved
            // value.
            AccountTimeInfo spaceInfo = new AccountTimeInfo();
            if (lastUpdateTime != null) {
                spaceInfo.updateTime = lastUpdateTime;
            }
            if (regTime != null) {
                spaceInfo.createTime = regTime;
            }
            account.timeInfo = spaceInfo;
            
            // 保存用户标签信息
            ArrayList<ExtParamMessage> userTags = userInfo.tags;
            // When tags are given, the record's existing list is cleared and replaced by them.
            if (userTags != null) {
                account.tags.clear();
                for (ExtParamMessage extParam : userTags) {
                    AccountTag userTag = new AccountTag();
                    // A tag whose value is null is still added, with its value field left at the
                    // AccountTag default.
                    String value = extParam.value == null ? null : extParam.value.toString();
                    if (value != null) {
                        userTag.value = value;
                    }
                    account.tags.add(userTag);
                }
            }
            
            // 保存是否记住密码
            for (AccountParam loginParam : (ArrayList<AccountParam>) account.params) {
                if ("remember_password_opt".equals(loginParam.name)) {
                    // In state 2001 the param keeps its saved value; in state 2002 it becomes "1"
                    // for a verified user and "0" otherwise.
                    if (status == 2002) {
                        // 用户已登录
                        loginParam.value = userInfo.verified ? "1" : "0";
                    }
                }
            }
            
            saveAccountData(accountData);
        }
    }
    
    /**
     * 用户注销，应当清除用户的登录状态，清除保存的头像地址，清除保存的最新更新时间
     * @param userInfo 注销账号的信息对象
     */
    public static void onLogout(AccountUserInfo userInfo) {
        if (userInfo != null) {
            AccountData accountData = loadAccountData();
            if (accountData == null || accountData.accounts == null || accountData.accounts.size() == 0) {
                return;
            }
            for (AccountRecord account : (ArrayList<AccountRecord>) accountData.accounts) {
                if (account != null) {
                    // The type check does not depend on the record, so for types other than 20000
                    // and 50051 every record is skipped and the unchanged data is still saved; for
                    // those two types every record, not only the one with this user's uid, is
                    // reset.
                    if (userInfo.accountType != 20000 && userInfo.accountType != 50051) {
                        continue;
                    }
                    // 设置用户未登录
                    account.loginState = 2001;
                    // 清除头像地址
                    account.icon = "";
                    // 清除用户最新更新信息
                    if (account.timeInfo != null) {
                        // timeInfo is replaced with an empty AccountTimeInfo only when one exists;
                        // a null timeInfo stays null.
                        account.timeInfo = new AccountTimeInfo();
                    }
                }
            }
            saveAccountData(accountData);
        }
    }
    
    /**
     * 清除所有用户的登录状态。
     */
    public static void clearAccountState() {
        AccountData accountData = loadAccountData();
        // Unlike onLogout, this resets every record whatever the account type, and an empty list
        // still leads to a save.
        if (accountData == null || accountData.accounts == null) {
            return;
        }
        for (AccountRecord account : (ArrayList<AccountRecord>) accountData.accounts) {
            if (account != null) {
                // 设置用户未登录
                account.loginState = 2001;
                // 清除头像地址
                account.icon = "";
                // 清除用户最新更新信息
                if (account.timeInfo != null) {
                    account.timeInfo = new AccountTimeInfo();
                }
            }
        }
        saveAccountData(accountData);
    }
    
    /**
     * 通过用户id，在账号数据中，查找该用户对象数据。
     * @param uid 要查找的用户id
     * @param accountData 账号数据对象
     * @return 返回账号信息对象，如果没有找到，返回null
     */
    static AccountRecord findAccountByUid(String uid, AccountData accountData) {
        // Matching is exact string equality against each record's uid; the first match is
        // returned, so a duplicate uid later in the list is never reached, and null records are
        // skipped.
        if (uid == null) {
            return null;
        }
        if (accountData != null && accountData.accounts != null) {
            for (AccountRecord account : (ArrayList<AccountRecord>) accountData.accounts) {
                if (account != null && uid.equals(account.uid)) {
                    return account;
                }
            }
        }
        return null;
    }
    
    // 优先返回登录时间最新的已登录账号，否则返回最后一个已登录状态的账号
    final AccountUserInfo getLatestAccount() {
        AccountData accountData = loadAccountData();
        if (accountData == null || accountData.accounts == null || accountData.accounts.size() == 0) {
            return null;
        }
        AccountRecord account = null;
        // Any logged-in record with a loginTime of 0 or more beats this start value; on a tie the
        // earlier record is kept because the test is strictly greater.
        int lastLoginEpoch = -1; // 尽可能小
        AccountRecord sample = null;
        for (AccountRecord acc : (ArrayList<AccountRecord>) accountData.accounts) {
            if (acc != null) {
                int accType = acc.loginState;
                int epoch = acc.loginTime;
                if (accType == 2002) {
                    if (epoch > lastLoginEpoch) {
                        account = acc;
                        lastLoginEpoch = epoch;
                    }
                    // sample ends as the last record in state 2002 and is used only when none had
                    // a loginTime above -1. Example: A(2002, 100), B(2002, 300), C(2001, 500)
                    // returns B, and C is ignored because it is not in state 2002.
                    sample = acc;
                }
            }
        }
        if (account == null && sample != null) {
            account = sample;
        }
        // Returns null when no record is in state 2002.
        return account != null ? toAccountInfo(account) : null;
    }
    
    final AccountUserInfo getLatestAccountSync() {
        // On the main thread the data is read directly; from other threads the read is posted to
        // the UI thread and the caller blocks.
        if (ThreadManager.isMainThread()) {
            return getLatestAccount();
        }
        final Object lock = new Object();
        EmptyTask runnable = new EmptyTask(this);
        ThreadManager.post(ThreadManager.THREAD_UI, null, new NotifyCallbackTask(this, runnable, lock), runnable, false);
        synchronized (lock) {
            try {
                // Waits at most 2000 ms; if it is not notified in time, or is interrupted, it
                // still goes on and returns whatever the posted task holds as its arg at that
                // point.
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
            toString();
        }
        return (AccountUserInfo) runnable.getArg();
    }
    
    /**
     * account 数据转换
     */
    
    static AccountUserInfo toAccountInfo(AccountRecord account) {
        if (account == null) {
            return null;
        } else {
            AccountUserInfo info = new AccountUserInfo();
            // Copies the record's fields into a new AccountUserInfo; fields not set here keep
            // AccountUserInfo's defaults.
            info.mUid = account.uid;
            info.avatarUrl = account.avatarUrl;
            info.nickName = account.nickName;
            info.location = account.location;
            info.signature = account.signature;

            boolean result = false;
            if (account != null && account.params != null && account.params.size() != 0) {
                Iterator iterator = account.params.iterator();
                while (iterator.hasNext())
                {
                    AccountParam param = (AccountParam) iterator.next();
                    // Only the first "remember_password_opt" param decides verified; any value
                    // other than "0" makes it true.
                    if ((param == null) || (!"remember_password_opt".equals(param.name)))
                        continue;
                    if (!(param.value.equals("0")))
                    {
                        result = true;
                    }
                    break;
                }
            }

            info.verified = result;
            info.icon = account.icon;
            info.lastLoginTime = account.loginTime;
            // accountType receives the stored loginState (2001 or 2002 as written by this class),
            // not the account type that was passed to saveLoginInfo.
            info.accountType = account.loginState;
            // status is parsed only when the stored string is non-empty; otherwise info.status
            // keeps its default.
            if (!(TextUtils.isEmpty(account.status)))
                info.status = StringUtils.parseInt(account.status);
            return info;
        }
    }

    public final void saveStream(String filename, InputStream input) {
        // Returns at once; StreamToFileTask writes the stream to the file on the work thread.
        ThreadManager.post(ThreadManager.THREAD_WORK, new StreamToFileTask(this, filename, input));
    }
    
    public static void updateUserName(AccountUserInfo userInfo) {
        if (userInfo != null) {
            AccountData accountData = loadAccountData();
            if (accountData != null) {
                // Only an existing record is updated; with no stored data or no record for this
                // uid nothing is saved.
                AccountRecord account = findAccountByUid(userInfo.mUid, accountData);
                if (account != null) {
                    if (userInfo.nickName != null) {
                        account.nickName = userInfo.nickName;
                    }
                    saveAccountData(accountData);
                }
            }
        }
    }
    
    static AccountData loadAccountData() {
        AccountData data = null;
        try {
            // Any exception from the load is swallowed and returned as null, which callers treat
            // like having no stored data.
            data = DataService.loadData("account", "data_account", AccountData.class);
        } catch (Exception e) {}
        return data;
    }
    
    static void saveAccountData(AccountData accountData) {
        // Writes the whole AccountData under the same two keys that loadAccountData reads.
        DataService.saveData("account", "data_account", accountData);
    }
    
    public static void updateUserIcon(AccountUserInfo userInfo) {
        if (userInfo != null) {
            AccountData accountData = loadAccountData();
            if (accountData != null) {
                // As in updateUserName, only an existing record for this uid is changed and saved.
                AccountRecord account = findAccountByUid(userInfo.mUid, accountData);
                if (account != null) {
                    // The avatar file's path is fixed per uid; a new avatar changes its signature.
                    if (userInfo.signature != null) {
                        account.signature = userInfo.signature;
                    }
                    saveAccountData(accountData);
                }
            }
        }
    }
}
