/*
 * Resolves four install-time values (bid, channel, btype and bmode) and serves them by key through
 * getConfigString. In the main process, the first call with an empty cache runs the whole
 * resolution. It tries the saved data-dir configinfo, and if that fails or ChannelManager is not
 * valid, falls back to a browser hand-off file, config.ini, a bundled configinfo and any
 * ChannelManager override, then writes the result back encoded. setValue stores each value both in
 * the cache and in KeyValueStore, and getValue reads the cache in the main process and
 * KeyValueStore elsewhere.
 */
package com.uc.infoflow;

import android.text.TextUtils;

import com.uc.app.AppPaths;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.framework.resources.ResourceFile;
import com.uc.framework.resources.ResourceUtil;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.channel.ChannelManager;
import com.uc.model.KeyValueStore;
import com.uc.util.base.system.ProcessUtil;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.string.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigManager {
   /**
    * Bid and channel taken from the browser hand-off file. They stay unset until getConfigString
    * reads that file and are replaced by a ChannelManager override.
    */
   private String bid;
   private String channel;
   /**
    * Main-process copy of the four stored values, keyed by name. Its emptiness is what triggers
    * resolution in getConfigString, so once any value is stored, resolution does not run again for
    * this instance.
    */
   private HashMap valueCache;
   /**
    * Fixed at construction. It decides whether getConfigString may resolve values and whether
    * getValue reads the cache or KeyValueStore.
    */
   private boolean isMainProcess;

   private ConfigManager() {
      this.valueCache = new HashMap();
      this.isMainProcess = ProcessUtil.isMainProcess(AppContext.getApplicationContext());
   }

   /**
    * Returns true only when the data-dir configinfo exists, decodes to non-empty bytes and parses
    * as JSON. Missing keys are stored as empty strings because optString returns "" for them. A
    * false return leaves the cache untouched.
    */
   private boolean loadConfigInfoFile() {
      boolean loaded = false;
      if ((new File(AppPaths.getDataDir() + "configinfo")).exists()) {
         byte[] data = ResourceUtil.readBytes((new ResourceFile(AppPaths.getDataDir() + "configinfo")).getInputStream());
         if (data != null && data.length > 0) {
            data = M8EncryptionHandler.m8Decode(data, M8EncryptionHandler.COMMON_M8_KEY);
            if (data != null && data.length > 0) {
               String json = new String(data);

               try {
                  JSONObject object = new JSONObject(json);
                  this.setValue("bid", object.optString("bid"));
                  this.setValue("channel", object.optString("channel"));
                  this.setValue("btype", object.optString("btype"));
                  this.setValue("bmode", object.optString("bmode"));
                  loaded = true;
               } catch (JSONException e) {
                  ExceptionHandler.processFatalException(e);
               }
            }
         }
      }

      return loaded;
   }

   /**
    * Reads key=value lines from UCNewsApp/config.ini and stores bid, ch (as channel), btype and
    * bmode. Other keys are ignored, and a later duplicate line overwrites an earlier one. Nothing
    * happens if the resource cannot be opened.
    */
   private void loadConfigIni() {
      InputStreamReader reader = null;
      InputStream inputStream = new ResourceFile("UCNewsApp/config.ini").getInputStream();
      if (inputStream != null) {
         BufferedReader bufferedReader = null;

         try {
            reader = new InputStreamReader(inputStream, "utf-8");
            bufferedReader = new BufferedReader(reader);
            String configBid = "";
            String configChannel = "";
            int bidSource = -1;

            while (true) {
               String line = bufferedReader.readLine();
               if (line == null) {
                  break;
               }

               // Lines without '=' or with an empty value are skipped, because "bid=" splits to
               // one part once split drops trailing empty strings. Only the text between the first
               // and second '=' is used, so "bid=a=b" stores "a".
               String[] parts = line.split("=");
               if (parts != null && parts.length >= 2) {
                  if ("bid".equals(parts[0])) {
                     // a bid of "999" gives way to the bid handed over by the browser
                     if (StringUtils.isNotEmpty(this.bid) && "999".equals(parts[1])) {
                        this.setValue("bid", this.bid);
                        // bidSource records where the stored bid came from: 1 for the browser's, 0
                        // for the ini value, and -1 if no bid line was seen. The last bid line
                        // decides it.
                        bidSource = 1;
                     } else {
                        this.setValue("bid", parts[1]);
                        bidSource = 0;
                     }

                     // The raw ini value is what gets reported, even when the browser's bid was
                     // stored instead.
                     configBid = parts[1];
                  } else if ("ch".equals(parts[0])) {
                     // The substitution test looks at the browser bid, not the channel. So
                     // "ch=999" with a browser bid stores this.channel, which stays unset if the
                     // hand-off file held no second part.
                     if (StringUtils.isNotEmpty(this.bid) && "999".equals(parts[1])) {
                        this.setValue("channel", this.channel);
                     } else {
                        this.setValue("channel", parts[1]);
                     }

                     configChannel = parts[1];
                  } else if ("btype".equals(parts[0])) {
                     this.setValue("btype", parts[1]);
                  } else if ("bmode".equals(parts[0])) {
                     this.setValue("bmode", parts[1]);
                  }
               }
            }

            // Using the browser's bid sets the reporter's silentDownStarted flag before the
            // outcome is reported.
            if (bidSource == 1) {
               InfoFlowStatReporter.getInstance().silentDownStarted = true;
            }

            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportNeedWrite(configBid, configChannel, bidSource);
         } catch (Exception e) {
            // Any read failure goes to the fatal exception handler; values stored before the
            // failure remain in place.
            ExceptionHandler.processFatalException(e);
         } finally {
            // Closed in finally, outermost reader first, whether or not reading succeeded.
            IoUtils.safeClose(bufferedReader);
            IoUtils.safeClose(reader);
            IoUtils.safeClose(inputStream);
         }
      }

   }

   /**
    * Returns the value for key and never resolves outside the main process. If the saved
    * configinfo loads and ChannelManager is valid, that load alone fills the cache; otherwise the
    * fallback chain below runs.
    */
   public final String getConfigString(String key) {
      if (this.isMainProcess && this.valueCache.size() <= 0) {
         ChannelManager.init();
         // Short-circuit order matters here. loadConfigInfoFile runs first and fills the cache
         // even when ChannelManager then proves invalid, and a filled cache makes the bundled
         // configinfo step below skip.
         if (!this.loadConfigInfoFile() || !ChannelManager.isValid()) {
            // bid and channel handed over by the browser; the file is removed once read
            File browserConfig = new File(ResourceFile.getSDCardPath() + "/UCNewsApp/browser_configinfo");
            if (browserConfig.exists()) {
               byte[] data = ResourceUtil.readBytes(new ResourceFile(ResourceFile.getSDCardPath()
                     + "/UCNewsApp/browser_configinfo").getInputStream());
               if (data != null && data.length > 0) {
                  byte[] decoded = M8EncryptionHandler.m8Decode(data, M8EncryptionHandler.COMMON_M8_KEY);
                  if (decoded != null && decoded.length > 0) {
                     String json = new String(decoded);

                     try {
                        String browserBid = new JSONObject(json).optString("bid");
                        // Anything from the first '?' on is cut off, then the rest is split on
                        // '/', with the first part taken as bid and the second as channel. A '?'
                        // at index 0 is not cut.
                        String[] parts = StringUtils.split(StringUtils.isNotEmpty(browserBid)
                              && browserBid.indexOf("?") > 0 ? browserBid.substring(0, browserBid.indexOf("?")) : browserBid, "/");
                        if (parts.length > 0) {
                           this.bid = parts[0];
                        }

                        if (parts.length > 1) {
                           this.channel = parts[1];
                        }
                     } catch (JSONException e) {
                        ExceptionHandler.processFatalException(e);
                     } finally {
                        // Once the hand-off file has been read it is deleted on every path,
                        // whether or not it decoded and parsed, so its values are picked up only
                        // once.
                        browserConfig.delete();
                     }
                  } else {
                     browserConfig.delete();
                  }
               } else {
                  browserConfig.delete();
               }
            }

            // config.ini is read after the hand-off file so its "999" entries can defer to the
            // browser's bid and channel.
            this.loadConfigIni();
            // The bundled configinfo is only a fallback for when no earlier step stored anything.
            // It applies the same "999" substitution and reports bidSource 1 or 0 the same way
            // config.ini does.
            if (this.valueCache.size() <= 0) {
               byte[] data = ResourceUtil.readBytes(new ResourceFile("UCNewsApp/config/configinfo").getInputStream());
               if (data != null && data.length > 0) {
                  byte[] decoded = M8EncryptionHandler.m8Decode(data, M8EncryptionHandler.COMMON_M8_KEY);
                  if (decoded != null && decoded.length > 0) {
                     String json = new String(decoded);

                     try {
                        JSONObject object = new JSONObject(json);
                        if (StringUtils.isNotEmpty(this.bid) && "999".equals(object.optString("bid"))) {
                           this.setValue("bid", this.bid);
                           this.setValue("channel", this.channel);
                           InfoFlowStatReporter.getInstance();
                           InfoFlowStatReporter.reportNeedWrite(object.optString("bid"), object.optString("channel"), 1);
                           InfoFlowStatReporter.getInstance().silentDownStarted = true;
                        } else {
                           this.setValue("bid", object.optString("bid"));
                           this.setValue("channel", object.optString("channel"));
                           InfoFlowStatReporter.getInstance();
                           InfoFlowStatReporter.reportNeedWrite(object.optString("bid"), object.optString("channel"), 0);
                        }

                        this.setValue("btype", object.optString("btype"));
                        this.setValue("bmode", object.optString("bmode"));
                     } catch (JSONException e) {
                        ExceptionHandler.processFatalException(e);
                     }
                  }
               }
            }

            // An override from ChannelManager replaces bid and channel from every earlier source,
            // in both the fields and the stored values.
            if (ChannelManager.hasOverride()) {
               this.channel = ChannelManager.overrideInfo.channel;
               this.bid = ChannelManager.overrideInfo.bid;
               this.setValue("bid", ChannelManager.overrideInfo.bid);
               this.setValue("channel", ChannelManager.overrideInfo.channel);
            }

            // The resolved values are saved back encoded so a later start can load them through
            // loadConfigInfoFile. putOpt skips null values, so a value that was never stored is
            // left out of the JSON.
            File configFile = FileUtils.createNewFile(AppPaths.getDataDir() + "configinfo");
            JSONObject object = new JSONObject();
            FileOutputStream stream = null;

            try {
               object.putOpt("bid", this.getValue("bid"));
               object.putOpt("channel", this.getValue("channel"));
               object.putOpt("btype", this.getValue("btype"));
               object.putOpt("bmode", this.getValue("bmode"));
               byte[] encoded = M8EncryptionHandler.m8Encode(object.toString().getBytes(),
                     M8EncryptionHandler.COMMON_M8_KEY);
               // An empty encode result, or any exception, reports the write with "0". A
               // successful write reports the stored bid prefix alongside this.bid.
               if (encoded == null || encoded.length <= 0) {
                  InfoFlowStatReporter.getInstance();
                  InfoFlowStatReporter.reportWriteBid(this.bid, "0");
               } else {
                  stream = new FileOutputStream(configFile);
                  stream.write(encoded);
                  InfoFlowStatReporter.getInstance();
                  InfoFlowStatReporter.reportWriteBid(this.bid, this.getValue("bid"));
               }
            } catch (Exception e) {
               InfoFlowStatReporter.getInstance();
               InfoFlowStatReporter.reportWriteBid(this.bid, "0");
               ExceptionHandler.processFatalException(e);
            } finally {
               IoUtils.safeClose(stream);
            }
         }
      }

      // Reads through getValue, so a bid comes back as its prefix only.
      String value = DeprecatedUtils.getNotNullString(this.getValue(key));
      new StringBuilder("getConfigString key : ").append(DeprecatedUtils.getNotNullString(key)).append(" value : ")
            .append(DeprecatedUtils.getNotNullString(value));
      return value;
   }

   /**
    * Only bid, channel, btype and bmode are accepted; each is written to its own fixed
    * KeyValueStore key and then to the cache. Empty or other keys are ignored.
    */
   private void setValue(String key, String value) {
      boolean known = false;
      if (!TextUtils.isEmpty(key)) {
         if ("bid".equals(key)) {
            KeyValueStore.setStringValue("969158FB3F5FBFB5C11888CFDB6D9F6A", value);
            known = true;
         } else if ("channel".equals(key)) {
            KeyValueStore.setStringValue("F92E161FD470912665334DB58D74F8F3", value);
            known = true;
         } else if ("btype".equals(key)) {
            KeyValueStore.setStringValue("F97AAFB9D11BFEFA042AF4BB6B526AA8", value);
            known = true;
         } else if ("bmode".equals(key)) {
            KeyValueStore.setStringValue("85B48F09B3FB99840B95733ADD354342", value);
            known = true;
         }

         if (known) {
            this.valueCache.put(key, value);
         }
      }

   }

   /**
    * Returns the part of rawBid before the first '/', after dropping everything from the first '?'
    * on; "abc/def?x=1" gives "abc". Null or empty input gives null, a leading '/' gives an empty
    * prefix, and a '?' at index 0 is kept, so "?a/b" gives "?a".
    */
   private static String parseBidPrefix(String rawBid) {
      String prefix;
      if (!StringUtils.isEmpty(rawBid)) {
         String path = rawBid;
         if (StringUtils.isNotEmpty(rawBid)) {
            path = rawBid;
            if (rawBid.indexOf("?") > 0) {
               path = rawBid.substring(0, rawBid.indexOf("?"));
            }
         }

         String[] parts = path.split("/");
         prefix = null;
         if (parts.length > 0) {
            prefix = parts[0];
         }
      } else {
         prefix = null;
      }

      return prefix;
   }

   /**
    * Main-process reads come from the cache, so they see only what this instance stored and give
    * null for a value never set. Other processes read KeyValueStore with "" as the default. Empty
    * or unknown keys give "".
    */
   private String getValue(String key) {
      String value;
      if (TextUtils.isEmpty(key)) {
         value = "";
      } else if ("bid".equals(key)) {
         if (this.isMainProcess) {
            value = parseBidPrefix((String)this.valueCache.get(key));
         } else {
            value = parseBidPrefix(KeyValueStore.getStringValue("969158FB3F5FBFB5C11888CFDB6D9F6A", ""));
         }
      } else if ("channel".equals(key)) {
         if (this.isMainProcess) {
            value = (String)this.valueCache.get(key);
         } else {
            value = KeyValueStore.getStringValue("F92E161FD470912665334DB58D74F8F3", "");
         }
      } else if ("btype".equals(key)) {
         if (this.isMainProcess) {
            value = (String)this.valueCache.get(key);
         } else {
            value = KeyValueStore.getStringValue("F97AAFB9D11BFEFA042AF4BB6B526AA8", "");
         }
      } else if ("bmode".equals(key)) {
         if (this.isMainProcess) {
            value = (String)this.valueCache.get(key);
         } else {
            value = KeyValueStore.getStringValue("85B48F09B3FB99840B95733ADD354342", "");
         }
      } else {
         value = "";
      }

      return value;
   }

   /**
    * Used by InstanceHolder; the byte argument is ignored.
    */
   ConfigManager(byte unused) {
      this();
   }

   public static ConfigManager getInstance() {
      return InstanceHolder.getInstance();
   }

   public static final class InstanceHolder {
      /**
       * Built when InstanceHolder is first initialized on the first getInstance call, so the
       * main-process check runs once at that point.
       */
      private static final ConfigManager instance = new ConfigManager((byte) 0);

      public static ConfigManager getInstance() {
         return instance;
      }
   }
}
