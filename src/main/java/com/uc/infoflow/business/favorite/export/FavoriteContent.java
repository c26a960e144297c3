/*
 * Favorite payload built around an `ArticleInfo`: most setters write straight through to the
 * article, while `childCount`, `favoriteType` and `imageList` are kept alongside it.
 * `toJsonWithExtras` merges those extras into the article's own JSON. The article's image list
 * doubles as the icon store, with the first image serving as the icon.
 */
package com.uc.infoflow.business.favorite.export;

import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.application.infoflow.model.bean.image.ImageInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteContent
{
    public ArticleInfo article = new ArticleInfo();
    public int childCount;
    public int favoriteType;
    public String imageList;

    public final String toJsonWithExtras()
    {
        JSONObject jsonRet = article.toJson();
        try
        {
            // Extras are added only inside an existing "data" object; if the article JSON has
            // none, they are left out.
            JSONObject dataObj = jsonRet.optJSONObject("data");
            if (dataObj != null)
            {
                dataObj.put("favorite_type", favoriteType);
                dataObj.put("image_list", imageList);
                dataObj.put("child_count", childCount);
            }
        }
        catch (JSONException e)
        {
        }
        return jsonRet.toString();
    }

    /** Returns the url of the first image, or an empty string. */
    public final String getIconUrl()
    {
        if (article.images != null && article.images.size() > 0)
        {
            ImageInfo image = (ImageInfo) article.images.get(0);
            // A null first entry also falls through to "", without looking at later images.
            if (image != null)
            {
                return image.url;
            }
        }
        return "";
    }

    public final void addImageUrl(String url)
    {
        ImageInfo image = new ImageInfo();
        image.url = url;
        // The list is created lazily and appended to, so repeated calls accumulate entries instead
        // of replacing the icon.
        if (article.images == null)
        {
            article.images = new ArrayList<>();
        }
        article.images.add(image);
    }

    public final void setTitle(String title)
    {
        article.mTitle = title;
    }

    public final void setUrl(String url)
    {
        article.url = url;
    }

    public final void setSource(String source)
    {
        article.source = source;
    }

    public final void setOriginalUrl(String original)
    {
        article.originalUrl = original;
    }

    public final void setTimestamp(long time)
    {
        article.timestamp = time;
    }

    public final void setShowType(int showType)
    {
        article.showType = showType;
    }

    public final void setCoverUrl(String coverUrl)
    {
        article.coverUrl = coverUrl;
    }

    public final String getCoverUrl()
    {
        return article.coverUrl;
    }

    public final void setStyleType(int styleType)
    {
        article.styleType = styleType;
    }

    public final void setArticleId(String articleId)
    {
        article.articleId = articleId;
    }
}
