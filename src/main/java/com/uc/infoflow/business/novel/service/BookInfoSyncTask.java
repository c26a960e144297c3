/*
 * Runs on a worker thread to ask the server which of the given books changed state, then flags the
 * matching local novels. It joins the book IDs into a bracketed list and signs it with an MD5 over
 * the list, a fixed page number, a seconds timestamp, the stored account token and a sign key. It
 * then posts the list with the common request parameters. Each parsed entry whose position is not
 * 1 is looked up in NovelModel by its title field. Found novels get fromFreeToPay set, and novel
 * type 4 becomes type 3 in the catalog loader. Any exception goes to the silent handler.
 */
package com.uc.infoflow.business.novel.service;

import android.text.TextUtils;

import com.uc.business.ParamUtil;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelHttpClient;
import com.uc.infoflow.business.novel.controllers.dataprocess.RequestParamsBuilder;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelKey;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.Md5Utils;

import java.util.ArrayList;
import java.util.List;

final class BookInfoSyncTask implements Runnable {
	
	/**
	 * Book ID strings; checkUpdatesAsync only starts this task when the list holds 50 or fewer.
	 */
	final List bookIds;
	/**
	 * Source of the dispatcher callback, from which the catalog service is fetched for each
	 * changed book.
	 */
	final NovelUpdateChecker updateChecker;
	
	BookInfoSyncTask(NovelUpdateChecker novelUpdateChecker, List list) {
		updateChecker = novelUpdateChecker;
		bookIds = list;
	}
	
	@Override
	public final void run() {
		try {
	        String params = "";
	        List ids = bookIds;
	        
			// 组装所有请求的参数
			String timestamp;
			
			// A null or empty list leaves params empty, so no request is sent and the stored check
			// time is not touched.
			if (ids != null && ids.size() > 0) {
				timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
				
				StringBuilder builder = new StringBuilder("[");
				for (int i = 0; i < ids.size(); i++) {
				    String bookId = (String)ids.get(i);
				    
				    builder.append(bookId);
				    
				    // IDs are appended unquoted, so IDs a and b give the string [a,b].
				    if (i == (ids.size() - 1)) {
				    	builder.append("]");
				    } else {
				    	builder.append(",");
				    }
				}
				
				String bookIds = builder.toString().trim();
				String token = NovelUtils.getStoredAccountToken();
				String param = bookIds; 
				
				int pageIndex = 1;
				String key = NovelUtils.getBookInfoSignKey();
				// The page index 1 takes part in the signed string but is not sent as a parameter.
				String mdRequest = Md5Utils.getMD5(param + pageIndex + timestamp + token + key);
				String commonParams = RequestParamsBuilder.buildRequestParams();
				
				params = String.format("bookIds=%s&timestamp=%s&sign=%s&%s", 
						param, //书籍 ID 集合的 JSON 数组
						timestamp, 
						mdRequest, 
						commonParams);
			}
			
			if (!TextUtils.isEmpty(params)) {
				byte[] contentBytes = NovelHttpClient.httpPostBytes(ParamUtil.getUrl("book_shuqi_book_info"), params);
				// An empty response, or a parse that yields no entries, ends the run without
				// updating the stored check time.
				if (contentBytes != null && contentBytes.length != 0) {
					ArrayList novelKeyList = NovelHttpClient.parseBookList(contentBytes);
					if (novelKeyList != null && novelKeyList.size() != 0) {
						// 比完更新信息后，将变动状态的信息更新到本书的状态中
				        String s10;
						
				        for (int j = 0; j < novelKeyList.size(); j++) {
		                    s10 = ((NovelKey) novelKeyList.get(j)).title;
		                    if (((NovelKey) novelKeyList.get(j)).position != 1) {
								NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(s10); //查询
								if (novelInfo != null) {
				                	NovelCatalogService catalogService = updateChecker.novelDispatcherCallback.getNovelCatalogService();
				                	if (novelInfo.novelType == 4) {
				                		catalogService.catalogLoader.updateNovelType(s10, 3);
				  	                }
				                	novelInfo.fromFreeToPay = true;
				                	NovelModel.getInstance().onNovelInfoUpdate(novelInfo);
								}							
							}
						}
				        // Written whenever the parsed list is non-empty, even if no entry matched
				        // a local novel.
				        KeyValueStore.setLongValue("DB7ECF63A877D4D11CE2905349D6A8B4", System.currentTimeMillis());	// 更新上次检测的时间
					}
				}
			}
		} catch (Exception e) {
			ExceptionHandler.processSilentException(e);
		}	
	}
}
