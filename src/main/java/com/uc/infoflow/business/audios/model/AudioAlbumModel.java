/*
 * Runs keyword searches against the audio search endpoint, either for tracks or for albums, caches
 * loaded results per keyword in two maps, and fetches the hot-word list. search builds a paged GET
 * request and subscribes an observer created with this model and the keyword, while getTracks and
 * getAlbums read the cache for the current keyword. Callers should search before reading results:
 * keyword starts unset and the getters then return empty lists.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.business.ParamUtil;
import com.uc.infoflow.business.audios.model.network.AudioApi;
import com.uc.infoflow.business.audios.model.network.AlbumRequest;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.util.base.string.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AudioAlbumModel extends BaseModel {
    /**
     * Results already loaded, keyed by search keyword; the list size decides which page is
     * requested next.
     */
    HashMap albumResults = new HashMap();
    private AudioApi apiUrls = new AudioApi();
    List hotWords;
    private String lastKeyword;
    public String keyword;
    HashMap trackResults = new HashMap();

    /**
     * Null or empty keywords are ignored and send no request.
     */
    public final void search(boolean trackSearch, String keyWord) {
        if (!StringUtils.isEmpty(keyWord)) {
            this.keyword = keyWord;
            if (!StringUtils.equals(this.lastKeyword, this.keyword)) {
                List list = (List) this.trackResults.get(keyWord);
                if (list != null) {
                    list.clear();
                }
                list = (List) this.albumResults.get(this.lastKeyword);
                if (list != null) {
                    list.clear();
                }
                this.lastKeyword = keyWord;
            }
            // UTF-8 is a required charset on every Java platform, so the catch branch is not
            // expected to run.
            String encodedKeyword = "";
            try {
                encodedKeyword = URLEncoder.encode(keyWord, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            // 15 results per page; the next page follows the results already loaded
            if (trackSearch) {
                List list2 = (List) this.trackResults.get(keyWord);
                // The next page is size/15 + 1: no list gives page 1, 30 loaded gives page 3, and
                // 20 loaded gives page 2 again, refetching the partial page.
                int page = Math.max(list2 != null ? (list2.size() / 15) + 1 : 1, 1);
                PagedLoadObserver observer = new PagedLoadObserver(this, keyWord);
                AlbumRequest request = new AlbumRequest();
                // Track searches send type "1" and parse with bannerParser; the album branch below
                // differs only in type "2", albumListParser and its observer.
                com.uc.framework.netapiwrapper.ApiRequest apiRequest = request.appendPath("/1/obj/albums/actions/search").appendPath("?").addParam("keyword", encodedKeyword).addIntParam("size", 15).addIntParam("page", page).addParam("type", "1");
                apiRequest.method = "GET";
                apiRequest.parser = this.apiUrls.bannerParser;
                request.build().subscribe(observer);
                return;
            }
            List list2 = (List) this.albumResults.get(keyWord);
            int page = Math.max(list2 != null ? (list2.size() / 15) + 1 : 1, 1);
            AlbumPageObserver observer = new AlbumPageObserver(this, keyWord);
            AlbumRequest request = new AlbumRequest();
            com.uc.framework.netapiwrapper.ApiRequest apiRequest = request.appendPath("/1/obj/albums/actions/search").appendPath("?").addParam("keyword", encodedKeyword).addIntParam("size", 15).addIntParam("page", page).addParam("type", "2");
            apiRequest.method = "GET";
            apiRequest.parser = this.apiUrls.albumListParser;
            request.build().subscribe(observer);
        }
    }

    public final List getAlbumResults(String keyword) {
        List list = (List) this.albumResults.get(keyword);
        if (list == null) {
            return new ArrayList();
        }
        return list;
    }

    /**
     * Returns a new list, so callers can modify it without changing the cached results; the
     * elements themselves are shared.
     */
    public final List getAlbums() {
        List arrayList = new ArrayList();
        arrayList.addAll(getAlbumResults(this.keyword));
        return arrayList;
    }

    public final List getHotWords() {
        // Hot words are exposed only when the enable_search_hotword parameter is 1; it defaults to
        // 0, so callers must handle a null return.
        if (ParamUtil.getIntValue("enable_search_hotword", 0) == 1) {
            return this.hotWords;
        }
        return null;
    }

    public final List getTracks() {
        List arrayList = new ArrayList();
        List list = (List) this.trackResults.get(this.keyword);
        if (list == null) {
            list = new ArrayList();
        }
        arrayList.addAll(list);
        return arrayList;
    }

    public final void loadHotWords() {
        ResponseObserver observer = new ResponseObserver(this);
        AlbumRequest request = new AlbumRequest();
        com.uc.framework.netapiwrapper.ApiRequest apiRequest = request.appendPath("/1/obj/keywords").appendPath("?");
        apiRequest.method = "GET";
        apiRequest.parser = this.apiUrls.commentParser;
        request.build().subscribe(observer);
    }
}
