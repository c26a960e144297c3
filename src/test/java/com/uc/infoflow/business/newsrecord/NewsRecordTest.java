package com.uc.infoflow.business.newsrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.base.system.context.AppContext;
import com.uc.framework.AppFrame;
import com.uc.framework.ControllerFactory;
import com.uc.framework.ControllerRegistrar;
import com.uc.framework.MsgIds;
import com.uc.framework.core.ControllerRegistry;
import com.uc.infoflow.business.newsrecord.db.NewsRecordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reading history job: an article the web window loaded is recorded, stored, and listed in the history window the personal centre opens. */
@RunWith(RobolectricTestRunner.class)
public class NewsRecordTest {

    @Test
    public void loadedArticleIsRecordedAndListed() throws Exception {
        AppContext.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFrame frame = new AppFrame(activity);
        ControllerRegistry registry = new ControllerRegistry(frame, new ControllerFactory(null));
        new ControllerRegistrar(registry).registerControllers();

        ArticleInfo info = new ArticleInfo();
        info.id = "a42";
        info.url = "http://news/42";
        info.mTitle = "Read me";
        // What the web window sends when an article's page has loaded.
        frame.msgDispatcher.sendMessage(MsgIds.ARTICLE_INFO_CHANGED, info);
        // What the personal centre's history entry sends.
        frame.msgDispatcher.sendMessage(MsgIds.MSG_OPEN_HISTORY);
        NewsRecordController controller = (NewsRecordController) registry.getControllerForMessage(MsgIds.OPEN_NEWS_RECORD_WINDOW);
        for (int i = 0; i < 100 && (controller.recordWindow == null || controller.recordWindow.adapter.getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(controller.recordWindow);
        assertEquals(1, controller.recordWindow.adapter.getCount());
        NewsRecordItem item = (NewsRecordItem) controller.recordWindow.adapter.getItem(0);
        assertEquals("a42", item.article.getId());
        assertEquals("Read me", item.article.getBaseInfo().title);
    }
}
