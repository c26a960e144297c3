/*
 * Drives the barcode capture screen. onResume opens the camera. surfaceCreated builds a
 * CaptureHandler once the preview surface exists, and onPause tears it down, so these three
 * callbacks must run in that order. Besides live scanning, the user can pick a gallery picture:
 * its returned intent is routed to the capture handler, and lazily inflated local-scan views are
 * shown while it decodes. Shared flags such as pickingLocalImage, pendingLocalImage and
 * localViewsInflated decide which views are visible and whether a picked intent still has to be
 * delivered. It also builds the signed search URL for a decoded code and finishes the activity
 * with a result code.
 */
package com.uc.external.barcode.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.external.barcode.BarcodeResult;
import com.uc.external.barcode.client.android.camera.CameraManager;
import com.uc.external.barcode.client.android.camera.CameraManagerInterface;
import com.uc.external.barcode.common.AsyncTask;
import com.uc.framework.NovelHandler;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.dialog.MessageDialog;
import com.uc.infoflow.R;
import com.uc.infoflow.business.barcode.ICaptureWorker;
import com.uc.infoflow.business.share.ClipboardHelper;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.DigestUtils;

import java.io.UnsupportedEncodingException;

public final class CaptureController implements SurfaceHolder.Callback, ICaptureWorker {

    final Activity activity;

    CaptureHandler captureHandler;
    /**
     * Holds the result on screen; resetToScanning clears it, and the back key checks it to choose
     * between returning to scanning and leaving.
     */
    BarcodeResult lastResult;
    /**
     * True between surfaceCreated and surfaceDestroyed; it stops surfaceCreated from repeating the
     * camera setup, and onPause removes the surface callback only while it is false.
     */
    boolean hasSurface;

    private IntentSource intentSource;

    private Intent localIntent = null;
    InactivityTimer inactivityTimer = null;
    private SurfaceView surfaceView;

    /**
     * -1 means no start time has been taken yet; markStartTime fills it only once.
     */
    private long startTime = -1;
    boolean timeRecorded = false;

    Bitmap pendingBitmap = null;
    private BarcodeResult pendingResult;
    /**
     * Recreated on every onResume and its driver closed in onPause, so it is only usable between
     * the two.
     */
    CameraManagerInterface cameraManager;

    View localScanView;

    private boolean localPickFailed;

    /**
     * Set when the picker is launched and cleared once the picked intent reaches a capture
     * handler; if none existed yet, configureCamera replays the intent later.
     */
    boolean pendingLocalImage;
    /**
     * Marks a gallery pick in progress: onResume then keeps the local-scan views, onClick refuses
     * a second picker, and DecodeHandler drops camera frames.
     */
    boolean pickingLocalImage;

    View scanFailView;

    ImageView selectedPicView;

    View scanningView;

    int maskColor;

    View statusView;

    ViewfinderView viewfinderView;

    RotateView loadingView;

    View operatingView;

    /**
     * Every local-scan view field stays null until this is true, so each use of them checks it
     * first.
     */
    boolean localViewsInflated;

    int viewState = 1;
    private AsyncTask searchTask;
    private String resultSeparator = "^^|^^";
    private View resultView;

    /**
     * Shows a one-button dialog titled with the app name; both the button listener and the button
     * bar callback are bound to this controller, so dialog actions route back to it.
     */
    static void showMessageDialog(CaptureController controller, String message) {
        Activity activity = controller.activity;
        MessageDialog dialog = MessageDialog.create(activity,
                Theme.getString(com.uc.syncapi.R.string.app_name));
        dialog.setMessage(message);
        String okText = Theme.getString(R.string.button_ok);
        dialog.buttonBar.addButton(16, (ViewGroup.LayoutParams) dialog.buttonLayoutParams).setButtonText(okText);
        dialog.setListener(new ResultDialogButtonListener(controller));
        ResultDialogCallback callback = new ResultDialogCallback(controller);
        dialog.buttonBar.callback = callback;
        dialog.show();
    }

    /** Inflates the local-image scan views on first use. */
    static void inflateLocalScanViews(CaptureController controller) {
        // Safe to call repeatedly: the flag is set only after the stub is found and inflated, so a
        // missing stub leaves all local-scan fields null and a later call tries again.
        if (!controller.localViewsInflated) {
            ViewStub viewStub = (ViewStub) controller.activity.findViewById(R.id.capture_local_scan_view_stub);
            if (viewStub != null) {
                viewStub.inflate();
                controller.operatingView = controller.activity.findViewById(R.id.operating_view);
                controller.statusView = controller.activity.findViewById(R.id.status_view);
                controller.localScanView = controller.activity.findViewById(R.id.capture_local_scan_view);
                controller.scanningView = controller.activity.findViewById(R.id.capture_local_scanning_view);
                controller.scanFailView = controller.activity.findViewById(R.id.capture_local_scanned_fail_view);
                controller.loadingView = (RotateView) controller.activity.findViewById(R.id.capture_local_scan_loading);
                controller.selectedPicView = (ImageView) controller.activity.findViewById(R.id.capture_selected_pic);
                ((TextView) controller.activity.findViewById(R.id.capture_local_scanning_info))
                        .setText(Theme.getString(R.string.msg_scaning));
                ((TextView) controller.activity.findViewById(R.id.capture_local_scan_fail_title))
                        .setText(Theme.getString(R.string.msg_capture_fail_title));
                ((TextView) controller.activity.findViewById(R.id.capture_local_scan_fail_guide))
                        .setText(Theme.getString(R.string.msg_capture_fail_guide));
                controller.maskColor = Theme.getColor(R.color.capture_selected_pic_mask);
                controller.localViewsInflated = true;
            }
        }
    }

    public CaptureController(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Must be found here because onResume reads its framing rect to build the camera manager.
        viewfinderView = (ViewfinderView) activity.findViewById(R.id.viewfinder_view);
        ((TextView) activity.findViewById(R.id.button_local)).setText(Theme.getString(R.string.barcode_btn_local));
        ((ImageView) activity.findViewById(R.id.button_cancel)).setImageDrawable(ResTools.getDrawable("infoflow_close_wt.png"));
        hasSurface = false;
        inactivityTimer = new InactivityTimer(activity);
        setTorchEnabled(false);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // While the local failure view is showing, any touch-down dismisses it and resumes live
        // scanning; returning true consumes the event.
        if (localViewsInflated && this.scanFailView.getVisibility() == View.VISIBLE
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            pickingLocalImage = false;
            resetToScanning();
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        Context context = AppContext.getContext();
        // A new manager per resume, sized from the viewfinder's current framing rect.
        cameraManager = new CameraManager(context, viewfinderView.getFramingRect());
        if (cameraManager != null) {
            searchTask = new SearchTask(this).execute();
            // Returning from the gallery picker also resumes the activity, so the reset is skipped
            // to keep the local-scan views shown for the picked picture.
            if (!pickingLocalImage) {
                resetToScanning();
            }
            if (inactivityTimer != null) {
                // Paired with the unregister in onPause; Android throws when unregistering a
                // receiver that is not registered, so the two calls must stay in step.
                inactivityTimer.activity.registerReceiver(inactivityTimer.batteryReceiver,
                        new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                inactivityTimer.start();
            }
            intentSource = IntentSource.NONE;
        }
    }

    /**
     * Finds the surface view on first use, makes it visible and caches it for later calls.
     */
    final SurfaceHolder getSurfaceHolder() {
        if (surfaceView == null) {
            surfaceView = (SurfaceView) activity.findViewById(R.id.surface_view);
            surfaceView.setVisibility(View.VISIBLE);
        }
        return surfaceView.getHolder();
    }

    final void markStartTime() {
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Whole seconds since markStartTime; for example, a start at 1,000 ms and a current time of
     * 62,500 ms give 61.
     */
    final long getElapsedSeconds() {
        return (System.currentTimeMillis() - startTime) / 1000;
    }

    @Override
    public final void onPause() {
        if (!timeRecorded) {
            System.currentTimeMillis();
            timeRecorded = true;
        }
        // Teardown order matters. It stops the preview so no new frames arrive and asks the decode
        // thread's looper to quit. It waits at most 500 ms for the thread, then drops any queued
        // success or failure result messages so a stale result is not handled after pausing.
        if (this.captureHandler != null) {
            CaptureHandler captureHandler = this.captureHandler;
            captureHandler.cameraManager.stopPreview();
            Message.obtain(captureHandler.decodeThread.getHandler(), -822083565).sendToTarget();
            try {
                captureHandler.decodeThread.join(500L);
            } catch (InterruptedException e) {
                ExceptionHandler.processSilentException(e);
            }
            captureHandler.removeMessages(-838860783);
            captureHandler.removeMessages(-838860782);
            // With the handler cleared, configureCamera builds a fresh one on the next
            // surfaceCreated.
            this.captureHandler = null;
        }
        if (inactivityTimer != null) {
            inactivityTimer.cancel();
            inactivityTimer.activity.unregisterReceiver(inactivityTimer.batteryReceiver);
        }
        if (searchTask != null) {
            searchTask.cancel(false);
        }
        // The camera is released on every pause; the next onResume opens it again through a new
        // manager.
        cameraManager.closeDriver();
        if (!hasSurface) {
            getSurfaceHolder().removeCallback(this);
        }
        if (viewfinderView != null) {
            viewfinderView.setAnimating(false);
        }
        setTorchEnabled(false);
    }

    @Override
    public final void onDestroy() {
        if (inactivityTimer != null) {
            inactivityTimer.cancel();
            // Shutting down the executor cannot be undone, so it happens only here and not in
            // onPause.
            inactivityTimer.executor.shutdown();
        }
        if (this.viewfinderView != null) {
            this.viewfinderView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With intentSource NATIVE_APP_INTENT, back cancels with RESULT_CANCELED. With NONE or
            // ZXING_LINK and a result on screen, back returns to scanning and consumes the key.
            // Any other case returns false so the activity handles back itself.
            if (intentSource == IntentSource.NATIVE_APP_INTENT) {
                System.currentTimeMillis();
                timeRecorded = true;
                finishWithResult(Activity.RESULT_CANCELED, null);
                return true;
            }
            if ((intentSource == IntentSource.NONE || intentSource == IntentSource.ZXING_LINK) && lastResult != null) {
                markStartTime();
                timeRecorded = false;
                resetToScanning();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Focus and camera keys are consumed so they do nothing on this screen.
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // For request 47820, an ITEM_NUMBER extra of zero or more re-sends the pending result.
            if (requestCode == 47820) {
                if (intent.getIntExtra("ITEM_NUMBER", -1) >= 0) {
                    sendPendingResult();
                }
            } else if (requestCode == 8) {
                if (intent.getData() != null) {
                    localIntent = intent;
                    if (this.viewfinderView != null) {
                        this.viewfinderView.setVisibility(View.GONE);
                    }
                    // The picked picture's scan shows over the local-scan views.
                    inflateLocalScanViews(this);
                    // Switches to the picked picture's scanning state: mask background, visible
                    // local-scan panel, spinning loader, and the scanning view instead of the
                    // failure view.
                    if (localViewsInflated) {
                        operatingView.setBackgroundColor(maskColor);
                        localScanView.setVisibility(View.VISIBLE);
                        RotateView rotateView = loadingView;
                        rotateView.spinning = true;
                        rotateView.mHandler.sendEmptyMessage(1000);
                        scanFailView.setVisibility(View.INVISIBLE);
                        scanningView.setVisibility(View.VISIBLE);
                    }
                    // Without a capture handler, pendingLocalImage stays true and configureCamera
                    // delivers localIntent once the handler is built.
                    if (captureHandler != null) {
                        Message.obtain(captureHandler, R.id.button_local, intent).sendToTarget();
                        pendingLocalImage = false;
                    }
                } else {
                    // A pick that returns no data URI, or is cancelled, restores the live-scan
                    // state.
                    resetLocalScan();
                }
            }
        } else if (requestCode == 8) {
            resetLocalScan();
        }
    }

    /**
     * Clears both pick flags and hides the local-scan views; unlike resetToScanning, it leaves the
     * result view, viewfinder and lastResult alone.
     */
    final void resetLocalScan() {
        pickingLocalImage = false;
        pendingLocalImage = false;
        if (localViewsInflated) {
            operatingView.setBackgroundDrawable(null);
            localScanView.setVisibility(View.INVISIBLE);
            selectedPicView.setImageBitmap(null);
            scanFailView.setVisibility(View.INVISIBLE);
            loadingView.stopSpinning();
        }
        localIntent = null;
    }

    /**
     * pendingResult is cleared whether or not a handler exists, so a result with no handler to
     * receive it is dropped.
     */
    private void sendPendingResult() {
        if (captureHandler != null && pendingResult != null) {
            Message message = Message.obtain(captureHandler, -838860783, pendingResult);
            captureHandler.sendMessage(message);
        }
        pendingResult = null;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Runs once per surface. The order is: set the preview display, configure the camera
        // (which creates the capture handler), start the preview, then restart decoding. Any
        // RuntimeException from these steps is logged and swallowed.
        if (!hasSurface) {
            try {
                hasSurface = true;
                new NovelHandler(getClass().getName() + "393").post(new ScanStartTask(this));
                cameraManager.setPreviewDisplay(holder);
                configureCamera();
                cameraManager.startPreview();
                if (captureHandler != null) {
                    captureHandler.restartPreviewAndDecode();
                }
            } catch (RuntimeException e) {
                ExceptionHandler.processHarmlessException(e);
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (hasSurface) {
            hasSurface = false;
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Creates the capture handler on the first call after a pause and shows the torch button when
     * the camera has one. It then flushes any pending result.
     */
    final void configureCamera() {
        cameraManager.conifgCamera();
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, cameraManager);
            // All three must hold: a pick is in progress, its intent has arrived, and that intent
            // has not yet been delivered.
            if (pickingLocalImage && localIntent != null && pendingLocalImage) {
                Message.obtain(captureHandler, R.id.button_local, localIntent).sendToTarget();
                pendingLocalImage = false;
            }
        }
        if (cameraManager.hasTorch()) {
            View torchButton = activity.findViewById(R.id.button_torch);
            if (torchButton != null) {
                torchButton.setVisibility(View.VISIBLE);
            }
        }
        sendPendingResult();
    }

    /**
     * Clearing lastResult here is what makes the next back key leave the screen instead of
     * resetting again; the result view is hidden without being inflated.
     */
    private void resetToScanning() {
        setResultVisibility(View.GONE);
        if (localViewsInflated) {
            statusView.setVisibility(View.VISIBLE);
            scanFailView.setVisibility(View.INVISIBLE);
            scanningView.setVisibility(View.VISIBLE);
            localScanView.setVisibility(View.INVISIBLE);
            selectedPicView.setImageBitmap(null);
            loadingView.stopSpinning();
            operatingView.setBackgroundDrawable(null);
        }
        if (viewfinderView != null) {
            viewfinderView.setVisibility(View.VISIBLE);
        }
        localIntent = null;
        lastResult = null;
    }

    /**
     * Inflates the result stub lazily, but never just to hide it, so a GONE request before
     * inflation returns early. A stub inflates only once, so later calls rely on the cached
     * resultView.
     */
    final void setResultVisibility(int visibility) {
        if (resultView == null) {
            if (visibility == View.GONE) {
                return;
            }
            ViewStub viewStub = (ViewStub) activity.findViewById(R.id.result_view_stub);
            if (viewStub != null) {
                resultView = viewStub.inflate();
                ((TextView) activity.findViewById(R.id.format_text_view_label)).setText(Theme.getString(R.string.msg_scan_result));
                ((Button) activity.findViewById(R.id.button_result_cancel)).setText(Theme.getString(R.string.button_cancel));
                ((Button) activity.findViewById(R.id.button_result_copy)).setText(Theme.getString(R.string.button_copy));
                ((Button) activity.findViewById(R.id.button_result_share)).setText(Theme.getString(R.string.button_share));
            }
        }
        if (resultView != null && resultView.getVisibility() != visibility) {
            resultView.setVisibility(visibility);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_local:
                // Ignored while a pick is already in progress, so a second picker is never
                // launched.
                if (!pickingLocalImage) {
                    if (this.viewfinderView != null) {
                        this.viewfinderView.setVisibility(View.GONE);
                    }
                    localIntent = null;
                    // Both flags are set before launching, so the onResume that follows the picker
                    // keeps the local-scan state.
                    pendingLocalImage = true;
                    pickingLocalImage = true;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent, 8);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, 8);
                        }
                    } catch (Exception ex) {
                        // If launching fails, for example because no activity handles the intent,
                        // the pick flags are rolled back and live scanning resumes.
                        ExceptionHandler.processSilentException(ex);
                        localPickFailed = true;
                        pendingLocalImage = false;
                        pickingLocalImage = false;
                        resetToScanning();
                        return;
                    }
                }
                return;
            case R.id.button_torch:
                if (cameraManager != null) {
                    // Toggles the torch to the opposite of its current state.
                    setTorchEnabled(cameraManager.isTorchEnable() ? false : true);
                }
                return;
            case R.id.button_cancel:
            case R.id.button_result_cancel:
                if (!timeRecorded) {
                    getElapsedSeconds();
                    timeRecorded = true;
                }
                finishWithResult(Activity.RESULT_CANCELED, null);
                return;
            case R.id.button_result_copy:
                // Copies the text through both the system clipboard and ClipboardHelper. The
                // screen then finishes with result code 1, even when no result was shown.
                if (lastResult != null) {
                    SystemUtil.setClipboardText(lastResult.text);
                    ClipboardHelper.getInstance();
                    ClipboardHelper.copyToClipboard(lastResult.text);
                }
                finishWithResult(1, null);
                return;
        }
    }

    private void setTorchEnabled(boolean enabled) {
        if (cameraManager != null) {
            cameraManager.setTorch(enabled);
        }
    }

    /**
     * Returns null for a null or empty barcode. A non-empty value stored under barcodeurl replaces
     * the built-in base, and the URL then carries the barcode as q and the signature as p.
     */
    static String buildSearchUrl(String barcode) {
        String baseUrl = null;
        if (barcode == null || barcode.length() == 0) {
            return null;
        }
        String customUrl = KeyValueStore.getStringValue("barcodeurl");
        if (customUrl != null && customUrl.length() != 0) {
            baseUrl = customUrl;
        } else {
            baseUrl = "http://search.example/api/barcode_search_security.php?";
        }
        try {
            // signature = md5(md5(barcode) + md5(salt))
            StringBuilder sb = new StringBuilder(DigestUtils.md5Hex(barcode));
            String keyPart = DigestUtils.md5Hex("BARCODE_SEARCH_SALT");
            sb.append(keyPart);
            String signature = DigestUtils.md5Hex(sb.toString());
            // The same builder is emptied and reused for the URL once the signature has been taken
            // from it.
            sb.delete(0, sb.length());
            sb.append(baseUrl).append("q=").append(barcode).append("&p=").append(signature);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // If hashing throws, the error is logged and no URL is returned.
            ExceptionHandler.processSilentException(e);
            return null;
        }
    }

    /**
     * Every exit from the screen in this class goes through here, setting the activity result
     * before finishing.
     */
    public final void finishWithResult(int resultCode, Intent resultIntent) {
        activity.setResult(resultCode, resultIntent);
        activity.finish();
    }
}
