/*
 * Applies the stored preference to load images only on Wi-Fi. The flag it derives is true only
 * when the preference is on and the device is not on Wi-Fi at that moment. The flag goes either to
 * the WebView settings or to UC image quality, depending on the WebView core type, and is always
 * copied to the feed image loader's enabledFlag. The method needs to be called again after a
 * network change for the flag to follow.
 */
package com.uc.infoflow.channel.util;

import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.webcontent.webwindow.WebViewFactory;
import com.uc.infoflow.webcontent.webwindow.WebViewSettingHelper;
import com.uc.infoflow.webcontent.webwindow.WebViewSettings;
import com.uc.model.KeyValueStore;
import com.uc.webview.export.extension.UCSettings;

public final class ImageLoadSettings {

	public static void applyImageQualitySettings() {
		// The preference defaults to false, so with nothing stored the flag is false and quality
		// value 2 is used.
		boolean onlyLoadImageOnWiFi = KeyValueStore.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false);
		boolean isOnlyLoadImage = onlyLoadImageOnWiFi && !NetworkUtil.isWifiNetwork();
		if (WebViewFactory.getCoreType() == 2) {
			WebViewSettings settings = WebViewSettingHelper.getInstance().getSettings(); 
			// Core type 2 takes the flag through pluginsEnabled instead of an image-quality
			// setting.
			settings.pluginsEnabled = isOnlyLoadImage;
			WebViewSettingHelper.getInstance().applySettings(settings);
		} else {
			// Quality 0 while the flag is set, otherwise 2.
			UCSettings.setImageQuality(!isOnlyLoadImage ? 2 : 0);
		}
		InfoFlowImageLoader.getInstance().enabledFlag = isOnlyLoadImage;
	}
}
