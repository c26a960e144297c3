/*
 * Signs a user in, opens account management from the personal centre and picks the avatar from the
 * album, answering the gallery's pick intent with a generated PNG so the crop window opens on it.
 * It then feeds hand-built multi-touch events to the CropImageView and reads a pixel of the
 * redrawn view to check that a one-finger drag after a two-finger touch moves the picture. Last,
 * it checks how Save behaves with no account server and with one that never answers. touch builds
 * each MotionEvent from arrays of pointer ids and coordinates.
 */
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CropImageView;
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
import org.robolectric.annotation.GraphicsMode;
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

    /**
     * Native graphics make Bitmap, Canvas and View.draw produce real pixels, which the final
     * getPixel check reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // Runs the queued main-looper tasks so the choice of avatar sources is on screen before
        // the search.
        shadowOf(Looper.getMainLooper()).idle();
        View album = null;
        // The choice may sit in a root other than the activity's, so every window root is
        // searched; the ternary keeps the first match.
        for (View root : windows(activity)) {
            album = album != null ? album : text(root, ResTools.getUCString(R.string.account_mgmt_avatar_select_by_album));
        }
        album.performClick();
        // The gallery answers with a picture: the crop window shows it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Its left half is red, its right half blue.
        File picture = File.createTempFile("avatar", ".png");
        // The bitmap is 80×40, so column 40 is its middle. It is erased to red, then the clip
        // limits the blue fill to columns 40 to 79.
        Bitmap halves = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        Canvas right = new Canvas(halves);
        right.clipRect(40, 0, 80, 40);
        right.drawColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so both colours come back from the file unchanged.
            halves.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file Uri is handed back as the pick result's data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(100, () -> windows.getCurrentWindow() instanceof AccountMgmtAvatarCropWindow);

        // Two fingers on the picture, the first lifted and the other dragged 10 px to the right: the
        // picture moves by those 10 px, so the frame still shows blue right of its middle.
        View crop = windows.getCurrentWindow();
        CropImageView image = find(crop, CropImageView.class);
        int w = image.getWidth();
        int h = image.getHeight();
        // Drawn as the window shows it, which fits the picture to the frame.
        Bitmap shown = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // This first drawing happens before the touches; the same bitmap is drawn over afterwards,
        // and only that second drawing is read.
        image.draw(new Canvas(shown));
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 0, w / 2 - 100, h / 2));
        // The action index shifted into the action names the pointer going down: index 1, the
        // finger at w/2 + 100.
        image.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, w / 2 - 100, h / 2, w / 2 + 100, h / 2));
        // With no index bits, the pointer going up is index 0, the finger with id 0 at w/2 - 100.
        image.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_POINTER_UP, 0, w / 2 - 100, h / 2, w / 2 + 100, h / 2));
        // Only pointer id 1 remains, and it moves from w/2 + 100 to w/2 + 110, a drag of 10 px.
        image.dispatchTouchEvent(touch(t + 30, MotionEvent.ACTION_MOVE, 1, w / 2 + 110, h / 2));
        image.dispatchTouchEvent(touch(t + 40, MotionEvent.ACTION_UP, 1, w / 2 + 110, h / 2));
        image.draw(new Canvas(shown));
        // The red-blue boundary sits at the middle when the picture is fitted and moves to w/2 +
        // 10, so w/2 + 40 lies 30 px into the blue half.
        assertEquals(Color.BLUE, shown.getPixel(w / 2 + 40, h / 2));

        // Saved with no account server the upload fails at once, and Save is there again; saved
        // again (to a server that holds its answer) the window says it is uploading.
        View save = clickable(crop, ResTools.getUCString(R.string.account_mgmt_crop_image_save));
        save.performClick();
        // Polls until the button is enabled again after the failed upload.
        waitFor(100, save::isEnabled);
        // Port 0 lets the system pick a free port. The socket is bound but never accepts or
        // answers, so the upload stays in progress while it is open; leaving the try block closes
        // it.
        try (ServerSocket held = new ServerSocket(0)) {
            UcParamService.getInstance().putParam("account_server_url", "http://127.0.0.1:" + held.getLocalPort() + "/");
            save.performClick();
            waitFor(100, () -> text(crop, ResTools.getUCString(R.string.account_mgmt_upload_in_progress)) != null);
        }
    }

    /** A finger touch of the pointers numbered from firstId on, at the x, y pairs given. */
    private static MotionEvent touch(long time, int action, int firstId, float... xy) {
        // Coordinates come in x, y pairs, so four values make two pointers; integer division drops
        // an odd last value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Ids run up from firstId, so a call with firstId 1 and one pair describes only the
            // second finger.
            ids[i].id = firstId + i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down time and event time are the same; meta state, buttons, device id, edge flags and
        // flags are 0, precision is 1, and the source is the touchscreen.
        return MotionEvent.obtain(time, time, action, count, ids, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
