/*
 * Stand-in for the feed server: a small local HTTP server on 127.0.0.1 at a free port that serves
 * the channel list, each channel's articles (in pages, newest or older) and single articles from
 * the JSON data files in stubs/feedserver/data/, in the envelope the model's parsers read
 * ({"status":0,"message":"ok","data":{...}}). The program reaches it through the setting
 * infoflow_server_url_master, set to getBaseUrl(). Each article's own url (page/{id}) is a plain
 * HTML page built from its data, for the article window. An article's related videos
 * (article/{id}/related_video, for the video immersion) are the other videos of its channel, in
 * pages (see relatedVideos). A tag's articles (article/search?query=#<tag>#, for the tag's window)
 * are the articles of all channels that carry the tag (see taggedArticles). For the novel reader
 * it also answers the catalog request (POST novel/catalog, bookId in the body, the reply
 * M8-encoded as the server sends it), free chapter contents (novel/free/<suffix>) and, for paid chapters, the charge
 * address's refusal of a reader who has not bought them (novel/charge/...). For we-media
 * (wm_server_url_master set to getBaseUrl() + "wm/") it takes follow and unfollow of an account
 * (POST or DELETE wm/users/subscribers/wemedias/<id>) and lists the followed accounts, in the
 * order of wm_subscribers.json, as the user's subscriptions, and a writer's messages
 * (wm/users/messages/wemedias/<id>, from wm_messages_<id>.json), a column's articles
 * (wm/wemedias/<id>/columns/<column>, from wm_column_<id>_<column>.json) and the recommended writers
 * (wm/users/rank/subscribe/wemedia, wm_rank.json). For audio it serves the audio
 * channels (channels?tab=audio), whose articles carry "audios" (each with its track's address,
 * "url"), and, with album_item_master_host set to getBaseUrl() + "audio", an album's tracks
 * (audio/1/obj/albums/<id>) and a track of them (audio/1/obj/tracks/<id>); the video source stand-in gives back both addresses as their streams. With weather_news_get set to
 * getBaseUrl() + "weather" it answers the weather of weather.json for any place. For video
 * (v_flvcd_url set to getBaseUrl() + "vps") it stands in for the video source service: it answers
 * a plain request with the feed's own address of the video (see vpsAnswer). Humour post votes
 * (POST cmt/qiqu_vote, the gzipped {"aid","field"} body sealed as the app sends it) are counted
 * while it runs and added to the counts of the post's "qiqu_info". An article's comments and their
 * replies (cmt/hot_list, cmt/detail/<comment>/comments) come from comments_<article id>.json, and
 * a comment's like (cmt/comment/feedbacks) is kept in mCommentLikes. With qiqu_server_url_master set to
 * getBaseUrl() a humour post (POST mblog) is kept in mPosts and answered as posted, and listed as
 * the user's posts (mpost). For the test tools
 * (test_tools_server_url set to getBaseUrl()) it answers their debug servers' paths from the
 * testtools_* files.
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uc.base.data.core.ByteString;
import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.base.secure.SecureKeyManager;
import com.uc.infoflow.business.vps.proto.VpsRequestBody;
import com.uc.infoflow.business.vps.proto.VpsResponse;
import com.uc.infoflow.business.vps.proto.VpsRouteGroup;
import com.uc.infoflow.business.vps.proto.VpsUrlItem;
import com.uc.util.base.endecode.M8EncryptionHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class FeedServer {
    /** The data folder relative to the project root. */
    public static final String DEFAULT_DATA_DIR = "stubs/feedserver/data";
    private static final int DEFAULT_COUNT = 10;

    private final File mDataDir;
    /**
     * Followed we-media ids live only in memory. stop() does not clear them, and a new instance
     * starts empty.
     */
    private final Set mFollowed = Collections.synchronizedSet(new HashSet());
    /**
     * Vote counts are keyed "<aid>/<field>" and absolutize adds them to the stored qiqu_info
     * counts. An update locks the map itself, which is the lock Collections.synchronizedMap uses.
     */
    private final Map mVotes = Collections.synchronizedMap(new HashMap());
    /** Articles published while it runs, by channel id, newest first. */
    private final Map mPublished = Collections.synchronizedMap(new HashMap());
    /** How far the related videos of each article were handed out, by article id. */
    private final Map mRelated = Collections.synchronizedMap(new HashMap());
    /** The delete reports received ("query body"), in order. */
    public final List mDislikes = Collections.synchronizedList(new ArrayList());
    /** The queries of the tag searches (article/search), in order. */
    public final List mSearches = Collections.synchronizedList(new ArrayList());
    /** The comments posted (cmt/comment, the decoded bodies), in order. */
    public final List mComments = Collections.synchronizedList(new ArrayList());
    /** The ids of the comments liked (cmt/comment/feedbacks), in order. */
    public final List mCommentLikes = Collections.synchronizedList(new ArrayList());
    /** The humour posts sent (mblog, their JSON bodies), in order. */
    public final List mPosts = Collections.synchronizedList(new ArrayList());
    private HttpServer mServer;

    public FeedServer() {
        this(new File(DEFAULT_DATA_DIR));
    }

    public FeedServer(File dataDir) {
        mDataDir = dataDir;
    }

    /**
     * Port 0 lets the system pick a free port. A second start does nothing, and getPort and
     * getBaseUrl need a started server because mServer is null otherwise.
     */
    public synchronized void start() throws IOException {
        if (mServer != null) {
            return;
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.start();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    /** Puts a new article on top of the channel's list, as the server's newest. */
    public void publish(String channelId, JSONObject article) throws JSONException {
        JSONArray list = new JSONArray().put(article);
        JSONArray old = (JSONArray) mPublished.get(channelId);
        for (int i = 0; old != null && i < old.length(); i++) {
            list.put(old.get(i));
        }
        mPublished.put(channelId, list);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The address to put in infoflow_server_url_master; request paths are appended to it. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // Only pairs holding '=' with a non-empty name are kept, and for a repeated name the
            // last one wins.
            Map query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                File file = new File(new File(mDataDir, "img"), new File(path).getName());
                if (file.isFile()) {
                    send(exchange, 200, "image/png", readBytes(file));
                    return;
                }
            } else if (path.equals("/channels") && "audio".equals(query.get("tab"))) {
                sendJson(exchange, envelope(readJson(new File(mDataDir, "channels_audio.json"))));
                return;
            } else if (path.startsWith("/audio/1/obj/albums/")) {
                File file = new File(mDataDir, "album_" + idOf(path, "/audio/1/obj/albums/") + ".json");
                if (file.isFile()) {
                    String body = new String(readBytes(file), "UTF-8").replace("\"/audio/", "\"" + getBaseUrl() + "audio/");
                    send(exchange, 200, "application/json; charset=utf-8", body.getBytes("UTF-8"));
                    return;
                }
            } else if (path.startsWith("/audio/1/obj/tracks/")) {
                // A track: that track of its album's data (album_<id>.json), as {"data": track}.
                String id = idOf(path, "/audio/1/obj/tracks/");
                File[] files = mDataDir.listFiles();
                for (int f = 0; files != null && f < files.length; f++) {
                    // Every album file is searched in listFiles order, which is unspecified. The
                    // first track with the id answers.
                    JSONArray tracks = files[f].getName().startsWith("album_") ? new JSONObject(new String(readBytes(files[f]), "UTF-8")
                            .replace("\"/audio/", "\"" + getBaseUrl() + "audio/")).getJSONObject("data").getJSONArray("track_list") : new JSONArray();
                    for (int i = 0; i < tracks.length(); i++) {
                        if (id.equals(tracks.getJSONObject(i).optString("track_id"))) {
                            sendJson(exchange, new JSONObject().put("data", tracks.getJSONObject(i)));
                            return;
                        }
                    }
                }
            } else if (path.equals("/weather")) {
                sendJson(exchange, readJson(new File(mDataDir, "weather.json")));
                return;
            } else if (path.equals("/channels")) {
                String name = "video".equals(query.get("tab")) ? "channels_video.json" : "channels.json";
                sendJson(exchange, envelope(readJson(new File(mDataDir, name))));
                return;
            } else if (path.startsWith("/channel/")) {
                File file = new File(mDataDir, "channel_" + idOf(path, "/channel/") + ".json");
                if (file.isFile()) {
                    JSONArray published = (JSONArray) mPublished.get(idOf(path, "/channel/"));
                    JSONArray all = new JSONArray(published != null ? published.toString() : "[]");
                    JSONArray stored = readJson(file).getJSONArray("articles");
                    for (int i = 0; i < stored.length(); i++) {
                        all.put(stored.get(i));
                    }
                    sendJson(exchange, envelope(channelPage(all, query)));
                    return;
                }
            } else if (path.equals("/novel/catalog")) {
                // The body is read as a form and only bookId is used. "bookId=7" selects
                // novel_catalog_7.json.
                Map form = parseQuery(new String(readAll(exchange.getRequestBody()), "UTF-8"));
                File file = new File(mDataDir, "novel_catalog_" + form.get("bookId") + ".json");
                if (file.isFile()) {
                    String body = new String(readBytes(file), "UTF-8").replace("\"/novel/", "\"" + getBaseUrl() + "novel/");
                    send(exchange, 200, "application/octet-stream",
                            M8EncryptionHandler.m8Encode(body.getBytes("UTF-8"), M8EncryptionHandler.INTER_M8_KEY));
                    return;
                }
            } else if (path.startsWith("/novel/free/") || path.startsWith("/novel/charge/")) {
                File file = path.startsWith("/novel/charge/") ? new File(mDataDir, "novel_charge.json")
                        : new File(mDataDir, "novel_chapter_" + idOf(path, "/novel/free/") + ".json");
                if (file.isFile()) {
                    sendJson(exchange, readJson(file));
                    return;
                }
            } else if (path.startsWith("/wm/users/subscribers/wemedias/")) {
                String id = idOf(path, "/wm/users/subscribers/wemedias/");
                // Any method other than DELETE follows the account, a GET included.
                if ("DELETE".equals(exchange.getRequestMethod())) {
                    mFollowed.remove(id);
                } else {
                    mFollowed.add(id);
                }
                sendJson(exchange, new JSONObject().put("data", new JSONObject().put("id", id)));
                return;
            } else if (path.startsWith("/wm/wemedias/") && path.endsWith("/frontpage")) {
                File file = new File(mDataDir, "wm_frontpage_" + idOf(path.substring(0, path.length() - "/frontpage".length()), "/wm/wemedias/") + ".json");
                if (file.isFile()) {
                    sendJson(exchange, readJson(file));
                    return;
                }
            } else if (path.startsWith("/wm/wemedias/") && path.contains("/columns/")) {
                // A writer's column (wm_column_<id>_<column>.json); a column without the file has no articles.
                File file = new File(mDataDir, "wm_column_" + idOf(path, "/wm/wemedias/") + "_" + path.substring(path.lastIndexOf('/') + 1) + ".json");
                sendJson(exchange, file.isFile() ? readJson(file)
                        : new JSONObject().put("data", new JSONArray()).put("metadata", new JSONObject().put("is_whole", 1)));
                return;
            } else if (path.startsWith("/wm/users/messages/wemedias/")) {
                // A writer's messages (wm_messages_<id>.json); a writer without the file has none.
                File file = new File(mDataDir, "wm_messages_" + idOf(path, "/wm/users/messages/wemedias/") + ".json");
                sendJson(exchange, file.isFile() ? readJson(file)
                        : new JSONObject().put("data", new JSONArray()).put("metadata", new JSONObject().put("is_whole", 1)));
                return;
            } else if (path.equals("/wm/users/rank/subscribe/wemedia")) {
                // The recommended writers, encrypted as the client's decoder reads them.
                send(exchange, 200, "application/octet-stream", EncryptHelper.encrypt(readBytes(new File(mDataDir, "wm_rank.json"))));
                return;
            } else if (path.equals("/wm/users/subscribers")) {
                JSONObject list = readJson(new File(mDataDir, "wm_subscribers.json"));
                JSONArray all = list.getJSONArray("data");
                JSONArray followed = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    // The answer keeps the file's order and lists only followed ids that appear in
                    // wm_subscribers.json.
                    if (mFollowed.contains(all.getJSONObject(i).optString("wm_id"))) {
                        followed.put(all.getJSONObject(i));
                    }
                }
                sendJson(exchange, list.put("data", followed));
                return;
            } else if (path.equals("/mblog")) {
                mPosts.add(new String(readAll(exchange.getRequestBody()), "UTF-8"));
                sendJson(exchange, new JSONObject().put("status", true));
                return;
            } else if (path.equals("/mpost")) {
                JSONArray posts = new JSONArray();
                for (Object post : mPosts.toArray()) {
                    posts.put(new JSONObject((String) post).put("_incrs", new JSONObject()));
                }
                sendJson(exchange, new JSONObject().put("data", posts));
                return;
            } else if (path.equals("/cmt/qiqu_vote")) {
                byte[] body = readAll(exchange.getRequestBody());
                // A body starting with the gzip magic bytes 1f 8b is taken as it is. Any other
                // body is decrypted first, and both are then gunzipped.
                boolean gzip = body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b;
                byte[] plain = gzip ? body : EncryptHelper.decrypt(body, EncryptMethod.SECURE_AES128);
                JSONObject vote = new JSONObject(new String(readAll(new GZIPInputStream(
                        new ByteArrayInputStream(plain))), "UTF-8"));
                String key = vote.optString("aid") + "/" + vote.optString("field");
                synchronized (mVotes) {
                    mVotes.put(key, Integer.valueOf(voteCount(key) + 1));
                }
                sendJson(exchange, envelope(new JSONObject().put("aid", vote.optString("aid"))));
                return;
            } else if (path.equals("/cmt/comment")) {
                // The body is the post's JSON, encrypted unless encryption is off.
                byte[] body = readAll(exchange.getRequestBody());
                // A body starting with '{' is read as plain JSON. The reply's id is "c" plus the
                // count after adding, so the first post gets c1.
                byte[] plain = body.length > 0 && body[0] == '{' ? body : EncryptHelper.decrypt(body, EncryptMethod.SECURE_AES128);
                JSONObject comment = new JSONObject(new String(plain, "UTF-8"));
                mComments.add(comment);
                sendJson(exchange, envelope(new JSONObject().put("id", "c" + mComments.size())
                        .put("content", comment.optString("content")).put("parent", comment.optString("parent_id"))
                        .put("user", new JSONObject().put("nickname", comment.optString("username")).put("faceimg", ""))));
                return;
            } else if (path.equals("/cmt/hot_list") || (path.startsWith("/cmt/detail/") && path.endsWith("/comments"))) {
                // An article's comments (comments_<article id>.json, their ids and a map of them) and
                // a comment's replies (its entry under "replies" there, an empty list for a comment
                // with none, as a server answers), in one page each.
                String id = path.equals("/cmt/hot_list") ? (String) query.get("list_id") : (String) query.get("articleId");
                File file = new File(mDataDir, "comments_" + id + ".json");
                if (file.isFile()) {
                    JSONObject comments = readJson(file);
                    // A reply request for a comment file that has no "replies" object throws
                    // JSONException and gets 500.
                    String comment = path.equals("/cmt/hot_list") ? null : idOf(path, "/cmt/detail/");
                    JSONArray replies = comment == null ? null : comments.getJSONObject("replies").optJSONArray(comment);
                    sendJson(exchange, envelope(comment == null ? comments : new JSONObject().put("commentId", comment)
                            .put("article_id", id).put("has_more", false).put("replies", replies != null ? replies : new JSONArray())));
                    return;
                }
            } else if (path.equals("/cmt/comment/feedbacks")) {
                // The like is only recorded; no count in the comment data changes.
                mCommentLikes.add(query.get("cmt_id"));
                sendJson(exchange, envelope(new JSONObject()));
                return;
            } else if (path.equals("/vps")) {
                byte[] answer = vpsAnswer(readAll(exchange.getRequestBody()));
                if (answer != null) {
                    send(exchange, 200, "application/octet-stream", answer);
                    return;
                }
            } else if (path.equals("/search")) {
                // The web search's result page: a link to each article whose title holds the query.
                String q = String.valueOf(query.get("q")).toLowerCase();
                StringBuilder html = new StringBuilder("<html><body>");
                File[] files = mDataDir.listFiles();
                for (int f = 0; files != null && f < files.length; f++) {
                    JSONArray all = files[f].getName().startsWith("channel_") ? readJson(files[f]).getJSONArray("articles") : new JSONArray();
                    for (int i = 0; i < all.length(); i++) {
                        String title = all.getJSONObject(i).optString("title");
                        if (q.length() > 0 && title.toLowerCase().contains(q)) {
                            html.append("<p><a href=\"").append(getBaseUrl()).append("article/").append(all.getJSONObject(i).optString("id"))
                                    .append("\">").append(title.replace("<", "&lt;")).append("</a></p>");
                        }
                    }
                }
                send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes("UTF-8"));
                return;
            } else if (path.equals("/hotword")) {
                // The search's hot words (search_hotword_url), in the XML the hot word parser reads.
                send(exchange, 200, "text/xml; charset=utf-8", readBytes(new File(mDataDir, "hotword.xml")));
                return;
            } else if (path.equals("/article/search")) {
                // A tag's articles (query "#<tag>#"), size (default 10) a page from page 1, with the
                // search's id (extra), which the next page's request carries as searchid.
                mSearches.add(exchange.getRequestURI().getRawQuery());
                JSONObject data = new JSONObject().put("articles", taggedArticles((String) query.get("query"), query))
                        .put("extra", "s-" + String.valueOf(query.get("query")).replace("#", ""));
                // The page is echoed back, and extra is the query without '#', so "#news#" gives
                // "s-news".
                sendJson(exchange, envelope(data.put("page", parseInt((String) query.get("page"), 1))));
                return;
            } else if (path.startsWith("/article/") && path.endsWith("/dislike")) {
                // A delete's report (POST, the body encrypted as the vote's is): kept with its query.
                String body = new String(EncryptHelper.decrypt(readAll(exchange.getRequestBody()), EncryptMethod.SECURE_AES128), "UTF-8");
                mDislikes.add(exchange.getRequestURI().getRawQuery() + " " + body);
                sendJson(exchange, envelope(new JSONObject()));
                return;
            } else if (path.startsWith("/article/") && path.endsWith("/related_video")) {
                sendJson(exchange, envelope(new JSONObject().put("articles", relatedVideos(idOf(path, "/article/"), query))));
                return;
            } else if (path.startsWith("/article/")) {
                JSONObject article = findArticle(idOf(path, "/article/"));
                if (article != null) {
                    sendJson(exchange, envelope(article));
                    return;
                }
            } else if (path.startsWith("/page/")) {
                JSONObject article = findArticle(idOf(path, "/page/"));
                if (article != null) {
                    send(exchange, 200, "text/html; charset=utf-8", articlePage(article).getBytes("UTF-8"));
                    return;
                }
            } else if (path.equals("/splash")) {
                // The splash list (news_splash_url), its pictures under img/.
                String body = new String(readBytes(new File(mDataDir, "splash.json")), "UTF-8").replace("\"/img/", "\"" + getBaseUrl() + "img/");
                send(exchange, 200, "application/json; charset=utf-8", body.getBytes("UTF-8"));
                return;
            } else if (path.startsWith("/file/")) {
                // Files for download links: file/{name} from data/file/.
                File file = new File(new File(mDataDir, "file"), new File(path).getName());
                if (file.isFile()) {
                    send(exchange, 200, file.getName().endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", readBytes(file));
                    return;
                }
            } else if (path.equals("/freeflow")) {
                // The free data plan's order page (free_flow_order_url): an order leaves the carrier's cookies.
                exchange.getResponseHeaders().add("Set-Cookie", "unicom_phonenum=13000000000");
                exchange.getResponseHeaders().add("Set-Cookie", "unicom_state=1");
                send(exchange, 200, "text/html; charset=utf-8", "<html><body>Free data plan: ordered</body></html>".getBytes("UTF-8"));
                return;
            } else if (path.startsWith("/upgrade/")) {
                // The upgrade check's answer (upgrade_server_url): upgrade_{name}.json.
                File file = new File(mDataDir, "upgrade_" + idOf(path, "/upgrade/") + ".json");
                if (file.isFile()) {
                    sendJson(exchange, new JSONObject(new String(readBytes(file), "UTF-8").replace("\"/file/", "\"" + getBaseUrl() + "file/")));
                    return;
                }
            } else if (new File(mDataDir, "testtools" + path.replace('/', '_') + ".json").isFile()
                    || new File(mDataDir, "testtools" + path.replace('/', '_') + ".html").isFile()) {
                // The test tools' debug servers (test_tools_server_url): testtools_{path}.json or
                // .html, with this server's address in place of http://127.0.0.1/.
                File file = new File(mDataDir, "testtools" + path.replace('/', '_') + ".json");
                file = file.isFile() ? file : new File(mDataDir, "testtools" + path.replace('/', '_') + ".html");
                send(exchange, 200, file.getName().endsWith(".json") ? "application/json; charset=utf-8" : "text/html; charset=utf-8",
                        new String(readBytes(file), "UTF-8").replace("http://127.0.0.1/", getBaseUrl()).getBytes("UTF-8"));
                return;
            }
            // This is reached by unknown paths and by known prefixes whose data file is missing,
            // so both give 404.
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        } catch (JSONException e) {
            // JSON errors give 500 with their message. IOExceptions are not caught here and go up
            // to HttpServer.
            send(exchange, 500, "text/plain", String.valueOf(e.getMessage()).getBytes("UTF-8"));
        }
    }

    /**
     * The video source service (v_flvcd_url): the request is the 4-byte protocol head, the key id
     * and the request body; only a plain request (dummy key id 11999) is answered, in the same form.
     * The one stream address it gives is the feed's own: for an article's address (page/{id} or
     * article/{id}) its first video's, else the asked address itself. A video without an address
     * (one shown only on its page) is answered with code 1, as the service answers what it can't
     * resolve.
     */
    private byte[] vpsAnswer(byte[] request) throws IOException, JSONException {
        // A request shorter than six bytes, or one with any other key id, gives null, and serve
        // then answers 404.
        if (request.length < 6 || SecureKeyManager.bytesToShort(Arrays.copyOfRange(request, 4, 6)) != 11999) {
            return null;
        }
        VpsRequestBody body = new VpsRequestBody();
        body.parseFrom(Arrays.copyOfRange(request, 6, request.length));
        String url = body.url == null ? "" : body.url.toString();
        String stream = url;
        // Only addresses on this server are looked up. Any other address is handed back unchanged
        // as the stream.
        String path = url.startsWith(getBaseUrl()) ? URI.create(url).getPath() : "";
        if (path.startsWith("/page/") || path.startsWith("/article/")) {
            JSONObject article = findArticle(idOf(path, path.startsWith("/page/") ? "/page/" : "/article/"));
            JSONArray videos = article == null ? null : article.optJSONArray("videos");
            if (videos == null || videos.length() == 0) {
                return null;
            }
            stream = videos.getJSONObject(0).optString("url");
        }
        VpsUrlItem item = new VpsUrlItem();
        item.url = ByteString.copyFromUtf8(stream);
        VpsRouteGroup group = new VpsRouteGroup();
        group.quality = ByteString.copyFromUtf8("normal");
        group.urls.add(item);
        VpsResponse response = new VpsResponse();
        response.groups.add(group);
        // Code 1 is set when the stream is empty, either because the request had no url or because
        // the first video has no "url".
        response.code = stream.length() == 0 ? 1 : 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Arrays.copyOfRange(request, 0, 6));
        out.write(response.toByteArray());
        return out.toByteArray();
    }

    /**
     * One page of a channel: method=his gives the articles after the one named by recoid (or,
     * without one, those grabbed before ftime); any other method gives the newest page and reset.
     */
    private JSONObject channelPage(JSONArray all, Map query) throws JSONException {
        // Take all 25 articles and count 10. With method=his and recoid naming index 9, start is
        // 10 and the page holds items 10 to 19. With no recoid and ftime 0 or less, start is 0.
        // With a recoid that matches nothing, start is 25 and the page is empty.
        int count = parseInt((String) query.get("count"), DEFAULT_COUNT);
        int start = 0;
        boolean history = "his".equals(query.get("method"));
        if (history) {
            String recoId = (String) query.get("recoid");
            long ftime = parseLong((String) query.get("ftime"));
            start = all.length();
            for (int i = 0; i < all.length(); i++) {
                JSONObject article = all.getJSONObject(i);
                if (recoId != null && recoId.length() > 0) {
                    if (recoId.equals(article.optString("recoid")) || recoId.equals(article.optString("id"))) {
                        start = i + 1;
                        break;
                    }
                } else if (ftime <= 0 || article.optLong("grab_time") < ftime) {
                    start = i;
                    break;
                }
            }
        }
        JSONArray items = new JSONArray();
        JSONObject articles = new JSONObject();
        JSONObject specials = new JSONObject();
        for (int i = start; i < all.length() && i < start + count; i++) {
            JSONObject article = absolutize(all.getJSONObject(i));
            String id = article.getString("id");
            // An entry with sub items is a special (a list card), its sub items given in full.
            JSONArray subItems = article.optJSONArray("items");
            for (int j = 0; subItems != null && j < subItems.length(); j++) {
                subItems.put(j, absolutize(subItems.getJSONObject(j)));
            }
            // "map" tells the client which object, articles or specials, holds this id.
            items.put(new JSONObject().put("id", id).put("map", subItems != null ? "specials" : "articles"));
            (subItems != null ? specials : articles).put(id, article);
        }
        JSONObject data = new JSONObject();
        data.put("items", items);
        data.put("articles", articles);
        data.put("specials", specials);
        data.put("reset", history ? 0 : 1);
        data.put("update_cnt", items.length());
        return data;
    }

    /**
     * The related videos of an article: the other articles with a video of the channel that holds
     * it, count (default 3) at a time. Request 1 (req_number) starts from the first; each later
     * one goes on after the last one answered for that article. No more gives an empty list.
     */
    private JSONArray relatedVideos(String id, Map query) throws IOException, JSONException {
        JSONArray related = new JSONArray();
        File[] files = mDataDir.listFiles();
        boolean holds = false;
        // related is rebuilt for each channel file. The loop stops after the file that holds the
        // id, so only that channel's videos remain.
        for (int f = 0; files != null && f < files.length && !holds; f++) {
            JSONArray all = files[f].getName().startsWith("channel_") ? readJson(files[f]).getJSONArray("articles") : new JSONArray();
            related = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject article = all.getJSONObject(i);
                JSONArray videos = article.optJSONArray("videos");
                if (id.equals(article.optString("id"))) {
                    holds = true;
                } else if (videos != null && videos.length() > 0) {
                    related.put(absolutize(article));
                }
            }
        }
        if (!holds) {
            related = new JSONArray();
        }
        // Take 5 related videos and count 3. Request 1 gives 0 to 2 and stores 3. Request 2 gives
        // 3 and 4 and stores 5. Request 3 gives an empty list.
        int start = parseInt((String) query.get("req_number"), 1) <= 1 || !mRelated.containsKey(id) ? 0 : ((Integer) mRelated.get(id)).intValue();
        int end = Math.min(related.length(), start + parseInt((String) query.get("count"), 3));
        mRelated.put(id, Integer.valueOf(end));
        JSONArray page = new JSONArray();
        for (int i = start; i < end; i++) {
            page.put(related.get(i));
        }
        return page;
    }

    /** The articles of all channels that carry the tag named by the query ("#<tag>#"), one page of them. */
    private JSONArray taggedArticles(String tagQuery, Map query) throws IOException, JSONException {
        String tag = tagQuery == null ? "" : tagQuery.replace("#", "");
        JSONArray tagged = new JSONArray();
        File[] files = mDataDir.listFiles();
        for (int f = 0; files != null && f < files.length; f++) {
            JSONArray all = files[f].getName().startsWith("channel_") ? readJson(files[f]).getJSONArray("articles") : new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONArray tags = all.getJSONObject(i).optJSONArray("tags");
                for (int t = 0; tags != null && t < tags.length(); t++) {
                    if (tag.equals(tags.getJSONObject(t).optString("name"))) {
                        tagged.put(absolutize(all.getJSONObject(i)));
                        break;
                    }
                }
            }
        }
        int size = parseInt((String) query.get("size"), DEFAULT_COUNT);
        // Page 2 with size 10 starts at tagged index 10. Pages are counted from 1.
        int start = (parseInt((String) query.get("page"), 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = start; i < tagged.length() && i < start + size; i++) {
            page.put(tagged.get(i));
        }
        return page;
    }

    private JSONObject findArticle(String id) throws IOException, JSONException {
        File[] files = mDataDir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.getName().startsWith("channel_")) {
                JSONArray all = readJson(file).getJSONArray("articles");
                for (int i = 0; i < all.length(); i++) {
                    if (id.equals(all.getJSONObject(i).optString("id"))) {
                        return absolutize(all.getJSONObject(i));
                    }
                    // A special's sub items are articles too.
                    JSONArray subItems = all.getJSONObject(i).optJSONArray("items");
                    for (int j = 0; subItems != null && j < subItems.length(); j++) {
                        if (id.equals(subItems.getJSONObject(j).optString("id"))) {
                            return absolutize(subItems.getJSONObject(j));
                        }
                    }
                }
            }
        }
        return null;
    }

    private int voteCount(String key) {
        Integer count = (Integer) mVotes.get(key);
        return count == null ? 0 : count.intValue();
    }

    /** An article's own url (page/{id}): a plain HTML page of its title, source, summary and pictures. */
    private static String articlePage(JSONObject article) throws JSONException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        html.append(escape(article.optString("title"))).append("</title></head><body><h1>");
        html.append(escape(article.optString("title"))).append("</h1><p>");
        html.append(escape(article.optString("source_name"))).append("</p><p>");
        html.append(escape(article.optString("summary"))).append("</p>");
        JSONArray images = article.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            html.append("<img src=\"").append(escape(images.getJSONObject(i).optString("url"))).append("\">");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Urls in the data files that start with "/" point at this server; votes are added in. */
    private JSONObject absolutize(JSONObject article) throws JSONException {
        // It works on a copy, so the data read from the files is never changed.
        JSONObject copy = new JSONObject(article.toString());
        JSONObject qiqu = copy.optJSONObject("qiqu_info");
        for (Iterator keys = qiqu == null ? null : qiqu.keys(); keys != null && keys.hasNext(); ) {
            String field = (String) keys.next();
            qiqu.put(field, qiqu.optInt(field) + voteCount(copy.optString("id") + "/" + field));
        }
        for (String key : new String[]{"url", "cmt_url"}) {
            String url = copy.optString(key);
            if (url.startsWith("/")) {
                copy.put(key, getBaseUrl() + url.substring(1));
            }
        }
        for (String key : new String[]{"images", "thumbnails", "videos", "audios"}) {
            JSONArray images = copy.optJSONArray(key);
            for (int i = 0; images != null && i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                String imageUrl = image.optString("url");
                if (imageUrl.startsWith("/")) {
                    image.put("url", getBaseUrl() + imageUrl.substring(1));
                }
            }
        }
        return copy;
    }

    private static JSONObject envelope(JSONObject data) throws JSONException {
        return new JSONObject().put("status", 0).put("message", "ok").put("data", data);
    }

    /**
     * For "/channel/abc/x" with prefix "/channel/", the id is "abc".
     */
    private static String idOf(String path, String prefix) {
        String id = path.substring(prefix.length());
        int slash = id.indexOf('/');
        return slash >= 0 ? id.substring(0, slash) : id;
    }

    private static Map parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map map = new HashMap();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject readJson(File file) throws IOException, JSONException {
        return new JSONObject(new String(readBytes(file), "UTF-8"));
    }

    private static byte[] readBytes(File file) throws IOException {
        return readAll(new FileInputStream(file));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The stream is closed even when reading fails.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A zero-length body is sent chunked, since HttpExchange reads 0 as an unknown length.
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
