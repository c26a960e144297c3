/*
 * Merges a FETCH_ARTICLES response into the batch held by SyncResponseListener and then starts the
 * next batch. Each batch item whose id matches a returned article gets the parsed ArticleInfo and
 * a serialized picture list, and its id is struck from remoteList. Ids still in remoteList
 * afterwards are deleted from storage, and their items are dropped from the batch. The remaining
 * items get a cover load and are saved, the callback hears of success, and fetchArticles runs
 * again.
 */
package com.uc.infoflow.business.favorite.model;

import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.infoflow.business.favorite.FavoriteSerializer;
import com.uc.infoflow.business.favorite.export.FavoriteContent;
import com.uc.infoflow.business.picview.infoflow.PicItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MergeArticlesTask
  implements Runnable
{
  final SyncResponseListener listener;
  final ResponsePayload response;

  MergeArticlesTask(SyncResponseListener listener, ResponsePayload response)
  {
    this.listener = listener;
    this.response = response;
  }

  public final void run()
  {
    // The response data is read as a list of Article; matched articles are removed from it as they
    // are used.
    List articles = (List)this.response.data;
    Iterator batchIterator = this.listener.localList.iterator();
    while (batchIterator.hasNext())
    {
      FavoriteItem item = (FavoriteItem)batchIterator.next();
      Iterator articleIterator = articles.iterator();
      while (articleIterator.hasNext())
      {
        Article article = (Article)articleIterator.next();
        if (TextUtils.equals(item.getItemId(), article.getId()))
        {
          ArticleInfo articleInfo = new ArticleInfo();
          articleInfo.parseFrom(article);
          item.data.article = articleInfo;
          FavoriteContent content = item.data;
          List pictures = null;
          // If the article has no images, pictures stays null and is still passed to
          // convertPictures, which replaces any earlier images.
          if ((article != null) && (article.getDetail().images != null) && (!article.getDetail().images.isEmpty()))
          {
            pictures = new ArrayList();
            Iterator imageIterator = article.getDetail().images.iterator();
            while (imageIterator.hasNext())
            {
              ArticleImage image = (ArticleImage)imageIterator.next();
              if (image != null)
              {
                PicItem picItem = new PicItem();
                picItem.setUrl(image.url);
                picItem.setDescription(image.description);
                picItem.setWidth(image.width);
                picItem.setHeight(image.height);
                picItem.setType(image.type);
                pictures.add(picItem);
              }
            }
          }
          content.imageList = FavoriteSerializer.serializeList(pictures);
          // The matched article is removed so later items scan a shorter list. The break is needed
          // because continuing an iterator after that removal fails on fail-fast lists such as
          // ArrayList.
          this.listener.remoteList.remove(item.getItemId());
          articles.remove(article);
          break;
        }
      }
    }
    // Example: requested ids [a, b, c] with articles returned for a and c leave remoteList as [b],
    // so b is deleted from storage and its item is dropped below.
    if (!this.listener.remoteList.isEmpty())
    {
      Iterator idIterator = this.listener.remoteList.iterator();
      while (idIterator.hasNext())
        this.listener.manager.storage.removeItem((String)idIterator.next());
    }
    Iterator itemIterator = this.listener.localList.iterator();
    while (itemIterator.hasNext())
    {
      FavoriteItem item = (FavoriteItem)itemIterator.next();
      if (this.listener.remoteList.contains(item.getItemId()))
      {
        // Iterator.remove lets the batch list shrink during the scan without breaking the
        // iteration.
        itemIterator.remove();
        continue;
      }
      this.listener.manager.loadCover(item);
    }
    // Deleted items are dropped from items here. The rest are passed to loadCover and saveItems.
    this.listener.manager.storage.saveItems(this.listener.localList);
    // Success is reported once per batch, before the next fetch. The following fetchArticles
    // reports again, including a final success when no rows remain.
    this.listener.callback.onResult(true, null);
    FavoriteContentManager.fetchArticles(this.listener.manager, this.listener.callback);
  }
}
