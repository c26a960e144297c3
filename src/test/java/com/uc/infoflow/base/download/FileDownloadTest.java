package com.uc.infoflow.base.download;

import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.infoflow.R;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import feedserver.FeedServer;

/**
 * File downloads: a file link in the article window asks first, then hands the file to the
 * system's download manager; once it is downloaded, the app offers to install the apk.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFileLinkInTheArticleWindowIsDownloadedAndOfferedForInstall() throws Exception {
        server = startServer(new FeedServer());
        returningUser();
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        waitFor(100, () -> text(decor, "Article 1 of channel Tech") != null);
        View row = text(decor, "Article 1 of channel Tech");
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        waitFor(100, () -> find(decor, InfoFlowWebWindow.class) != null);
        WebView web = find(find(decor, InfoFlowWebWindow.class), WebView.class, false);

        // A tap on the page's link to a file: the web engine hands the file's address, type and size to its download listener.
        String url = server.getBaseUrl() + "file/reader.apk";
        HttpURLConnection head = (HttpURLConnection) new URL(url).openConnection();
        shadowOf(web).getDownloadListener().onDownloadStart(url, "", null, head.getContentType(), head.getContentLengthLong());
        head.disconnect();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(text(dialog, String.format(ResTools.getUCString(R.string.download_dialog_format), "reader.apk", "0.00")));
        dialog.findViewById(DialogWindow.ID_BUTTON_YES).performClick();

        // The system's download manager fetches the file to the place asked and tells the app.
        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        long id = manager.getRequestCount() - 1;
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
        assertEquals(url, request.getUri().toString());
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, new File(request.getDestination().getPath()).toPath());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        // The downloaded apk is offered to the installer.
        waitFor(100, () -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null
                && "application/vnd.android.package-archive".equals(shadowOf(activity.getApplication()).peekNextStartedActivity().getType()));
        assertEquals(request.getDestination(), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
    }
}
