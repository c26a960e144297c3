/*
 * Checks shelf books for new chapters and turns the server's answer into download work and status
 * flags. buildCheckList turns NovelInfo entries into BookRecord objects that hold the chapter
 * count and catalog update time. checkUpdates signs those records into a request, posts it, and
 * passes the parsed BookUpdateInfo list to handleUpdateList. handleUpdateList routes each book to
 * the update interface and prunes the list in place. checkUpdatesAsync instead starts a
 * BookInfoSyncTask through ThreadManager, and that task reaches the catalog service through this
 * object's dispatcher callback.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.business.ParamUtil;
import com.uc.infoflow.business.novel.catalog.CatalogInfo;
import com.uc.infoflow.business.novel.catalog.CatalogManager;
import com.uc.infoflow.business.novel.catalog.database.CatalogStore;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelHttpClient;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;
import com.uc.infoflow.business.novel.controllers.dataprocess.RequestParamsBuilder;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelResponseParser.BookRecord;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelResponseParser.BookUpdateInfo;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NovelUpdateChecker
{

    INovelDispatcherServiceCallback novelDispatcherCallback;
    private INovelUpdateInterface updateInterface;	// 检测到本地书架中的哪些书更新了
    
    public NovelUpdateChecker(INovelDispatcherServiceCallback callback, INovelUpdateInterface novelUpdate) {
        novelDispatcherCallback = callback;
        updateInterface = novelUpdate;
	}

	/**
	 * Returns the size of the list after handleUpdateList has removed its type 3 and type 2
	 * entries. Network errors propagate to the caller; other exceptions go to the fatal handler
	 * and return 0 or the count already set.
	 */
	public final int checkUpdates(List bookList) throws NovelNetworRequestHelper.NetworkException {
        String url;
        String requestParam;
        int count;
        List list;        
        count = 0;
        url = ParamUtil.getUrl("book_shuqi_catalog_update");
        requestParam = buildCheckRequest(bookList);
        try {
        	// bookList must hold BookRecord objects, as built by buildCheckList, because
        	// buildCheckRequest casts each entry to BookRecord.
        	list = NovelHttpClient.postAndParseList(url, requestParam, bookList);
        	handleUpdateList(list);
        	if (list != null)
        	{
        		count = list.size();
        		logUpdates(list);
        	}
        }
        catch (NovelNetworRequestHelper.NetworkException e)
        {
        	// 网络异常交由调用者处理
        	throw e;
        }
        catch (Exception e)
        {
            ExceptionHandler.processFatalException(e);
        }
        return count;
	}

	/**
	 * Mutates the caller's list: type 3 entries are dropped first, the rest trigger updates, and
	 * then type 2 entries are dropped. For example, types [3,2,1] start an offline update for the
	 * 2 and mark the 1, leaving [1].
	 */
	private void handleUpdateList(List list) {
		if (list == null || list.size() == 0) {
			return;
		}
		List log = new ArrayList();	// list<BookUpdateInfo>
		BookUpdateInfo info;
		Iterator it = list.iterator();
		while (it.hasNext()) {
			info = (BookUpdateInfo) it.next();
            if (info.updateType == 3)
            	log.add(info);
		}
		// 从 list 中剔除 log 的项目
		list.removeAll(log);
		
		// 把需要下载的建立下载任务
		it = list.iterator();
		NovelInfo novelinfo = null;
		BookUpdateInfo updateInfo;
		while (it.hasNext()) {
			updateInfo = (BookUpdateInfo)it.next();
			// Entries without a book ID, or any entry when no update interface is set, trigger
			// nothing here.
			if (updateInfo == null || StringUtils.isEmpty(updateInfo.bookId) || updateInterface == null) {
				continue;
			}
			// Type 2 passes isOffon true, which NovelUpdateService turns into a full catalog load;
			// other types mark the novel as updated and ask for a catalog refresh.
			if (updateInfo.updateType == 2) {
				updateInterface.updateNovel(updateInfo.bookId, true);
			} else {
				novelinfo = NovelModel.getInstance().getNovelInfo(updateInfo.bookId);
				if (novelinfo != null) {
					// Status 2 is the value UpdateScheduleTask looks for when it chooses which
					// catalogs to refresh.
					novelinfo.updateStatus = 2;
					novelinfo.isShowNew = true;
					NovelModel.getInstance().onNovelInfoUpdate(novelinfo);
				}
				updateInterface.updateNovel(updateInfo.bookId, false);
			}
    	}
    	log.clear();
		it = list.iterator();
		while (it.hasNext()) {
			updateInfo = (BookUpdateInfo)it.next();
			if (updateInfo.updateType == 2) {
				log.add(updateInfo);
			}
		}
		list.removeAll(log);
	}

	private static void logUpdates(List updateList)
    {
		BookUpdateInfo bookUpdateInfo;
        for (Iterator iterator = updateList.iterator(); iterator.hasNext();)
        {
            bookUpdateInfo = (BookUpdateInfo)iterator.next();
            if (bookUpdateInfo != null)
            {
                StringBuilder stringbuilder = new StringBuilder("update : bookname : ");
                stringbuilder.append(bookUpdateInfo.bookName).append(" bookid : ").append(bookUpdateInfo.bookId).append(" updateTime: ").append(bookUpdateInfo.anyUpTime).append(" updateType : ").append(bookUpdateInfo.updateType);
            }
        }
    }

	/**
	 * Returns null for a null or empty input, and skips null entries, so the result can be shorter
	 * than the input.
	 */
	final List buildCheckList(List list) {
		ArrayList arraylist;
		if (list != null && list.size() > 0) {
			arraylist = new ArrayList();
			NovelCatalogService service = novelDispatcherCallback.getNovelCatalogService();
			BookRecord bookrecord;
			for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
				NovelInfo novelinfo = (NovelInfo)iterator.next();
				if (novelinfo == null) {
					continue;
				}
				bookrecord = new BookRecord();
				bookrecord.bookId = novelinfo.getNovelId();
				bookrecord.status = CatalogStore.countChapters(bookrecord.bookId);	// 统计该书的章节信息并存在 bookrecord.status 中

				CatalogManager catalogManager = service.catalogStore;
				// The cached catalog info is tried first; the encrypted info file on disk is read
				// only if the cache has nothing and the file exists.
				CatalogInfo catalogInfo = CatalogManager.getCatalogInfo(bookrecord.bookId, 1);	// 缓存的目录信息
				if (catalogInfo == null) {
					String path = NovelDataHelper.getNovelDir(bookrecord.bookId) + NovelDataHelper.getInfoFilePath(bookrecord.bookId);
					if ((new File(path)).exists()) {
						catalogInfo = NovelDataHelper.loadEncryptedCatalog(path);
					}
				}
				// Without any catalog info, the record keeps its default timestamp.
				if (catalogInfo != null) {
					bookrecord.timestamp = catalogInfo.updateTime;
				}
				arraylist.add(bookrecord);
			}

		} else {
			arraylist = null;
		}

		return arraylist;
	}

    /**
     * 异步同步书籍信息<br/>
     * @param updateList
     */
	public final void checkUpdatesAsync(List updateList)
    {
		// 超过50本书时放弃本次同步请求
        if (updateList.size() <= 50)
            ThreadManager.execute(new BookInfoSyncTask(this, updateList));
    }

	/**
	 * Builds a form-encoded body made of a checkBooks JSON array of bookId, anyUpTime and
	 * chapterNum, a seconds timestamp, an MD5 sign over the JSON, the timestamp and the catalog
	 * sign key, and the common parameters. Null records are skipped, and a JSONException returns
	 * null.
	 */
	private static String buildCheckRequest(List bookList) {
        String booksJson;
        String booksParam;
        String timestamp;
        String timestampParam;
        booksJson = null;
        String request;
        request = null;
        try {
        	// 组合发送请求包含的项目的信息
            if (bookList != null && bookList.size() > 0) {
                JSONArray jsonarray = new JSONArray();
                JSONObject jsonobject;
                for (Iterator iterator = bookList.iterator(); iterator.hasNext(); ) {
                    BookRecord bookrecord = (BookRecord)iterator.next();
                    if (bookrecord == null) {
                        continue;
                    }
                    jsonobject = new JSONObject();
                    jsonobject.put("bookId", bookrecord.bookId);
                    jsonobject.put("anyUpTime", bookrecord.timestamp);
                    jsonobject.put("chapterNum", bookrecord.status);
                    jsonarray.put(jsonobject);
                }

                // When no objects were added, booksJson stays null and is still concatenated into
                // both the parameter and the sign.
                if (jsonarray.length() > 0)
                    booksJson = jsonarray.toString();
            }
            // checkBooks 参数即 booksJson 是一个 json 格式的字符串，表示查询这些书是否更新
            booksParam = "checkBooks=" + booksJson;	
            // The same seconds value goes into both the parameter and the sign string, so the two
            // match.
            timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
            timestampParam = "timestamp=" + timestamp;
            String signParam = "sign=" + Md5Utils.getMD5((new StringBuilder()).append(booksJson).append(timestamp).append(NovelUtils.getCatalogSignKey()).toString());	// 一种校验规则
            request = booksParam + "&" + timestampParam + "&" + signParam + "&" + RequestParamsBuilder.buildRequestParams();
        }
        catch (JSONException _ex)
        { }
        return request;
	}	
}
