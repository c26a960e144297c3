/*
 * Callback contract that CaptureActivity forwards its lifecycle, input and result events to; a
 * true return from the boolean methods tells the activity the event was consumed, so its default
 * handling is skipped.
 */
package com.uc.infoflow.business.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public interface ICaptureWorker {
    boolean onKeyDown(int keyCode, KeyEvent event);

    // 返回boolean值，表示是否已经消耗了这个事件
    boolean dispatchTouchEvent(MotionEvent event);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onClick(View v);
}
