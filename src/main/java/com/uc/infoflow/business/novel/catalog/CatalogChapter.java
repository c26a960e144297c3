package com.uc.infoflow.business.novel.catalog;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.json.JsonName;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogChapter {
   @JsonName("chapterName")
   public String chapterName = "";
   @JsonName("chapterId")
   public String chapterId = "";
   public String chapterKey = "";
   @JsonName("chapterOrdid")
   public int chapterOrder = 0;
   @JsonName("chapterUpdateTime")
   public long chapterUpdateTime;
   @JsonName("isBuy")
   public boolean isBuy = false;
   public long expireTime = 0L;
   @JsonName("contUrlSuffix")
   public String contentUrlSuffix;
   public String chargeContentUrlPrefix;
   public String freeContentUrlPrefix;
   public String offlineFilePath = "";
   public int pageCount = 0;
   public int sortIndex = 0;
   public int downloadState;
   public int retryCount;
   public String extraInfo = "";
   public int downloadProgress;
   public int shortContentStartIndex = 0;
   public int shortContentEndIndex = 0;
   @JsonName("shortContUrlSuffix")
   public String shortContentUrlSuffix = "";
   @JsonName("payStatus")
   private String payStatus = "0";
   @JsonName("chapterPrice")
   private String chapterPrice = "0";
   @JsonName("isFreeRead")
   public boolean isFreeRead = false;
   @JsonName("wordCount")
   public int wordCount;
   public boolean isNew = false;
   /** Where the chapter's text lies in the cached content file (set when it was written). */
   public int contentOffset;
   public int contentLength;
   /** Where the chapter's text lies in the book's offline file. */
   public int fileOffset;
   public int fileLength;
   /** The page the reader opens the chapter at. */
   public int pageOffset;
   /** 1 marks a placeholder chapter the reader made itself (not from the catalog). */
   public int type;
   public boolean readable = true;
   public int readStatus;
   public long fileSize;
   public long downloadedSize;
   public boolean needsRefresh;
   /** The key of the catalog chapter this reader chapter refers to. */
   public String chapterRef;
   public String cdnUrl;
   public String bookId;
   public String volumeName;
   public long publishTime;
   public int buyStatus;
   public int payMode;
   /** Whether the chapter's text is in the cached content file. */
   public boolean cached;
   public String checksum;
   public String lastContentUrl;
   public String cachePath;
   /** The row id in the catalog table. */
   public int id;
   public String sourceId;
   public long lastUpdateTime;

   /**
    * A payStatus of "0" marks a free chapter. Otherwise the chapter is readable only if bought or
    * marked free-read.
    */
   public final boolean isReadable() {
      return TextUtils.equals(this.payStatus, "0") || this.isBuy || this.isFreeRead;
   }

   /**
    * Packs the pay-related fields into encrypted JSON. Returns null on any failure. The keys must
    * match those read in decodeExtra.
    */
   public final String encodeExtra() {
      JSONObject json = new JSONObject();

      try {
         json.put("payMode", this.payStatus);
         json.put("hasPayed", this.isBuy);
         json.put("price", this.chapterPrice);
         json.put("cont_suf", this.contentUrlSuffix);
         json.put("shortCtUrl", this.shortContentUrlSuffix);
         json.put("shortCtStartIndex", this.shortContentStartIndex);
         json.put("shortCtEndIndex", this.shortContentEndIndex);
         json.put("isFreeRead", this.isFreeRead);
         String encoded = NovelUtils.m8EncryptToString(json.toString());
         return encoded;
      } catch (JSONException e) {
         return null;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Absent keys reset fields to "", false or 0. A missing payMode therefore makes the chapter
    * unreadable unless it is bought or free-read. Only JSONException is caught, and in that case
    * the fields keep their values.
    */
   public final void decodeExtra(String encoded) {
      try {
         JSONObject json = new JSONObject(NovelUtils.m8DecryptToString(encoded));
         this.payStatus = json.optString("payMode");
         this.isBuy = json.optBoolean("hasPayed");
         this.chapterPrice = json.optString("price");
         this.contentUrlSuffix = json.optString("cont_suf");
         this.shortContentUrlSuffix = json.optString("shortCtUrl");
         this.shortContentStartIndex = json.optInt("shortCtStartIndex");
         this.shortContentEndIndex = json.optInt("shortCtEndIndex");
         this.isFreeRead = json.optBoolean("isFreeRead");
      } catch (JSONException e) {
         ;
      }
   }

   /**
    * The prefix is chosen by readability. A null part is concatenated as the text "null", so a
    * null prefix with suffix "a" gives "nulla".
    */
   /** Whether the chapter's text can be read without the network: cached or in the offline file. */
   public final boolean isDownloaded() {
      return this.cached || !TextUtils.isEmpty(this.offlineFilePath);
   }

   public final String getContentUrl() {
      String prefix;
      if(this.isReadable()) {
         prefix = this.freeContentUrlPrefix;
      } else {
         prefix = this.chargeContentUrlPrefix;
      }

      return prefix + this.contentUrlSuffix;
   }
}
