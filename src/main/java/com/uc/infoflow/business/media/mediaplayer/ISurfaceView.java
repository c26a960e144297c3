/*
 * Abstraction over the surface a video is drawn on, set up either with a SurfaceHolder callback or
 * with a TextureView listener, and then sized and laid out like a view.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

public interface ISurfaceView {
	public void init(SurfaceHolder.Callback callback);

	public void init(TextureView.SurfaceTextureListener surfaceTextureListener);

	public View getView();

	public void setIsTop(boolean isTop);

	public void setVisibility(int visibility);
	
	public int getMeasuredWidth();
	
	public int getMeasuredHeight();
	
	public void layout(int l, int t, int r, int b);
	
	public void setVideoViewSize(int layoutW, int layoutH);
}
