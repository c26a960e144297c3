/*
 * Runs upgrade checks on a background thread. request builds a JSON body from an UpgradeRequest,
 * POSTs it and copies the JSON answer into a new UpgradeModel; check sends that model back as a
 * message. Only mVersion staying null marks a check as unanswered, and check turns that into arg1
 * 3. isAboveInstalled compares dotted versions with the installed package's version name.
 * markShown and recordUserChoice keep per-product records in KeyValueStore.
 */
package com.uc.infoflow.base.upgrade.model;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.uc.business.us.UcParamService;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.model.KeyValueStore;
import com.uc.base.system.SystemHelper;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.thread.ThreadManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Asks the upgrade server of the app's settings (UcParam "upgrade_server_url") whether a product
 * has a new version. The answer comes back as message reservedId267: arg1 2 with the model of a
 * check that got an answer, arg1 3 when there was none (no server address, no network, a bad
 * answer).
 */
public final class UpgradeService {
    private static final UpgradeService instance = new UpgradeService();

    public static UpgradeService getInstance() {
        return instance;
    }

    /**
     * Returns at once: the network call and the reply message both happen on the background
     * thread. A null request sends no message at all.
     */
    public final void check(final UpgradeRequest request) {
        if (request == null) {
            return;
        }
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new Runnable() {
            @Override
            public void run() {
                UpgradeModel model = request(request);
                Message message = Message.obtain();
                message.what = MsgIds.reservedId267;
                // request never returns null, so only mVersion decides. Any parsed answer sets it,
                // even to "" when the answer has no version, which gives 2. No address, a non-200
                // status or any exception leave it null, which gives 3.
                message.arg1 = model.mVersion != null ? 2 : 3;
                message.obj = model;
                MessageSender.getInstance().sendMessage(message);
            }
        });
    }

    /**
     * A model with only the product and mode set, and mVersion null, when the check got no answer.
     */
    static UpgradeModel request(UpgradeRequest request) {
        UpgradeModel model = new UpgradeModel();
        model.productName = request.productName;
        model.mMode = request.mMode;
        // An address on the request wins over the "upgrade_server_url" parameter. With neither,
        // the model comes back unanswered and no network call is made.
        String address = TextUtils.isEmpty(request.url) ? UcParamService.getInstance().getUcParam("upgrade_server_url") : request.url;
        if (TextUtils.isEmpty(address)) {
            return model;
        }
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("product", request.productName);
            body.put("mode", request.mMode);
            body.put("force", request.forceCheck);
            body.put("trigger", request.triggerAction);
            // Nulls are replaced, so these keys are always present in the body.
            body.put("edition", request.editionFlag == null ? "" : request.editionFlag);
            body.put("apk_md5", request.apkMd5 == null ? "" : request.apkMd5);
            body.put("version", installedVersion());
            connection = (HttpURLConnection) new URL(address).openConnection();
            // The connect and read steps each give up after 10 seconds and end in the catch below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            // The body is written and closed before getResponseCode, which sends the request and
            // waits for the status.
            out.close();
            // Any status but 200 leaves mVersion null, so the reply is arg1 3.
            if (connection.getResponseCode() != 200) {
                return model;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            // Reads the whole body into memory in 4096-byte chunks until the stream ends. It is
            // decoded as UTF-8 only once, afterwards, so multi-byte characters split across chunks
            // still decode.
            while ((read = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, read);
            }
            in.close();
            // A body that isn't a JSON object throws here and ends in the catch, so the check
            // counts as unanswered.
            JSONObject answer = new JSONObject(buffer.toString("UTF-8"));
            model.mVersion = answer.optString("version", "");
            // optString and optInt fill absent keys with "" or the given default instead of
            // throwing, so a sparse answer still gives a full model.
            model.upgradeLevel = answer.optInt("level", 0);
            model.upgradeState = answer.optInt("state", 0);
            model.mTitle = answer.optString("title");
            model.description = answer.optString("description");
            model.downloadUrl = answer.optString("download_url");
            model.pageUrl = answer.optString("page_url");
            model.downloadType = answer.optInt("download_type", 0);
            model.confirmText = answer.optString("confirm_text");
            model.cancelText = answer.optString("cancel_text");
            // The verify step hands targetFileMd5 on as the address of the package to download.
            model.targetFileMd5 = model.downloadUrl;
            JSONObject extras = answer.optJSONObject("extras");
            if (extras != null) {
                // Each extra value is stored in its string form, so numbers or nested objects in
                // extras come back from getExtraValue as strings.
                Iterator keys = extras.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    model.extras.put(key, extras.optString(key));
                }
            }
        } catch (Exception e) {
            // Clears any version a partly parsed answer had already set, so check reports the
            // check as unanswered. Other fields copied before the failure stay on the model.
            ExceptionHandler.processSilentException(e);
            model.mVersion = null;
        } finally {
            // The connection is released on every path, including the early return on a non-200
            // status.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return model;
    }

    /**
     * The installed version name, e.g. "3.9.7.404"; "" when the package can't be read.
     */
    static String installedVersion() {
        // Reads the shared application context. Any failure, including a missing context, returns
        // "" instead of throwing.
        try {
            Context context = SystemHelper.sContext;
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Whether the version is above the installed one, part by dotted part (3.9.10 is above 3.9.7).
     */
    static boolean isAboveInstalled(String version) {
        // Splits both versions on dots and compares them as numbers part by part; missing parts
        // and parts that aren't whole numbers count as 0. "3.9.10" against "3.9.7" is decided at
        // the third part, 10 > 7, so true; "3.9" against "3.9.0" never differs, so false. The
        // version must not be null; hasNewVersion checks that before calling.
        String[] offered = version.split("\\.");
        String[] installed = installedVersion().split("\\.");
        for (int i = 0; i < Math.max(offered.length, installed.length); i++) {
            long a = i < offered.length ? parsePart(offered[i]) : 0;
            long b = i < installed.length ? parsePart(installed[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static long parsePart(String part) {
        try {
            // Trims before parsing, so " 7" is 7, "-1" is -1, and "7b" or "" fall to 0.
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Remembers that the result of the product was shown now.
     */
    public final void markShown(String productName) {
        // Keyed per product; each call overwrites the product's previous time in milliseconds.
        KeyValueStore.setLongValue("upgrade_shown_" + productName, System.currentTimeMillis());
    }

    /**
     * Remembers the user's answer to the version offered (accepted or declined).
     */
    public static void recordUserChoice(UpgradeModel model, boolean accepted) {
        if (model == null) {
            return;
        }
        // Stores one value per product, the version and the answer joined by a colon. Accepting
        // "3.9.10" stores "3.9.10:1", and declining a model with no version stores ":0". A later
        // call overwrites it.
        KeyValueStore.setStringValue("upgrade_choice_" + model.productName, (model.mVersion == null ? "" : model.mVersion) + (accepted ? ":1" : ":0"));
    }
}
