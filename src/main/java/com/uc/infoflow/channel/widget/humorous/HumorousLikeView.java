/*
 * Shows one comment in a vertical stack: a title row with a tappable like count and icon, the
 * comment text, a sticker picture that starts hidden, and a chat input that also starts hidden.
 * setComment stores the item, shows its count, and reads the liked state from the shared comment
 * model by comment id. refreshLikeState then colors the icon and count from that flag. Click
 * handling lives in separate listeners that receive this view. markLiked only flips the flag, so
 * refreshLikeState has to follow for the change to show.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.html.model.ArticleItem;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.chatinput.ChatInputView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.comment.CommentModel;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class HumorousLikeView extends LinearLayout {
    ArticleItem comment;
    boolean liked;
    IUiObserver uiObserver;
    TextView contentText;
    NetImageWrapper stickerImage;
    TextView likeCountText;
    ImageView likeIcon;
    ChatInputView inputView;
    TextView titleText;
    private LinearLayout likeContainer;
    private LinearLayout topRow;

    /**
     * Always returns true. It sets only the flag, so the icon and count colors stay stale until
     * refreshLikeState runs.
     */
    static boolean markLiked(HumorousLikeView likeView) {
        likeView.liked = true;
        return true;
    }

    public HumorousLikeView(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        setOrientation(LinearLayout.VERTICAL);
        int dpToPxI = ResTools.dpToPxI(12.0f);
        // Padding is 12 dp on the sides and bottom, and 7 dp on top.
        setPadding(dpToPxI, ResTools.dpToPxI(7.0f), dpToPxI, dpToPxI);
        this.topRow = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = ResTools.dpToPxI(10.0f);
        addView(this.topRow, layoutParams);
        this.titleText = new TextView(context);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.commen_textsize_15dp));
        this.titleText.setSingleLine(true);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the title the row's spare width, so a long title ellipsizes and the like
        // control stays at the right end.
        layoutParams.weight = 1.0f;
        this.topRow.addView(this.titleText, layoutParams);
        this.likeContainer = new LinearLayout(context);
        // The 15 dp left padding is inside the like container, so it widens the tappable area
        // toward the title.
        this.likeContainer.setOnClickListener(new LikeClickListener(this));
        this.likeContainer.setPadding(ResTools.dpToPxI(15.0f), 0, 0, 0);
        this.topRow.addView(this.likeContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.likeCountText = new TextView(context);
        this.likeCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.comment_up_count_text_size));
        this.likeCountText.setEllipsize(TextUtils.TruncateAt.END);
        this.likeCountText.setSingleLine();
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.likeContainer.addView(this.likeCountText, layoutParams);
        this.likeIcon = new ImageView(context);
        int dimenInt = ResTools.getDimenInt(R.dimen.comment_up_image_size);
        layoutParams = new LayoutParams(dimenInt, dimenInt);
        layoutParams.leftMargin = ResTools.dpToPxI(4.0f);
        layoutParams.gravity = Gravity.CENTER;
        this.likeContainer.addView(this.likeIcon, layoutParams);
        this.contentText = new TextView(context);
        this.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.commen_textsize_15dp));
        this.contentText.setLineSpacing(0.0f, 1.2f);
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(this.contentText, layoutParams2);
        // A sticker at the end of the comment is shown as a picture under the text.
        this.stickerImage = new NetImageWrapper(context);
        int stickerSize = ResTools.dpToPxI(60.0f);
        // The loader gets the same 60 dp square as the view's layout size.
        this.stickerImage.setImageSize(stickerSize, stickerSize);
        // Hidden until a sticker is set; this class never shows it.
        this.stickerImage.setVisibility(View.GONE);
        addView(this.stickerImage, new LayoutParams(stickerSize, stickerSize));
        // Taps on the rest of the view go to a separate listener from the one on the like
        // container.
        setOnClickListener(new LikeViewClickListener(this));
        this.inputView = new ChatInputView(getContext());
        this.inputView.setupViews();
        // The input starts hidden; nothing in this class makes it visible.
        this.inputView.setVisibility(View.GONE);
        layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(this.inputView, layoutParams2);
    }

    final void refreshLikeState() {
        // Liked gives a yellow icon and count; not liked gives a gray50 icon and a gray25 count.
        Drawable dyeDrawable = CustomizedUiUtils.getDyeDrawable("qiqu_like_32.png", this.liked ? "constant_yellow" : "default_gray50");
        // If dyeing fails and returns null, the previous icon stays.
        if (dyeDrawable != null) {
            ResTools.setImageViewDrawable(this.likeIcon, dyeDrawable);
        }
        this.likeCountText.setTextColor(ResTools.getColor(this.liked ? "constant_yellow" : "default_gray25"));
    }

    public final void setComment(ArticleItem articleItem) {
        // A null item is ignored, so the previous comment, count and like state remain.
        if (articleItem != null) {
            this.comment = articleItem;
            // The displayed like count comes from the item's style field.
            this.likeCountText.setText(String.valueOf(articleItem.style));
            // The model's answer replaces any flag set earlier, for example by markLiked.
            if (CommentModel.InstanceHolder.getInstance().isCommentLiked(articleItem.id)) {
                this.liked = true;
            } else {
                this.liked = false;
            }
            refreshLikeState();
        }
    }
}
