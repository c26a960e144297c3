package com.uc.infoflow.business.account;

import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static com.uc.infoflow.main.AppTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.WindowManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.main.AppTestSupport;
import com.uc.infoflow.main.InfoFlowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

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

    @Test
    public void avatarFromTheAlbumOpensTheCropWindow() throws Exception {
        server = AppTestSupport.startServer(new FeedServer());
        AppTestSupport.returningUser();
        AppTestSupport.signedIn();
        ShadowEnvironment.setExternalStorageState("mounted");
        Activity activity = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        WindowManager windows = find(decor, WindowManager.class, false);

        // The personal centre's avatar opens account management, whose avatar row offers the album.
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        ((ViewGroup) find(windows.getCurrentWindow(), AccountUserIconView.class)).getChildAt(1).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof AccountMgmtWindow);
        find(windows.getCurrentWindow(), AccountMgmtAvatarView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View album = null;
        for (View root : windows(activity)) {
            album = album != null ? album : text(root, ResTools.getUCString(R.string.account_mgmt_avatar_select_by_album));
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
        waitFor(100, () -> windows.getCurrentWindow() instanceof AccountMgmtAvatarCropWindow);

        // Saved with no account server the upload fails at once, and Save is there again; saved
        // again (to a server that holds its answer) the window says it is uploading.
        View crop = windows.getCurrentWindow();
        View save = clickable(crop, ResTools.getUCString(R.string.account_mgmt_crop_image_save));
        save.performClick();
        waitFor(100, save::isEnabled);
        try (ServerSocket held = new ServerSocket(0)) {
            UcParamService.getInstance().putParam("account_server_url", "http://127.0.0.1:" + held.getLocalPort() + "/");
            save.performClick();
            waitFor(100, () -> text(crop, ResTools.getUCString(R.string.account_mgmt_upload_in_progress)) != null);
        }
    }
}
