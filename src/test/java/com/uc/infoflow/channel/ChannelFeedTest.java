package com.uc.infoflow.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.base.system.context.AppContext;
import com.uc.application.infoflow.model.bean.response.ArticleItem;
import com.uc.application.infoflow.model.bean.response.ArticleListBean;
import com.uc.application.infoflow.model.util.ArticleJsonParser;
import com.uc.business.us.UcParamService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/** The channel feed job: load the channel list and a channel's first page, then an older page. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFeedTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
        server.start();
        AppContext.initialize(RuntimeEnvironment.getApplication());
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        UcParamService.getInstance().save();
    }

    private static String get(String url, int[] code) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        code[0] = connection.getResponseCode();
        if (code[0] != 200) {
            return null;
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static List pageIds(ArticleListBean bean) {
        List list = new ArrayList();
        for (Object item : bean.items) {
            list.add(((ArticleItem) item).id);
        }
        return list;
    }

    /** The server's answers, in the request forms the model sends, read by the model's parser. */
    @Test
    public void feedServerServesTheParsersJsonInPages() throws Exception {
        String base = UcParamService.getInstance().getUcParam("infoflow_server_url_master");
        int[] code = new int[1];
        List channels = ArticleJsonParser.parseChannelList(new JSONObject(get(base + "channels?app=a&uc_param_str=x", code)));
        assertEquals(5, channels.size());
        assertEquals("Tech", ((ChannelItem) channels.get(0)).name);
        assertEquals(1, ArticleJsonParser.parseChannelList(new JSONObject(get(base + "channels?app=a&tab=video", code))).size());

        ArticleListBean first = ArticleJsonParser.parseChannelArticleResult(get(base + "channel/100?app=a&uc_param_str=x&method=new&auto=0&count=10&recoid=&ftime=0", code)).data;
        assertEquals(ids(1, 10), pageIds(first));
        assertEquals(1, first.resetFlag);
        assertEquals("Article 1 of channel Tech", ((com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem) first.getArticles().get("100001")).title);
        ArticleListBean older = ArticleJsonParser.parseChannelArticleResult(get(base + "channel/100?app=a&method=his&count=10&recoid=r100010&ftime=0", code)).data;
        assertEquals(ids(11, 20), pageIds(older));
        ArticleListBean last = ArticleJsonParser.parseChannelArticleResult(get(base + "channel/100?app=a&method=his&count=10&recoid=r100020", code)).data;
        assertEquals(ids(21, 25), pageIds(last));

        assertNotNull(get(base + "article/100001?app=a", code));
        assertNotNull(get(base + "img/1.png", code));
        get(base + "nothing/here", code);
        assertEquals(404, code[0]);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List ids(int from, int to) {
        List list = new ArrayList();
        for (int k = from; k <= to; k++) {
            list.add(String.format("100%03d", k));
        }
        return list;
    }
}
