package com.uc.infoflow.business.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AppFrame;
import com.uc.framework.ControllerFactory;
import com.uc.framework.ControllerRegistrar;
import com.uc.framework.MsgIds;
import com.uc.framework.core.ControllerRegistry;
import com.uc.infoflow.R;
import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack.IResultCallback;
import com.uc.infoflow.business.favorite.view.FavoriteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The favourites job: an article added as the action bar adds it, listed by the favourites controller, shared and removed from its menu. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static final class Result implements IResultCallback {
        Boolean ok;

        @Override
        public void onResult(boolean success, Object data) {
            ok = success;
        }
    }

    private static boolean shows(List<View> views, String text) {
        for (View v : views) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return true;
            }
            if (v instanceof ViewGroup) {
                List<View> children = new ArrayList<>();
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    children.add(((ViewGroup) v).getChildAt(i));
                }
                if (shows(children, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List listed(AppFrame frame) throws Exception {
        final FavoriteView view = (FavoriteView) frame.msgDispatcher.sendMessageSyncById(MsgIds.getFavoriteView);
        view.items = null;
        frame.msgDispatcher.sendMessage(MsgIds.loadFavorite);
        waitFor(() -> view.items != null || view.emptyView.getVisibility() == View.VISIBLE);
        return view.items;
    }

    @Test
    public void addListRemove() throws Exception {
        AppContext.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFrame frame = new AppFrame(activity);
        activity.setContentView(frame.windowManager);
        new ControllerRegistrar(new ControllerRegistry(frame, new ControllerFactory(null))).registerControllers();

        FavoriteItem item = FavoriteItem.create(1, 1, "http://127.0.0.1/article/100001", "Article 1", "http://127.0.0.1/article/100001", "Tech", "summary");
        item.setIconUrl("");
        item.setArticleId("100001");
        final Result added = new Result();
        FavoriteModel.getInstance().syncItem(item, added);
        waitFor(() -> added.ok != null);
        assertTrue(added.ok);
        assertTrue(FavoriteModel.isFavorited("100001"));

        frame.msgDispatcher.sendMessage(MsgIds.openFavoriteWindow);
        final FavoriteView view = (FavoriteView) frame.msgDispatcher.sendMessageSyncById(MsgIds.getFavoriteView);
        waitFor(() -> view.items != null);
        assertEquals(1, view.items.size());
        assertEquals("Article 1", ((FavoriteItem) view.items.get(0)).getTitle());

        // A long press on the row opens its menu: share (second entry) brings up the share panel.
        View window = frame.windowManager.getCurrentWindow();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitFor(() -> view.listView.getChildCount() > 0);
        view.listView.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        final ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        waitFor(() -> shows(windows.getViews(), ResTools.getUCString(R.string.share_platform_wechat_friends)));

        // Then delete (first entry), as the user removes it.
        view.listView.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> view.items.isEmpty());
        assertFalse(FavoriteModel.isFavorited("100001"));
        List left = listed(frame);
        assertTrue(left == null || left.isEmpty());
    }
}
