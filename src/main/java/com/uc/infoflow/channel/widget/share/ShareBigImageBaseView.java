/*
 * Builds a vertical share card in one setContent call. First comes a white-framed box holding the
 * bitmap scaled to the content width, a text-background image over it and a caption at its bottom;
 * then the subclass hook initViews runs; then a white info section with logo, title, subtitle and
 * QR image is added. The card width is the smaller of the share-image dimen and the window width,
 * and the image height keeps the bitmap's aspect ratio at that width. Subclasses add extra rows
 * through initViews and can fill overlayText, which already exists when the hook runs.
 */
package com.uc.infoflow.channel.widget.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.util.base.device.HardwareUtil;

public class ShareBigImageBaseView extends LinearLayout {
    /**
     * These sizes are resolved once, when the class is loaded.
     */
    protected static final int itemTextMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
    protected static final int logoWidth = ResTools.getDimenInt(R.dimen.share_big_image_logo_width);
    protected static final int itemTextMarginBottom = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
    protected static final int titleMarginTop8 = ResTools.getDimenInt(R.dimen.share_big_image_title_margin_top_8);
    private static final int titleMarginTop2 = ResTools.getDimenInt(R.dimen.share_big_image_title_margin_top_2);
    private static final int codeMarginTop = ResTools.getDimenInt(R.dimen.share_big_image_code_margin_top);
    private static final int codeMarginBottom = ResTools.getDimenInt(R.dimen.share_big_image_code_margin_bottom);
    private static float titleSize = ResTools.getDimen(R.dimen.share_big_image_title_size);
    private int contentWidth;
    private int imageHeight;
    private LinearLayout infoContainer;
    private ImageView photoView;
    private FrameLayout imageContainer;
    private FrameLayout.LayoutParams imageLayoutParams;
    protected TextView overlayText;
    private ImageView logoView;
    private ImageView imageTextBgView;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView qrCodeView;
    protected int mWidth;

    /**
     * The constructor builds nothing; views appear only when setContent is called.
     */
    public ShareBigImageBaseView(Context context) {
        super(context);
    }

    protected void initViews() {
    }

    /**
     * Each call adds a new set of child views without removing the earlier ones, so a second call
     * leaves two copies.
     */
    public final void setContent(Bitmap backgroundBitmap, int originalWidth, int originalHeight, String infoContent, String qrCodeContent) {
        // Example: a 720 dimen and a 1080 window give mWidth 720; with a 36 px margin contentWidth
        // is 648, and a 1000 x 500 bitmap gives imageHeight 324.
        mWidth = Math.min(ResTools.getDimenInt(R.dimen.share_big_image_width), HardwareUtil.windowWidth);
        contentWidth = mWidth - itemTextMargin * 2;
        // When contentWidth is 0 or less, imageHeight keeps its prior value, which is 0 on first
        // use. Because the division is in float, originalWidth 0 does not throw: a positive height
        // gives an infinite quotient that casts to Integer.MAX_VALUE, and a height of 0 gives NaN,
        // which casts to 0.
        if (contentWidth > 0) {
            // keep the bitmap's aspect ratio at the content width
            imageHeight = (int) (1.0f * contentWidth * originalHeight / originalWidth);
        }

        this.setOrientation(VERTICAL);

        imageContainer = new FrameLayout(this.getContext());
        imageContainer.setPadding(itemTextMargin, itemTextMargin, itemTextMargin, itemTextMargin);
        imageContainer.setBackgroundColor(ResTools.getColor("default_white"));
        // The box is the content plus the margin padding on each side, mWidth by imageHeight + 2 *
        // margin, so the image sits inside a white frame one margin wide.
        LayoutParams containerLp = new LayoutParams(contentWidth + itemTextMargin * 2, imageHeight + itemTextMargin * 2);
        containerLp.gravity = Gravity.CENTER_HORIZONTAL;
        this.addView(imageContainer, containerLp);

        // The photo and the text background share these params, so the background image covers
        // exactly the photo area.
        imageLayoutParams = new FrameLayout.LayoutParams(contentWidth, imageHeight);
        photoView = new ImageView(this.getContext());
        photoView.setImageBitmap(backgroundBitmap);
        imageContainer.addView(photoView, imageLayoutParams);

        imageTextBgView = new ImageView(this.getContext());
        imageTextBgView.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.infoflow_special_image_text_bg));
        imageContainer.addView(imageTextBgView, imageLayoutParams);

        overlayText = new TextView(this.getContext());
        overlayText.setTextColor(ResTools.getColor("constant_white"));
        // 18dp is converted to pixels.
        overlayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(18));
        overlayText.setMaxLines(2);
        overlayText.setGravity(Gravity.CENTER);
        overlayText.setPadding(itemTextMargin, 0, itemTextMargin, 0);
        overlayText.setEllipsize(TextUtils.TruncateAt.END);
        // The caption sits bottom-centre over the image, inset by the margin on the left, the
        // right and below. With its own side padding added, the text is inset two margins from
        // each side.
        FrameLayout.LayoutParams overlayLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        overlayLp.bottomMargin = itemTextMargin;
        overlayLp.leftMargin = itemTextMargin;
        overlayLp.rightMargin = itemTextMargin;
        overlayLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        imageContainer.addView(this.overlayText, overlayLp);

        // Runs after the image box is added and before the info section, so any views a subclass
        // adds here sit between the two.
        initViews();

        infoContainer = new LinearLayout(this.getContext());
        infoContainer.setOrientation(LinearLayout.VERTICAL);
        infoContainer.setGravity(Gravity.CENTER);
        infoContainer.setBackgroundColor(ResTools.getColor("default_white"));
        // Only the top gets padding; the bottom spacing comes from the QR image's own bottom
        // padding.
        infoContainer.setPadding(itemTextMargin, itemTextMarginBottom, itemTextMargin, 0);
        LayoutParams infoLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoLp.gravity = Gravity.CENTER_HORIZONTAL;
        this.addView(infoContainer, infoLp);

        logoView = new ImageView(this.getContext());
        logoView.setImageDrawable(ResTools.getDrawable("infoflow_logo.png"));
        // The logo is square, logoWidth on each side.
        infoContainer.addView(logoView, new LayoutParams(logoWidth, logoWidth));

        titleView = new TextView(this.getContext());
        LayoutParams titleTextLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextLp.topMargin = titleMarginTop8;
        titleView.setText(infoContent);
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        // Title and subtitle share titleSize, in pixels; only their colours and top margins
        // differ.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        infoContainer.addView(titleView, titleTextLp);

        subtitleView = new TextView(this.getContext());
        LayoutParams subTitleTextLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTitleTextLp.topMargin = titleMarginTop2;
        subtitleView.setText(qrCodeContent);
        subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        infoContainer.addView(subtitleView, subTitleTextLp);

        qrCodeView = new ImageView(this.getContext());
        // The spacing above and below the QR image comes from its padding, which counts inside the
        // view's wrap-content height.
        qrCodeView.setImageDrawable(PicZipManager.getInstance().getDrawableOrFallback("share_big_image_qr.png", "constant_dark"));
        qrCodeView.setPadding(0, codeMarginTop, 0, codeMarginBottom);
        LayoutParams qrcodeLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoContainer.addView(qrCodeView, qrcodeLp);
    }
}
