/*
 * Holds one chapter of a novel catalog: server JSON fills the annotated fields, and the rest carry
 * download, offline-file and reading state. The pay and short-content fields can be packed into an
 * encrypted JSON string with encodeExtra and restored with decodeExtra, so both methods must use
 * the same keys. isReadable combines the pay status, the purchase flag and the free-read flag, and
 * getContentUrl uses its answer to pick the free or the charged URL prefix.
 */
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
   private boolean isFreeRead = false;
   @JsonName("wordCount")
   public int wordCount;
   public boolean isNew = false;
   // Row id in the book's chapter table.
   public int id;
   // Where the chapter's content lies in the offline file: readFileRange(path, indexStart, indexEnd).
   public int indexStart = 0;
   public int indexEnd = 0;
   // Reading position inside the chapter.
   public int readingIndex = 0;
   public int status = 0;
   public String bookId = "";
   public String volumeName = "";
   public String cdnUrl = "";
   public boolean cached = false;
   // 1 marks the placeholder the reader shows after the last chapter of an unfinished novel.
   public int type = 0;
   public boolean needsRefresh = false;

   public final String getCdnUrl() {
      return this.cdnUrl;
   }

   /**
    * Only a non-empty offline path counts as downloaded; downloadState and downloadProgress are
    * not consulted.
    */
   public final boolean isDownloaded() {
      return !TextUtils.isEmpty(this.offlineFilePath);
   }

   public final void setPayStatus(String payStatus, boolean isFreeRead) {
      this.payStatus = payStatus;
      this.isFreeRead = isFreeRead;
   }

   /**
    * Any one of the three is enough. For example, payStatus "1" with isBuy false and isFreeRead
    * true is readable.
    */
   public final boolean isReadable() {
      return TextUtils.equals(this.payStatus, "0") || this.isBuy || this.isFreeRead;
   }

   /**
    * Serializes the pay and short-content fields to JSON and encrypts the text with NovelUtils.
    * Any exception, from JSON building or from encryption, makes the result null instead of
    * propagating. The keys must stay identical to the ones decodeExtra reads.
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
    * A parse failure happens while the JSONObject is built, before any assignment, so the fields
    * keep their old values. Keys missing from valid JSON take the opt defaults: "", false or 0. A
    * missing payMode therefore becomes "" rather than "0", and the chapter is then readable only
    * when bought or free-read. Only JSONException is caught here.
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
    * A readable chapter always uses the free prefix, even when it was bought; only an unreadable
    * one gets the charged prefix.
    */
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
