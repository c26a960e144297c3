/*
 * Drives the app under Robolectric against a local FeedServer and plays the system download
 * manager's part by hand. After each enqueued request, downloaded fetches the file from the server
 * to the request's destination, marks the request successful and broadcasts completion.
 * offeredForInstall then checks that the app started the installer on that file. The single test
 * walks three routes in order, sharing one server and the shadow download manager's request list,
 * so request ids, request counts and dialog checks depend on what earlier steps left behind.
 */
package com.uc.infoflow.base.download;

import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static com.uc.infoflow.main.AppTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.uc.base.system.PackageInfoListener;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.infoflow.R;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.ShellJsInterfaceImp;
import com.uc.model.KeyValueStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import feedserver.FeedServer;

/**
 * File downloads: a file link in the article window (which asks first), the page's own quick download and, at the next start,
 * the upgrade offer hand the file to the system's download manager; once it is downloaded, the app
 * offers to install the apk.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {
    /**
     * Assigned inside the test; tearDown stops whichever server the test started.
     */
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The system's download manager fetches the asked file to the place asked (over an earlier copy) and tells the app; the file. */
    private static File downloaded(Activity activity, String url) throws Exception {
        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Takes the newest request, whose id is the request count minus one: with two requests
        // enqueued, this is id 1.
        long id = manager.getRequestCount() - 1;
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
        // Makes sure the newest request is for the expected address before anything is written to
        // its destination.
        assertEquals(url, request.getUri().toString());
        File file = new File(request.getDestination().getPath());
        // Reading the URL fetches the file from the test server. REPLACE_EXISTING lets a later
        // call overwrite a destination that already holds a file, where Files.copy would otherwise
        // throw.
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The status is set before the completion broadcast, so anything that reads the request
        // when the broadcast arrives finds it successful.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        if (request.getTitle() == null) {
            // The system names a download that was given no title by its file.
            manager.getRequest(id).setTitle(file.getName());
        }
        // The broadcast carries the request's id, as the system does when a download finishes.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return file;
    }

    /** The downloaded apk is offered to the installer. */
    private static void offeredForInstall(Activity activity, File apk) throws Exception {
        ShadowApplication app = shadowOf(activity.getApplication());
        // peekNextStartedActivity leaves the intent queued, so the wait ends only once the head of
        // the queue is an install intent with the apk MIME type.
        waitFor(100, () -> app.peekNextStartedActivity() != null
                && "application/vnd.android.package-archive".equals(app.peekNextStartedActivity().getType()));
        // getNextStartedActivity removes that intent from the queue, so a later check sees a later
        // intent; its data must be the file Uri of the downloaded apk.
        assertEquals(Uri.fromFile(apk), app.getNextStartedActivity().getData());
    }

    @Test
    public void aFileLinkInTheArticleWindowAndTheUpgradeOfferDownloadTheirFile() throws Exception {
        server = startServer(new FeedServer());
        returningUser();
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        String url = server.getBaseUrl() + "file/reader.apk";
        waitFor(100, () -> text(decor, "Article 1 of channel Tech") != null);
        View row = text(decor, "Article 1 of channel Tech");
        // Climbs from the title view to the list's direct child, because performItemClick needs
        // that row view and its position.
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        waitFor(100, () -> find(decor, InfoFlowWebWindow.class) != null);
        WebView web = find(find(decor, InfoFlowWebWindow.class), WebView.class, false);
        // A link to a file at an address with no path, only the host and a query, asks first too; the user says no.
        shadowOf(web).getDownloadListener().onDownloadStart(server.getBaseUrl() + "?file=reader.apk", "", null, "application/vnd.android.package-archive", 0L);
        Dialog noPath = ShadowDialog.getLatestDialog();
        assertNotNull(noPath);
        assertNotNull(text(noPath.getWindow().getDecorView(), ResTools.getUCString(R.string.download_title)));
        // Declining enqueues nothing, so the request count later reaches 2 only through the
        // accepted dialog and the quick download.
        noPath.getWindow().getDecorView().findViewById(DialogWindow.ID_BUTTON_NO).performClick();
        // A tap on the page's link to a file: the web engine hands the file's address, type and size to its download listener.
        HttpURLConnection head = (HttpURLConnection) new URL(url).openConnection();
        shadowOf(web).getDownloadListener().onDownloadStart(url, "", null, head.getContentType(), head.getContentLengthLong());
        head.disconnect();
        Dialog dialogWindow = ShadowDialog.getLatestDialog();
        View dialog = dialogWindow.getWindow().getDecorView();
        // The expected text is the dialog format filled with the file name from the address's last
        // segment and the size "0.00".
        assertNotNull(text(dialog, String.format(ResTools.getUCString(R.string.download_dialog_format), "reader.apk", "0.00")));
        dialog.findViewById(DialogWindow.ID_BUTTON_YES).performClick();
        offeredForInstall(activity, downloaded(activity, url));
        // The page's own quick download of the file starts it without asking.
        ((ShellJsInterfaceImp) shadowOf(web).getJavascriptInterface("UCShellJava")).sdkInvoke("biz.quickDownload",
                "{\"url\": \"" + url + "\", \"fileName\": \"reader.apk\"}", "2", 0);
        // The accepted dialog made the first request, so the quick download must raise the count
        // from 1 to 2.
        waitFor(100, () -> shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount() == 2);
        offeredForInstall(activity, downloaded(activity, url));

        // The next start, days after the install: it offers the new version.
        UcParamService.getInstance().putParam("upgrade_server_url", server.getBaseUrl() + "upgrade/new");
        // 10 * 24 * 3600 is 864000 seconds, so the stored value is the current epoch second less
        // ten days.
        KeyValueStore.setLongValue("A68ECE2DEFF267ADCEF45DFC5DF3738A", System.currentTimeMillis() / 1000 - 10 * 24 * 3600);
        // sState is static and keeps the first activity's value in this JVM; reflection puts it at
        // -1 before the second activity is built.
        ReflectionHelpers.setStaticField(PackageInfoListener.class, "sState", -1);
        Activity next = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        // The earlier download dialog stays ShadowDialog's latest until a newer one shows, so the
        // wait is for any other dialog.
        waitFor(100, () -> ShadowDialog.getLatestDialog() != dialogWindow && ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(DialogWindow.ID_BUTTON_YES).performClick();
        // The newest request is the one the accepted upgrade offer enqueued; its destination gives
        // the name checked below.
        File apk = downloaded(next, url);
        // The package is named by its version, which keeps it as the upgrade's.
        assertEquals("reader.apk3.9.8.0", apk.getName());
        offeredForInstall(next, apk);
        // The string stored under that key must equal the downloaded file's name.
        assertEquals(apk.getName(), KeyValueStore.getStringValue("F8E8AABA0D73D6A7E19BD871D614BC3C"));
        // Taken off Wi-Fi, the offer comes again when the phone joins Wi-Fi; taken again, the package already there goes to the installer.
        Dialog taken = ShadowDialog.getLatestDialog();
        wifi();
        next.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(100, () -> ShadowDialog.getLatestDialog() != taken);
        // Each getNextStartedActivity call removes one intent, so the empty loop drains the queue.
        // Without it, offeredForInstall could match an install intent left from before.
        while (shadowOf(next.getApplication()).getNextStartedActivity() != null) {
            // The earlier offers to install are done with.
        }
        // offeredForInstall is given the same file, so no new download is read for this offer.
        ShadowDialog.getLatestDialog().findViewById(DialogWindow.ID_BUTTON_YES).performClick();
        offeredForInstall(next, apk);
    }
}
