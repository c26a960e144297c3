/*
 * Builds the whole view tree in the constructor. inputView holds the text box, an image row
 * (thumbnail and delete button, both hidden until a picture is set) and a footer with the add
 * button, the remaining-characters hint and the submit button. Below it sit the hidden status row
 * with its retry button and the hidden success text. The text watcher and click listeners wired up
 * here drive the state through pickImage, decodeBitmap, removeImage and onRetry; a retry sends the
 * text to the observer as action 450.
 */
package com.uc.infoflow.business.qiqu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.layout.WindowLayoutParams;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.util.base.assistant.ExceptionHandler;

import java.io.InputStream;

/**
 * The qiqu submission window: a text box (6 to 160 characters) with an optional picture picked
 * from the gallery (request code 27, answered as MSG_QIQU_IMAGE_PICKED), a status row with a retry
 * button, and the success view shown once the post went through. submitType is what opened the
 * panel; 1 means the user's own post list, which the success toast then leaves alone.
 */
public final class SubmitPanel extends TitleBarHost {
    /**
     * The request code the gallery pick's Activity result carries.
     */
    static final int REQUEST_PICK_IMAGE = 27;
    /**
     * The largest width or height, in pixels, that decodeBitmap lets through.
     */
    private static final int MAX_IMAGE_SIZE = 1024;

    final IUiObserver uiObserver;
    /**
     * Not final, so it can be changed after construction.
     */
    int submitType;
    /**
     * Set by markInputStarted; nothing in this class clears it, not even the reset in
     * onWindowStateChange.
     */
    boolean hasInputStarted;
    /**
     * removeImage clears it; nothing in this class sets it.
     */
    Bitmap mBitmap;

    final LinearLayout inputView;
    final EditText titleInput;
    final ImageView imageView;
    final TextView deleteButton;
    final TextView addImageButton;
    final TextView countHintView;
    final TextView submitButton;
    final LinearLayout footerView;
    final LinearLayout progressView;
    final TextView statusText;
    final TextView successView;

    public SubmitPanel(Context context, IDefaultWindowCallBacks callBacks, IUiObserver observer, int submitType) {
        super(context, callBacks);
        this.uiObserver = observer;
        this.submitType = submitType;
        setTitle(ResTools.getUCString(R.string.qiqu_bottom_tip_submission));

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ResTools.getColor("default_white"));
        WindowLayoutParams params = new WindowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        params.type = 1;
        this.baseView.addView(content, params);
        int padding = ResTools.dpToPxI(15.0f);

        this.inputView = new LinearLayout(getContext());
        this.inputView.setOrientation(LinearLayout.VERTICAL);
        this.inputView.setPadding(padding, padding, padding, padding);
        content.addView(this.inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.titleInput = new EditText(getContext());
        // Text starts at the top left, and at least five lines keep the box tall while it is
        // empty.
        this.titleInput.setGravity(Gravity.TOP | Gravity.LEFT);
        this.titleInput.setMinLines(5);
        this.titleInput.setBackgroundColor(0);
        // The size is given in pixels converted from 16 dp, so the user's font scale is not
        // applied.
        this.titleInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16.0f));
        this.titleInput.setTextColor(ResTools.getColor("default_grayblue"));
        this.titleInput.addTextChangedListener(new SubmissionTextWatcher(this));
        this.inputView.addView(this.titleInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout imageRow = new LinearLayout(getContext());
        imageRow.setOrientation(LinearLayout.HORIZONTAL);
        this.inputView.addView(imageRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.imageView = new ImageView(getContext());
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail and delete button stay hidden until a picture is shown.
        this.imageView.setVisibility(View.GONE);
        this.imageView.setOnClickListener(new BitmapClickListener(this));
        int imageSize = ResTools.dpToPxI(80.0f);
        imageRow.addView(this.imageView, new LinearLayout.LayoutParams(imageSize, imageSize));
        this.deleteButton = createTextButton("×");
        this.deleteButton.setVisibility(View.GONE);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage();
            }
        });
        imageRow.addView(this.deleteButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout footer = new LinearLayout(getContext());
        this.footerView = footer;
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER_VERTICAL);
        // The footer has a fixed height of 44 dp; the buttons fill it vertically.
        this.inputView.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(44.0f)));
        this.addImageButton = createTextButton("+");
        this.addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        footer.addView(this.addImageButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.countHintView = new TextView(getContext());
        this.countHintView.setGravity(Gravity.CENTER);
        this.countHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
        this.countHintView.setTextColor(ResTools.getColor("default_gray25"));
        // Starts formatted with 160, the full allowance, before anything is typed.
        this.countHintView.setText(String.format(ResTools.getUCString(R.string.qiqu_submission_left_text_hint), new Object[]{Integer.valueOf(160)}));
        // Weight 1 lets the hint fill the space between the add and submit buttons.
        footer.addView(this.countHintView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        this.submitButton = createTextButton(ResTools.getUCString(R.string.qiqu_bottom_tip_submission));
        // The submit button starts grey, unlike the other text buttons.
        this.submitButton.setTextColor(ResTools.getColor("default_gray50"));
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        footer.addView(this.submitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.progressView = new LinearLayout(getContext());
        this.progressView.setOrientation(LinearLayout.HORIZONTAL);
        this.progressView.setGravity(Gravity.CENTER);
        // The status row stays hidden until it is shown from outside this constructor.
        this.progressView.setVisibility(View.GONE);
        content.addView(this.progressView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(44.0f)));
        this.statusText = new TextView(getContext());
        this.statusText.setTextColor(ResTools.getColor("default_grayblue"));
        this.progressView.addView(this.statusText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView retryButton = createTextButton(ResTools.getUCString(R.string.load_button_tips));
        retryButton.setOnClickListener(new RefreshClickListener(this));
        this.progressView.addView(retryButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.successView = new TextView(getContext());
        this.successView.setGravity(Gravity.CENTER);
        this.successView.setPadding(padding, padding, padding, padding);
        this.successView.setTextColor(ResTools.getColor("default_grayblue"));
        this.successView.setText(ResTools.getUCString(R.string.qiqu_submit_article_succ_toast));
        this.successView.setVisibility(View.GONE);
        content.addView(this.successView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createTextButton(String text) {
        // Shared look for the text buttons: centred, 10 dp side padding, 16 dp text in pixels;
        // callers may change the colour afterwards.
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        int padding = ResTools.dpToPxI(10.0f);
        button.setPadding(padding, 0, padding, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16.0f));
        button.setTextColor(ResTools.getColor("default_grayblue"));
        button.setText(text);
        return button;
    }

    /**
     * Pushed again after a post went through (state 0), the panel offers an empty box for the next one.
     */
    @Override
    protected final void onWindowStateChange(byte state) {
        super.onWindowStateChange(state);
        // The success check means a draft survives every state-0 change except the one following a
        // successful post.
        if (state == 0 && this.successView.getVisibility() == View.VISIBLE) {
            // Text and picture are cleared before the input view comes back, so the new form never
            // shows the old post.
            this.titleInput.setText("");
            removeImage();
            this.successView.setVisibility(View.GONE);
            this.inputView.setVisibility(View.VISIBLE);
        }
    }

    final void markInputStarted() {
        this.hasInputStarted = true;
    }

    /**
     * Opens the gallery; the picked image comes back to the controller as MSG_QIQU_IMAGE_PICKED.
     */
    final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            ((Activity) getContext()).startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            // Any failure, such as no app answering the pick or a context that is not an Activity,
            // is reported silently and nothing opens.
            ExceptionHandler.processSilentException(e);
        }
    }

    final void removeImage() {
        this.mBitmap = null;
        // The picture is shown as the view's background, so clearing the background removes it
        // from screen.
        this.imageView.setBackgroundDrawable(null);
        this.imageView.setVisibility(View.GONE);
        this.deleteButton.setVisibility(View.GONE);
        // The add button returns so another picture can be picked.
        this.addImageButton.setVisibility(View.VISIBLE);
    }

    /**
     * The picked image, scaled down by powers of two until neither side exceeds 1024 pixels; null
     * when it cannot be read.
     */
    final Bitmap decodeBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the size, without decoding pixels.
            bounds.inJustDecodeBounds = true;
            in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            // A stream cannot be read twice, so it is closed here and a fresh one is opened for
            // the real decode.
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Example: 3000x2000 tries 1 (3000 too wide), 2 (1500 too wide), then 4 (750x500) and
            // stops; if the first pass found no size, the sample stays 1.
            while (bounds.outWidth / options.inSampleSize > MAX_IMAGE_SIZE || bounds.outHeight / options.inSampleSize > MAX_IMAGE_SIZE) {
                options.inSampleSize *= 2;
            }
            in = getContext().getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // Any failure while opening or decoding gives null instead of throwing.
            ExceptionHandler.processSilentException(e);
            return null;
        } finally {
            // Closes whichever stream is open when the method leaves, the first one if the bounds
            // pass threw.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Sends the text again, as the submit button does.
     */
    final void onRetry() {
        // The status row is hidden before the text is sent again.
        this.progressView.setVisibility(View.GONE);
        Params params = Params.obtain();
        // Only the current text goes into params, under KEY_CONTENT.
        params.put(ParamKeys.KEY_CONTENT, this.titleInput.getText().toString());
        this.uiObserver.handleAction(450, params, null);
        // params is recycled as soon as handleAction returns, so the observer must not keep it.
        params.recycle();
    }
}
