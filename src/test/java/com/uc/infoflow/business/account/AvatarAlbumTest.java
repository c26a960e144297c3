package com.uc.infoflow.business.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.WindowManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.model.AccountCore;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.model.KeyValueStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import feedserver.FeedServer;

/**
 * A signed-in user's avatar from the personal centre: account management, the album, and the
 * picture the gallery answers with opens in the crop window.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarAlbumTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void avatarFromTheAlbumOpensTheCropWindow() throws Exception {
        server = new FeedServer();
        server.start();
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        UcParamService.getInstance().save();
        KeyValueStore.setBoolean("5BE810153578D9D1FB886917C0CD4218", true);
        KeyValueStore.setBoolean("disclaimer_no_more", true);
        AccountUserInfo user = new AccountUserInfo();
        user.mUid = "u1";
        user.nickName = "Reader";
        user.accountType = 20000;
        AccountCore.saveLoginInfo(user);
        ShadowEnvironment.setExternalStorageState("mounted");
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        final WindowManager windows = (WindowManager) find(decor, WindowManager.class);

        // The personal centre's avatar opens account management, whose avatar row offers the album.
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        waitFor(() -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        ((ViewGroup) find(windows.getCurrentWindow(), AccountUserIconView.class)).getChildAt(1).performClick();
        waitFor(() -> windows.getCurrentWindow() instanceof AccountMgmtWindow);
        find(windows.getCurrentWindow(), AccountMgmtAvatarView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View album = null;
        ShadowWindowManagerImpl popups = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : popups.getViews()) {
            album = album != null ? album : text(view, ResTools.getUCString(R.string.account_mgmt_avatar_select_by_album));
        }
        album.performClick();
        // The gallery answers with a picture: the crop window shows it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> windows.getCurrentWindow() instanceof AccountMgmtAvatarCropWindow);
    }
}
