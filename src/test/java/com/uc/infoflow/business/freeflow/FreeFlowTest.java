/*
 * Checks the free data plan row with the feed server standing in as the order page's host. The
 * test writes the plan's switch and addresses into UcParamService before the activity starts,
 * opens the personal centre and taps the row. Robolectric's web view fetches nothing, so the test
 * requests the order page itself and copies its Set-Cookie headers into CookieManager. Closing the
 * web window must then turn ChannelUtils' union free state on, which was off before.
 */
package com.uc.infoflow.business.freeflow;

import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.WindowManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import feedserver.FeedServer;

/**
 * The free data plan: with the server's switch on, the personal centre shows its row; a tap opens
 * the order page in a web window, and the order the page leaves in its cookies is kept when the
 * page is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeFlowTest {
    /**
     * Started inside the test; tearDown stops it.
     */
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void personalCentreRowOpensTheOrderPageWhoseOrderIsKept() throws Exception {
        // The server runs with its default data.
        server = startServer(new FeedServer());
        // The order page's address on this server; all three order addresses below point to it.
        String order = server.getBaseUrl() + "freeflow";
        // Turns the plan on so the centre shows its row. It is set before the activity is built.
        UcParamService.getInstance().putParam("free_flow_switch_key", "1");
        UcParamService.getInstance().putParam("free_flow_order_url", order);
        UcParamService.getInstance().putParam("free_flow_unicom_order_url", order);
        UcParamService.getInstance().putParam("free_flow_unicom_server_host", "127.0.0.1:" + server.getPort());
        returningUser();
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        WindowManager windows = find(decor, WindowManager.class);
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        // Off before any order, so the final assertion shows that the page's cookies turned it on.
        assertFalse(ChannelUtils.isUnionFreeState());

        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.free_flow_setting_item)).performClick();
        waitFor(100, () -> find(decor, InfoFlowWebWindow.class) != null);
        WebView web = find(find(decor, InfoFlowWebWindow.class), WebView.class, false);
        // The shadow records the last address the web view was asked to load; it must be the
        // configured order page.
        assertEquals(order, shadowOf(web).getLastLoadedUrl());
        // The page as the web engine loads it: its cookies are kept.
        HttpURLConnection page = (HttpURLConnection) new URL(order).openConnection();
        for (Map.Entry<String, List<String>> header : page.getHeaderFields().entrySet()) {
            // The inner loop runs only for Set-Cookie headers, matched without regard to case.
            // Each value is stored against the order address, where a browser would keep it.
            for (int i = 0; "Set-Cookie".equalsIgnoreCase(header.getKey()) && i < header.getValue().size(); i++) {
                CookieManager.getInstance().setCookie(order, header.getValue().get(i));
            }
        }
        // Closes the connection once the headers have been copied.
        page.disconnect();

        // Back closes the web window; the test then expects the order left in the cookies to be
        // kept.
        activity.onBackPressed();
        waitFor(100, () -> find(decor, InfoFlowWebWindow.class) == null);
        // The state read after the window has gone must now be on.
        assertTrue(ChannelUtils.isUnionFreeState());
    }
}
