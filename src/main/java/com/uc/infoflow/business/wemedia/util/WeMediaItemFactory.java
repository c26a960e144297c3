/*
 * Builds homepage items from up to three candidate titles and an image URL, picks the displayable
 * string of a WeMediaMessage by its display type, and makes a pressed-state background drawable.
 * createHomeItem settles which inputs are present and passes the chosen title to one of two
 * private helpers, one for text with an image and one for text only.
 */
package com.uc.infoflow.business.wemedia.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.business.wemedia.bean.WeMediaMessage;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;
import com.uc.infoflow.business.wemedia.homepage.model.ImageData;
import com.uc.infoflow.business.wemedia.homepage.model.TextData;
import com.uc.infoflow.business.wemedia.homepage.model.TextImageData;
import com.uc.util.base.string.StringUtils;

public final class WeMediaItemFactory {
  /**
   * Tries titles in the order title3, title, title2 and takes the first non-empty one. With an
   * image that title gives TextImageData, with no title the image alone gives ImageData, with no
   * image the title gives TextData, and when all four strings are empty the result is null. The
   * link is never checked and is passed through as given. Example: title3 empty, title "A", image
   * "u" gives TextImageData("A", "u", link).
   */
  public static HomeItem createHomeItem(
      String title,
      String title2,
      String title3,
      String imageUrl,
      String link) {

    boolean hasTitle = StringUtils.isNotEmpty(title);
    boolean hasTitle2 = StringUtils.isNotEmpty(title2);
    boolean hasTitle3 = StringUtils.isNotEmpty(title3);
    boolean hasImage = StringUtils.isNotEmpty(imageUrl);

    // The image checks come before the text-only checks, so any non-empty image URL yields an item
    // that includes the image.
    if (hasTitle3 && hasImage) {
      return createHomeLinkItem(title3, imageUrl, link);
    }

    if (hasTitle && hasImage) {
      return createHomeLinkItem(title, imageUrl, link);
    }

    if (hasTitle2 && hasImage) {
      return createHomeLinkItem(title2, imageUrl, link);
    }

    if (hasImage) {
      return StringUtils.isNotEmpty(imageUrl) ? new ImageData(imageUrl, link) : null;
    }

    if (hasTitle3) {
      return createHomeFallbackItem(title3, link);
    }

    if (hasTitle) {
      return createHomeFallbackItem(title, link);
    }

    if (hasTitle2) {
      return createHomeFallbackItem(title2, link);
    }

    return null;
  }

  /**
   * Returns null for an empty title; createHomeItem calls it only after checking the title is not
   * empty.
   */
  private static HomeItem createHomeFallbackItem(String title, String link) {
    return StringUtils.isNotEmpty(title) ? new TextData(title, link) : null;
  }

  /**
   * Needs both strings non-empty, otherwise null; createHomeItem checks both before calling.
   */
  private static HomeItem createHomeLinkItem(String title, String imageUrl, String link) {
    return StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(imageUrl) ?
        new TextImageData(title, imageUrl, link) : null;
  }

  /**
   * Display types 0 to 2 use the text, 20000 uses the image url, any other type or a null message gives
   * null.
   */
  public static String getMessageText(WeMediaMessage message) {
    String stateText = null;
    if (null != message) {
      // Both bounds are inclusive: 0, 1 and 2 read textContent, while 3 or -1 fall through to the
      // 20000 test and then give null.
      if (message.displayType <= 2 && message.displayType >= 0) {
        stateText = message.textContent;
      } else if (20000 == message.displayType) {
        stateText = message.imageUrl;
      }
    }
    return stateText;
  }

  public static Drawable createPressDrawable() {
    // Built from a transparent colour and the theme colour named default_gray10, looked up through
    // ResTools on each call.
    return CustomizedUiUtils.getPressStateListDrawable(Color.TRANSPARENT, ResTools.getColor("default_gray10"));
  }
}
