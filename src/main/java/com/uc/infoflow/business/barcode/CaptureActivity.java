/*
 * Hosts a barcode scanner screen whose real behaviour lives in an ICaptureWorker obtained through
 * CaptureWorkerLoader. onCreate sets up the window, creates the worker and inflates the layout,
 * then each lifecycle, input and result callback is forwarded to the worker when one exists. Touch
 * and key events go to the worker first and reach the default Activity handling only when the
 * worker does not consume them. Closing by finish or Back plays the same exit animation.
 */
package com.uc.infoflow.business.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.uc.base.system.config.SystemConfig;
import com.uc.infoflow.R;
import com.uc.util.base.assistant.ExceptionHandler;

public final class CaptureActivity extends Activity implements View.OnClickListener {
    /**
     * Null when the camera check fails, when loading the worker fails, or before onCreate; every
     * callback checks for null, so the activity still runs without a worker.
     */
    private ICaptureWorker worker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!SystemConfig.isCameraAvailable()) {
            finish();
        } else {
            Window window = getWindow();
            // keep screen on
            window.addFlags(0x80);
            // Full screen stays on unless the caller's intent sets this extra to false.
            boolean fullScreen = getIntent().getBooleanExtra("com.MelvaLor.Barcode.scan.fullScreen", true);
            if (fullScreen) {
                window.addFlags(0x400); // full screen
            }
            // Must come before setContentView, because Android rejects feature requests once
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            worker = CaptureWorkerLoader.createCaptureWorker(this);
            try {
                // If inflation fails, the error is reported and the activity closes before the
                // worker's onCreate runs.
                setContentView(R.layout.capture);
            } catch (Throwable e) {
                ExceptionHandler.processFatalException(e);
                finish();
                return;
            }
            if (worker != null) {
                worker.onCreate(savedInstanceState);
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (worker != null && worker.dispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        if (worker != null) {
            worker.onResume();
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        if (worker != null) {
            worker.onPause();
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (worker != null) {
            worker.onDestroy();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (worker != null && worker.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (worker != null) {
            worker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onClick(View v) {
        if (worker != null) {
            worker.onClick(v);
        }
    }

    @Override
    public final void finish() {
        // Back also goes through here, so every close path swaps the default transition for the
        // zoom-in and slide-out pair.
        super.finish();
        overridePendingTransition(R.anim.window_zoom_in, R.anim.slide_out_to_right);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }
}
