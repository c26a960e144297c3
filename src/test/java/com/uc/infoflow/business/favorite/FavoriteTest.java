package com.uc.infoflow.business.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uc.base.system.context.AppContext;
import com.uc.framework.AppFrame;
import com.uc.framework.ControllerFactory;
import com.uc.framework.ControllerRegistrar;
import com.uc.framework.MsgIds;
import com.uc.framework.core.ControllerRegistry;
import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack.IResultCallback;
import com.uc.infoflow.business.favorite.view.FavoriteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** The favourites job: an article added as the action bar adds it, listed by the favourites controller, removed as its menu removes it. */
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

    private static List listed(AppFrame frame) throws Exception {
        final FavoriteView view = (FavoriteView) frame.msgDispatcher.sendMessageSyncById(MsgIds.getFavoriteView);
        view.items = null;
        frame.msgDispatcher.sendMessage(MsgIds.loadFavorite);
        waitFor(() -> view.items != null || view.emptyView.getVisibility() == android.view.View.VISIBLE);
        return view.items;
    }

    @Test
    public void addListRemove() throws Exception {
        AppContext.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFrame frame = new AppFrame(activity);
        new ControllerRegistrar(new ControllerRegistry(frame, new ControllerFactory(null))).registerControllers();

        FavoriteItem item = FavoriteItem.create(1, 1, "http://127.0.0.1/article/100001", "Article 1", "http://127.0.0.1/article/100001", "Tech", "summary");
        item.setIconUrl("");
        item.setArticleId("100001");
        final Result added = new Result();
        FavoriteModel.getInstance().syncItem(item, added);
        waitFor(() -> added.ok != null);
        assertTrue(added.ok);
        assertTrue(FavoriteModel.isFavorited("100001"));

        List items = listed(frame);
        assertEquals(1, items.size());
        assertEquals("Article 1", ((FavoriteItem) items.get(0)).getTitle());
        assertEquals("100001", ((FavoriteItem) items.get(0)).getId());

        final Result removed = new Result();
        FavoriteModel.getInstance().findByUrl(((FavoriteItem) items.get(0)).getId(), removed);
        waitFor(() -> removed.ok != null);
        assertTrue(removed.ok);
        assertFalse(FavoriteModel.isFavorited("100001"));
        List left = listed(frame);
        assertTrue(left == null || left.isEmpty());
    }
}
