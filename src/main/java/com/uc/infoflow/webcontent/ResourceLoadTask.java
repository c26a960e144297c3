/*
 * Reads the three scripts listed in WebJsBridge.jsFiles into its static strings by index (0
 * bridge, 1 collection, 2 load-more). It then sets resourcesLoaded so that runJs starts sending.
 */
package com.uc.infoflow.webcontent;

import com.uc.framework.resources.ResourceFile;
import com.uc.framework.resources.ResourceUtil;

import java.io.InputStream;

final class ResourceLoadTask implements Runnable {
  final WebJsBridge owner;
  ResourceLoadTask(WebJsBridge webJsBridge) {
    owner = webJsBridge;
  }
  @Override
  public final void run() {
    try {
      for (int i = 0; i < WebJsBridge.jsFiles.length; i++) {
        InputStream stream = new ResourceFile(WebJsBridge.jsFiles[i]).getInputStream();
        byte[] readStream = ResourceUtil.readStream(stream);
        // A null read leaves that string at its earlier value, which starts as empty.
        if (readStream != null) {
          if (i == 0) {
            WebJsBridge.bridgeJs = new String(readStream);
          } else if (i == 1) {
            WebJsBridge.collectionJs = new String(readStream);
          } else if (i == 2) {
            WebJsBridge.loadMoreJs = new String(readStream);
          }
        }
      }
      System.gc();
    } catch (Exception e) {
    }
    // This is reached even when a read throws, which stops the remaining files. runJs then sends
    // whatever scripts did load.
    WebJsBridge.resourcesLoaded = true;
  }
}
