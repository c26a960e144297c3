/*
 * Returns per-edition platform identifiers and an edition flag by comparing one edition string
 * against "qiqu", "audio" and "video". Each getter stands alone and keeps no state. getWxAppId,
 * getAltAppId, getSignatureHash and getPushAppId fold the three comparisons into one boolean.
 * getQqAppId, getAppId and getAppSecret test the editions in turn and give each its own branch.
 */
package com.uc.infoflow;

import com.uc.util.base.string.StringUtils;

public final class AppKeys {
   /**
    * The three comparisons run in order and stop at the first match. isVariant ends true when any
    * of them matches, which selects the first value; otherwise the second value is returned.
    */
   public static String getWxAppId() {
      boolean matched = StringUtils.equals("", "qiqu");
      boolean isVariant = matched;
      if (!matched) {
         matched = StringUtils.equals("", "audio");
         isVariant = matched;
         if (!matched) {
            isVariant = StringUtils.equals("", "video");
         }
      }

      String value;
      if (isVariant) {
         value = "YOUR_WECHAT_APP_ID";
      } else {
         value = "YOUR_WECHAT_APP_ID";
      }

      return value;
   }

   /**
    * The first matching edition decides the value, checked top to bottom. When none matches, the
    * final else supplies the default.
    */
   public static String getQqAppId() {
      String value;
      if (StringUtils.equals("", "qiqu")) {
         value = "YOUR_QQ_APP_ID_QIQU";
      } else if (StringUtils.equals("", "audio")) {
         value = "YOUR_QQ_APP_ID";
      } else if (StringUtils.equals("", "video")) {
         value = "YOUR_QQ_APP_ID";
      } else {
         value = "YOUR_QQ_APP_ID";
      }

      return value;
   }

   /**
    * Uses the same any-of-three test as getWxAppId before choosing between two values.
    */
   public static String getAltAppId() {
      boolean matched = StringUtils.equals("", "qiqu");
      boolean isVariant = matched;
      if (!matched) {
         matched = StringUtils.equals("", "audio");
         isVariant = matched;
         if (!matched) {
            isVariant = StringUtils.equals("", "video");
         }
      }

      String value;
      if (isVariant) {
         value = "YOUR_ALT_APP_ID";
      } else {
         value = "YOUR_ALT_APP_ID";
      }

      return value;
   }

   public static String getSignatureHash() {
      boolean matched = StringUtils.equals("", "qiqu");
      boolean isVariant = matched;
      if (!matched) {
         matched = StringUtils.equals("", "audio");
         isVariant = matched;
         if (!matched) {
            isVariant = StringUtils.equals("", "video");
         }
      }

      String value;
      if (isVariant) {
         value = "YOUR_SIGNATURE_HASH";
      } else {
         value = "YOUR_SIGNATURE_HASH";
      }

      return value;
   }

   /**
    * Same any-of-three test as getWxAppId, so all three editions share one branch and everything
    * else takes the other.
    */
   public static String getPushAppId() {
      boolean matched = StringUtils.equals("", "qiqu");
      boolean isVariant = matched;
      if (!matched) {
         matched = StringUtils.equals("", "audio");
         isVariant = matched;
         if (!matched) {
            isVariant = StringUtils.equals("", "video");
         }
      }

      String value;
      if (isVariant) {
         value = "YOUR_PUSH_APP_ID";
      } else {
         value = "YOUR_PUSH_APP_ID";
      }

      return value;
   }

   /**
    * One value per edition with a default in the final else, tested in the same order as
    * getQqAppId; getAppSecret follows the same layout.
    */
   public static String getAppId() {
      String value;
      if (StringUtils.equals("", "qiqu")) {
         value = "YOUR_APP_ID_QIQU";
      } else if (StringUtils.equals("", "audio")) {
         value = "YOUR_APP_ID_AUDIO";
      } else if (StringUtils.equals("", "video")) {
         value = "YOUR_APP_ID_VIDEO";
      } else {
         value = "YOUR_APP_ID";
      }

      return value;
   }

   public static String getAppSecret() {
      String value;
      if (StringUtils.equals("", "qiqu")) {
         value = "YOUR_APP_SECRET_QIQU";
      } else if (StringUtils.equals("", "audio")) {
         value = "YOUR_APP_SECRET_AUDIO";
      } else if (StringUtils.equals("", "video")) {
         value = "YOUR_APP_SECRET_VIDEO";
      } else {
         value = "YOUR_APP_SECRET";
      }

      return value;
   }

   /**
    * Only the qiqu edition gets "2"; every other edition, including an unmatched one, gets an
    * empty string.
    */
   public static String getEditionFlag() {
      String value;
      if (StringUtils.equals("", "qiqu")) {
         value = "2";
      } else {
         value = "";
      }

      return value;
   }
}
