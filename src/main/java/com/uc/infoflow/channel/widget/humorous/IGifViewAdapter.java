/*
 * Contract for a view that shows a GIF from a URL and a local file.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

import java.io.File;

public interface IGifViewAdapter {
	View getView();
	void setGifViewSize(int width, int height);
	void setGifResource(String url, File file);
}
