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
    // Each article that matches an item is removed from the response list, so each article fills
    // at most one item.
    List localList = (List)this.response.data;
    Iterator localIterator = this.listener.localList.iterator();
    while (localIterator.hasNext())
    {
      FavoriteItem localFavoriteItem = (FavoriteItem)localIterator.next();
      Iterator localArticleIterator = localList.iterator();
      while (localArticleIterator.hasNext())
      {
        Article localArticle = (Article)localArticleIterator.next();
        if (TextUtils.equals(localFavoriteItem.getItemId(), localArticle.getId()))
        {
          ArticleInfo localArticleInfo = new ArticleInfo();
          localArticleInfo.parseFrom(localArticle);
          localFavoriteItem.data.article = localArticleInfo;
          FavoriteContent localFavoriteData = localFavoriteItem.data;
          List localPictures = null;
          // If the article has no images, localPictures stays null and is still passed to
          // convertPictures, which replaces any earlier images.
          if ((localArticle != null) && (localArticle.getDetail().images != null) && (!localArticle.getDetail().images.isEmpty()))
          {
            localPictures = new ArrayList();
            Iterator localImageIterator = localArticle.getDetail().images.iterator();
            while (localImageIterator.hasNext())
            {
              ArticleImage localArticleImage = (ArticleImage)localImageIterator.next();
              if (localArticleImage != null)
              {
                PicItem localPicItem = new PicItem();
                localPicItem.setUrl(localArticleImage.url);
                localPicItem.setDescription(localArticleImage.description);
                localPicItem.setWidth(localArticleImage.width);
                localPicItem.setHeight(localArticleImage.height);
                localPicItem.setType(localArticleImage.type);
                localPictures.add(localPicItem);
              }
            }
          }
          localFavoriteData.imageList = FavoriteSerializer.serializeList(localPictures);
          this.listener.remoteList.remove(localFavoriteItem.getItemId());
          localList.remove(localArticle);
          break;
        }
      }
    }
    // Ids still here had no matching article in the response. Their items are deleted from
    // storage.
    if (!this.listener.remoteList.isEmpty())
    {
      Iterator localIdIterator = this.listener.remoteList.iterator();
      while (localIdIterator.hasNext())
        this.listener.manager.storage.removeItem((String)localIdIterator.next());
    }
    Iterator localItemIterator = this.listener.localList.iterator();
    while (localItemIterator.hasNext())
    {
      FavoriteItem localItem = (FavoriteItem)localItemIterator.next();
      if (this.listener.remoteList.contains(localItem.getItemId()))
      {
        localItemIterator.remove();
        continue;
      }
      this.listener.manager.loadCover(localItem);
    }
    // Deleted items are dropped from items here. The rest are passed to loadCover and saveItems.
    this.listener.manager.storage.saveItems(this.listener.localList);
    this.listener.callback.onResult(true, null);
    // After each batch is saved, the next 15 are requested. The chain stops only when the query
    // returns nothing, and the callback fires once per batch plus once at the end.
    FavoriteContentManager.fetchArticles(this.listener.manager, this.listener.callback);
  }
}
