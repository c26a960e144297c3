/*
 * A Runnable holding a window and a PushSetting. When run, it form-posts the setting's keys, its
 * messages and this device's id to the setting's server url with Apache HttpClient. It then posts
 * a toast to the main looper that names the push and the HTTP status. Because the toast goes
 * through the main looper, the network work can happen on whatever thread calls run.
 */
package com.uc.infoflow.business.test;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.uc.util.base.assistant.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Runs when the tester's start delay has passed (posted by TestToolWindow.schedulePush): sends the
 * push to the push server the channel names (serverUrl) with the channel's keys, addressed to this
 * device, and toasts the server's answer code.
 */
final class DelayedPushTask implements Runnable {
    final TestToolWindow window;
    final PushSetting pushSetting;

    DelayedPushTask(TestToolWindow testToolWindow, PushSetting setting) {
        this.window = testToolWindow;
        this.pushSetting = setting;
    }

    @Override
    public final void run() {
        // A null or empty server url means no request is sent and no toast is shown.
        if (pushSetting.serverUrl == null || pushSetting.serverUrl.length() == 0) {
            return;
        }
        // The status stays -1 when building or sending the request throws, so the toast then reads
        // "name: -1".
        int status = -1;
        try {
            HttpPost httpPost = new HttpPost(pushSetting.serverUrl);
            List params = new ArrayList();
            params.add(new BasicNameValuePair("appKey", pushSetting.appKey));
            params.add(new BasicNameValuePair("sender", pushSetting.sender));
            params.add(new BasicNameValuePair("digitKey", pushSetting.digitKey));
            params.add(new BasicNameValuePair("dn", HttpTextFetcher.getUbiDeviceId()));
            // The messages are sent as their toString text, and null becomes an empty string.
            params.add(new BasicNameValuePair("msgs", pushSetting.msgs == null ? "" : pushSetting.msgs.toString()));
            // The form fields are URL-encoded as UTF-8 in the POST body.
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = new DefaultHttpClient().execute(httpPost);
            status = response.getStatusLine().getStatusCode();
        } catch (Exception e) {
            ExceptionHandler.processHarmlessException(e);
        }
        // The text is built before posting, so the inner Runnable captures only one final string.
        final String message = pushSetting.pushName + ": " + status;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The toast uses the window's context and runs on the main thread.
                Toast.makeText(window.mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
