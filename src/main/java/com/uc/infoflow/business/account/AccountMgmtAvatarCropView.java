/*
 * Drives the avatar crop screen's picture loading and saving. loadBitmap decodes the chosen image
 * twice, once for its size and once at a power-of-two sample size, and the create*Params helpers
 * give the owner the layout rules for each child. A save click takes the cropped bitmap from
 * cropImageView, disables saveButton and posts SaveCroppedTask to the background thread. That task
 * writes outputPath, then reposts itself to the UI thread to re-enable the button and report the
 * path to listener. The fields are package-private and filled by the owner; listener,
 * cropImageView and the themed views may be null.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CropImageView;
import com.uc.framework.ui.widget.RotateView;
import com.uc.framework.ui.widget.TextView;
import com.uc.util.base.thread.ThreadManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The avatar crop screen: the picked picture under a square frame (id 3), an upload status row
 * above the frame and a cancel/save button bar at the bottom. The owner builds the children; this
 * view loads the picture, lays the parts out and writes the cropped square on save.
 */
public final class AccountMgmtAvatarCropView extends RelativeLayout implements View.OnClickListener {
    Context mContext;
    Uri imageUri;
    /**
     * The file the JPEG is written to; SaveCroppedTask reads it when it runs, not when it is
     * created.
     */
    String outputPath;
    Bitmap mBitmap;
    CropImageView cropImageView;
    RelativeLayout uploadingLayout;
    RotateView uploadingIcon;
    TextView uploadingText;
    ImageView frameView;
    LinearLayout buttonBar;
    TextView cancelButton;
    TextView saveButton;
    int buttonBarHeight;
    int uploadingLayoutHeight;
    AccountMgmtAvatarCropWindow.IAccountMgmtAvatarCropListener listener;

    public AccountMgmtAvatarCropView(Context context) {
        super(context);
        mContext = context;
        buttonBarHeight = ResTools.dpToPxI(50.0f);
        uploadingLayoutHeight = ResTools.dpToPxI(40.0f);
    }

    /**
     * Decodes the picture, scaled down so that its longer side is at most twice the screen width.
     * Returns null when it cannot be read.
     */
    final Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds into options and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = mContext.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Worked case: a screen width of 1080 gives a limit of 2160; a 4000x3000 picture needs
            // sample 2 (4000/2 = 2000), so it decodes at about 2000x1500. The division is integer,
            // and sample stays a power of two.
            int limit = mContext.getResources().getDisplayMetrics().widthPixels * 2;
            int sample = 1;
            // When the bounds could not be read, outWidth and outHeight are -1, so the loop keeps
            // sample 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > limit) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = mContext.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A button of the bottom bar; its id (0 cancel, 1 save) tells the click apart.
     */
    final TextView createButton(String text, int id) {
        TextView button = new TextView(mContext);
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16.0f));
        button.setOnClickListener(this);
        return button;
    }

    /**
     * Equal weights with zero width split the bar evenly between the buttons.
     */
    final LinearLayout.LayoutParams createButtonParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
    }

    static RelativeLayout.LayoutParams createCropImageParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    static RelativeLayout.LayoutParams createUploadingIconParams() {
        // A 20dp square icon, centred vertically in the upload row.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ResTools.dpToPxI(20.0f), ResTools.dpToPxI(20.0f));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        return lp;
    }

    static RelativeLayout.LayoutParams createUploadingTextParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Placed to the right of the sibling whose id is 2, with an 8dp gap.
        lp.addRule(RelativeLayout.RIGHT_OF, 2);
        lp.leftMargin = ResTools.dpToPxI(8.0f);
        return lp;
    }

    static RelativeLayout.LayoutParams createFrameParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred both ways in this view, at full width, with its height taken from its content.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }

    @Override
    public final void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Ids 0 and 1 are the ones createButton was given; any other click, or a save before
        // cropImageView is set, does nothing.
        if (v.getId() == 0) {
            listener.onCropCanceled();
        } else if (v.getId() == 1 && cropImageView != null) {
            Bitmap cropped = cropImageView.getCroppedBitmap();
            if (cropped != null) {
                // The button stays disabled until the task reports back on the UI thread, so
                // repeated taps cannot start overlapping writes.
                saveButton.setEnabled(false);
                ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new SaveCroppedTask(this, cropped));
            }
        }
    }

    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("constant_black"));
        if (frameView != null) {
            frameView.setImageDrawable(ResTools.getDrawable("avatar_crop_frame.png"));
        }
        if (uploadingText != null) {
            uploadingText.setTextColor(ResTools.getColor("default_gray50"));
        }
        if (buttonBar != null) {
            buttonBar.setBackgroundColor(ResTools.getColor("default_white"));
            // cancelButton and saveButton are recoloured together with the bar, so both must be
            // set whenever buttonBar is.
            cancelButton.setTextColor(ResTools.getColor("default_grayblue"));
            saveButton.setTextColor(ResTools.getColor("constant_yellow"));
        }
    }

    /**
     * Writes the cropped square to outputPath as a JPEG off the UI thread, then reports the path
     * on the UI thread.
     */
    static final class SaveCroppedTask implements Runnable {
        final AccountMgmtAvatarCropView view;
        final Bitmap bitmap;
        /**
         * Phase flag: false on the background pass, and true once the file is written, so the
         * reposted run takes the UI branch.
         */
        private boolean saved;

        SaveCroppedTask(AccountMgmtAvatarCropView view, Bitmap bitmap) {
            this.view = view;
            this.bitmap = bitmap;
        }

        @Override
        public final void run() {
            // The same instance runs twice: first on the background thread to write the file,
            // then, reposted, on the UI thread.
            if (!saved) {
                saved = true;
                try {
                    OutputStream out = new FileOutputStream(view.outputPath);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (Exception e) {
                    // A failed write leaves the flag false and posts nothing, so the UI branch
                    // does not run for this save.
                    saved = false;
                }
                if (saved) {
                    ThreadManager.post(ThreadManager.THREAD_UI, this);
                }
            } else {
                view.saveButton.setEnabled(true);
                if (view.listener != null) {
                    view.listener.onCropCompleted(view.outputPath);
                }
            }
        }
    }
}
