/*
 * Builds a feed card that shows an article's thumbnail images and drives gif playback inside it. A
 * single image becomes one large image or gif sized to the picture's shape; two or more fill cells
 * of a fixed 3 x 3 grid. initContent creates every view once. bind then hides and resets them,
 * rebuilds the slots list through addSlot, and shows only the cells the slots name. Each gif view
 * gets a GifStateListener and an animation listener built with its cell index, or -1 for the big
 * gif; GifStateListener reads the card's per-cell lists by that index. autoPlayGif, autoTurnOffGif
 * and the next-gif helpers start and stop gifs by cell index.
 */
package com.uc.infoflow.channel.widget.article;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.image.HtmlImageInfo;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.ImageCoverView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.humorous.HumorousMediaView;
import com.uc.infoflow.channel.widget.humorous.IGifAutoPlayable;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;
import java.util.List;

public final class ArticleImageGridCard extends BaseArticleView implements IGifAutoPlayable {
    /**
     * One entry per image shown in the grid, in image-list order, each naming its cell (0 to 8,
     * row-major) and whether it is a gif; bind clears it before each rebuild.
     */
    public List slots;
    public Article article;
    public boolean autoPlayEnabled = true;
    /**
     * Cell of the first gif slot, or -1 when the grid has none; bind resets it to -1 and
     * autoPlayGif starts the gif in this cell.
     */
    int firstGifPosition;
    TextView gifLabel;
    ImageCoverView bigGifPlayIcon;
    /**
     * gridImages, gridGifs, gridCells, gridLabels and gridGifPlayIcons are parallel lists indexed
     * by cell 0 to 8 in row-major order, and each holds nine entries once initContent has run.
     */
    private List gridImages;
    List gridGifs;
    private List gridCells;
    List gridLabels;
    List gridGifPlayIcons;
    private ViewGroup bigContainer;
    private NetImageWrapper bigImage;
    private HumorousMediaView bigGif;
    /**
     * Overlay on cell 8 that shows how many images are left out, such as "3+".
     */
    private ImageCoverView moreCountView;
    private LinearLayout gridContainer;

    /**
     * Type 1 marks a gif, matched case-insensitively on "gif"; any other type, null included,
     * counts as a still image.
     */
    private void addSlot(int position, String type) {
        ImageSlot slot = new ImageSlot((byte) 0);
        slot.position = position;
        slot.type = "gif".equalsIgnoreCase(type) ? 1 : 0;
        this.slots.add(slot);
    }

    public ArticleImageGridCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        super.initContent(context);
        // The big container starts square at twice the item image width; bindImages replaces its
        // size for each single image.
        int bigSize = ChannelUtils.getItemImageWidth() * 2;
        this.bigContainer = new FrameLayout(getContext());
        this.contentFrame.addView(this.bigContainer, bigSize, bigSize);
        this.bigImage = new NetImageWrapper(context);
        this.bigImage.setImageSize(bigSize, bigSize);
        this.bigContainer.addView(this.bigImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // -1 tells this gif's listeners that it is the big gif rather than a grid cell.
        this.bigGif = createGifView(-1);
        this.bigGif.setImageSize(bigSize, bigSize);
        this.bigContainer.addView(this.bigGif, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the image and the gif so that it draws above both.
        this.bigGifPlayIcon = new ImageCoverView(context, 1, true);
        this.bigContainer.addView(this.bigGifPlayIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.gifLabel = new TextView(context);
        this.gifLabel.setTextColor(ResTools.getColor("constant_white"));
        this.gifLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.dpToPxI(10.0f));
        this.gifLabel.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(3.0f), ResTools.getColor("constant_blue")));
        this.gifLabel.setGravity(Gravity.CENTER);
        this.gifLabel.setVisibility(View.GONE);
        this.gifLabel.setText(ResTools.getUCString(R.string.gif));
        FrameLayout.LayoutParams gifLabelParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(32.0f), ResTools.dpToPxI(18.0f));
        // The label sits in the top right corner.
        gifLabelParams.gravity = Gravity.TOP | Gravity.RIGHT;
        gifLabelParams.topMargin = ResTools.dpToPxI(3.0f);
        gifLabelParams.rightMargin = ResTools.dpToPxI(2.0f);
        this.bigContainer.addView(this.gifLabel, gifLabelParams);
        this.gridImages = new ArrayList();
        this.gridGifs = new ArrayList();
        this.gridGifPlayIcons = new ArrayList();
        this.gridCells = new ArrayList();
        this.slots = new ArrayList();
        this.gridLabels = new ArrayList();
        int rowMargin = ResTools.dpToPxI(1.0f);
        // Cell side is the window width less 11dp padding on each side and the two 1dp gaps, split
        // three ways; for example, a 1080px window at 3x density gives 1080 - 66 - 6 = 1008, so
        // cells are 336px.
        int itemSize = (HardwareUtil.windowWidth - (ResTools.dpToPxI(11.0f) * 2)) - (rowMargin * 2);
        int itemSize2 = itemSize / 3;
        this.gridContainer = new LinearLayout(context);
        this.gridContainer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridParams.setMargins(0, ResTools.dpToPxI(4.0f), 0, 0);
        this.contentFrame.addView(this.gridContainer, gridParams);
        LinearLayout row = null;
        // 3 x 3 grid of cells, each holding an image, a gif, a play icon and a label
        for (int i = 0; i < 9; i++) {
            // A new row starts at every third cell; rows after the first get a 1dp top gap.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.setMargins(0, rowMargin, 0, 0);
                }
                this.gridContainer.addView(row, rowParams);
            }
            FrameLayout container = new FrameLayout(getContext());
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemSize2, itemSize2);
            // (i + 2) % 3 == 0 holds only for the middle column (i = 1, 4, 7), whose side margins
            // make the 1dp gaps between the three columns.
            if ((i + 2) % 3 == 0) {
                itemParams.setMargins(rowMargin, 0, rowMargin, 0);
            }
            row.addView(container, itemParams);
            this.gridCells.add(container);
            NetImageWrapper image = new NetImageWrapper(context);
            TextView label = new TextView(context);
            label.setTextColor(ResTools.getColor("constant_white"));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.dpToPxI(10.0f));
            label.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(3.0f), ResTools.getColor("constant_blue")));
            label.setGravity(Gravity.CENTER);
            label.setVisibility(View.GONE);
            FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(32.0f), ResTools.dpToPxI(18.0f));
            labelParams.gravity = Gravity.TOP | Gravity.RIGHT;
            labelParams.topMargin = ResTools.dpToPxI(3.0f);
            labelParams.rightMargin = ResTools.dpToPxI(2.0f);
            this.gridLabels.add(label);
            this.gridImages.add(image);
            image.setImageSize(itemSize2, itemSize2);
            container.addView(image, itemSize2, itemSize2);
            // Each cell's gif gets its own index, so its state listener updates that cell's play
            // icon and label.
            HumorousMediaView gif = createGifView(i);
            this.gridGifs.add(gif);
            gif.setImageSize(itemSize2, itemSize2);
            container.addView(gif, itemSize2, itemSize2);
            ImageCoverView gifIcon = new ImageCoverView(context, 1, true);
            this.gridGifPlayIcons.add(gifIcon);
            container.addView(gifIcon, itemSize2, itemSize2);
            // The label is added after the play icon so it stays visible above the cover.
            container.addView(label, labelParams);
            // Only the bottom-right cell carries the more-count overlay.
            if (i == 8) {
                this.moreCountView = new ImageCoverView(getContext());
                this.moreCountView.iconName = "infoflow_menu_pic_save.png";
                container.addView(this.moreCountView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * The gif's own click handling, loading view and play button are turned off; the card supplies
     * its own play icon and label and binds clicks itself. position is -1 for the big gif or the
     * cell index.
     */
    private HumorousMediaView createGifView(int position) {
        HumorousMediaView gif = new HumorousMediaView(getContext(), null);
        gif.setGifImageScaleType(ImageView.ScaleType.CENTER_CROP);
        gif.gifManager.enableClick(false);
        gif.hideLoadingView();
        gif.hideGifPlayButton();
        gif.gifManager.setOnStateChangeListener(new GifStateListener(this, position));
        gif.setGifAnimationListener(new PageAnimationListener(this, position, gif));
        return gif;
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        this.bigImage.onThemeChange();
        this.bigGif.onThemeChange();
        for (NetImageWrapper image : (List<NetImageWrapper>) this.gridImages) {
            image.onThemeChange();
        }
        for (HumorousMediaView gif : (List<HumorousMediaView>) this.gridGifs) {
            gif.onThemeChange();
        }
        this.moreCountView.onThemeChanged();
        this.bigGifPlayIcon.onThemeChanged();
        for (ImageCoverView gifIcon : (List<ImageCoverView>) this.gridGifPlayIcons) {
            gifIcon.onThemeChanged();
        }
    }

    /**
     * Hides both containers and the big views. Grid cells and their children are handled
     * separately by resetGrid.
     */
    public final void hideAll() {
        this.gridContainer.setVisibility(View.GONE);
        this.bigContainer.setVisibility(View.GONE);
        this.bigImage.setVisibility(View.GONE);
        this.bigGif.setVisibility(View.GONE);
        this.moreCountView.setVisibility(View.GONE);
        this.bigGifPlayIcon.setVisibility(View.GONE);
        this.gifLabel.setVisibility(View.GONE);
    }

    /**
     * Each gif is turned off as well as hidden, so no gif from the previous binding keeps running.
     */
    public final void resetGrid() {
        for (int i = 0; i < 9; i++) {
            ((NetImageWrapper) this.gridImages.get(i)).setVisibility(View.GONE);
            HumorousMediaView gif = (HumorousMediaView) this.gridGifs.get(i);
            gif.setVisibility(View.GONE);
            gif.turnOff();
            ((TextView) this.gridLabels.get(i)).setVisibility(View.GONE);
            ((ViewGroup) this.gridCells.get(i)).setVisibility(View.GONE);
            ((ImageCoverView) this.gridGifPlayIcons.get(i)).setVisibility(View.GONE);
        }
        this.bigImage.setVisibility(View.GONE);
        this.bigGif.setVisibility(View.GONE);
        this.bigGif.turnOff();
        this.bigGifPlayIcon.setVisibility(View.GONE);
        this.gifLabel.setVisibility(View.GONE);
    }

    /**
     * Reads only thumbnailImages and does nothing when there are none. One image goes to the big
     * container, and two or more go to the grid via slots. Expects slots to be empty and
     * firstGifPosition to be -1, which bind ensures. inArticle, fewer than three images, or
     * lastUpdateTime equal to 10276 select the expanded layout; otherwise only the first three
     * images are shown.
     */
    public final void bindImages(boolean inArticle) {
        List<ImageInfo> imageList = new ArrayList();
        // A null or empty thumbnail list leaves imageList empty, so the method returns without
        // showing anything.
        if (!(this.article.getImageData().thumbnailImages == null || this.article.getImageData().thumbnailImages.size() <= 0)) {
            imageList.addAll(this.article.getImageData().thumbnailImages);
        }
        if (imageList.size() > 0) {
            if (imageList.size() > 1) {
                this.gridContainer.setVisibility(View.VISIBLE);
                if (inArticle || imageList.size() < 3 || this.article.lastUpdateTime == 10276) {
                    // Four images form a 2 x 2 block in cells 0, 1, 3 and 4 rather than a full
                    // first row plus one cell below it.
                    if (imageList.size() == 4) {
                        addSlot(0, imageList.get(0).type);
                        addSlot(1, imageList.get(1).type);
                        addSlot(3, imageList.get(2).type);
                        addSlot(4, imageList.get(3).type);
                    } else {
                        // Otherwise images fill cells in order up to nine; any beyond that are
                        // only counted on the overlay.
                        for (int i = 0; i < Math.min(imageList.size(), 9); i++) {
                            addSlot(i, imageList.get(i).type);
                        }
                    }
                } else {
                    // Collapsed card: only the first three images, in the grid's last row
                    addSlot(6, imageList.get(0).type);
                    addSlot(7, imageList.get(1).type);
                    addSlot(8, imageList.get(2).type);
                }
                // Slot i always shows image i; slot.position only picks the cell it goes into.
                for (int i = 0; i < this.slots.size(); i++) {
                    ImageSlot slot = (ImageSlot) this.slots.get(i);
                    if (slot.position >= 0 && slot.position < 9) {
                        ImageInfo img = imageList.get(i);
                        ((ViewGroup) this.gridCells.get(slot.position)).setVisibility(View.VISIBLE);
                        if (slot.type == 0) {
                            NetImageWrapper imageView = (NetImageWrapper) this.gridImages.get(slot.position);
                            bindClickListener(imageView, i);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageUrl(img.url);
                            // Images at least 2.5 times taller than wide get the long-image label;
                            // for example, 400x1000 gives exactly 2.5 and is labelled. A zero
                            // width skips the test and avoids dividing by zero.
                            if (img.width != 0 && ((float) img.height) / ((float) img.width) >= 2.5f) {
                                ((TextView) this.gridLabels.get(slot.position)).setText(ResTools.getUCString(R.string.long_image));
                                ((TextView) this.gridLabels.get(slot.position)).setVisibility(View.VISIBLE);
                            }
                        } else {
                            HumorousMediaView gif = (HumorousMediaView) this.gridGifs.get(slot.position);
                            bindClickListener(gif, i);
                            gif.setVisibility(View.VISIBLE);
                            gif.setImageUrl(img.url);
                            // A gif that is already loaded needs no play icon; otherwise the icon
                            // stays until GifStateListener hides it on LOADED.
                            if (gif.isGifLoaded()) {
                                ((ImageCoverView) this.gridGifPlayIcons.get(slot.position)).setVisibility(View.GONE);
                            } else {
                                ((ImageCoverView) this.gridGifPlayIcons.get(slot.position)).setVisibility(View.VISIBLE);
                            }
                            // Only the first gif slot in image order is kept, because
                            // firstGifPosition stays -1 until then.
                            if (this.firstGifPosition < 0) {
                                this.firstGifPosition = slot.position;
                            }
                            ((TextView) this.gridLabels.get(slot.position)).setText(ResTools.getUCString(R.string.gif));
                            ((TextView) this.gridLabels.get(slot.position)).setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Expanded layouts show the overlay only past nine images; for example, 12 images
                // show "3+". Lists of three or fewer also return here without an overlay.
                if (inArticle || this.article.lastUpdateTime == 10276 || imageList.size() <= 3) {
                    if (imageList.size() > 9) {
                        this.moreCountView.setVisibility(View.VISIBLE);
                        this.moreCountView.setCoverText(String.valueOf(imageList.size() - 9) + "+");
                    }
                    return;
                }
                // Collapsed layout with more than three images counts those beyond the three
                // shown; for example, 5 images give "2+".
                this.moreCountView.setVisibility(View.VISIBLE);
                this.moreCountView.setCoverText(String.valueOf(imageList.size() - 3) + "+");
                return;
            }
            // Single image: the big container is sized from that image's own width and height.
            this.bigContainer.setVisibility(View.VISIBLE);
            ImageInfo img2 = imageList.get(0);
            int width = img2.width;
            int height = img2.height;
            int singleImageSize = ChannelUtils.getItemImageWidth();
            int bigImageWidth;
            int bigImageHeight;
            // Landscape: the width is twice the item width, and the height follows the aspect
            // ratio. When the height is 0 or the integer ratio exceeds 3, the height is two thirds
            // of the width instead. For example, with item width 300 and an 800x400 image, the
            // width is 600 and the height is 400 * 600 / 800 = 300. A 350x100 image still follows
            // the ratio, since 350 / 100 is 3.
            if (width > height) {
                bigImageWidth = singleImageSize * 2;
                if (height == 0 || width / height > 3) {
                    bigImageHeight = (int) (((float) bigImageWidth) * 0.66666667f);
                } else {
                    bigImageHeight = (int) (((float) height) * ((((float) bigImageWidth) * 1.0f) / ((float) width)));
                }
            } else if (height > width) {
                bigImageWidth = singleImageSize * 2;
                if (width == 0 || height / width > 3) {
                    bigImageWidth = (int) (((float) bigImageWidth) * 0.66666667f);
                } else {
                    bigImageWidth = (int) (((float) width) * ((((float) bigImageWidth) * 1.0f) / ((float) height)));
                }
                bigImageHeight = singleImageSize * 2;
            } else {
                // Square images are 1.5 times the item width on each side; for example, item width
                // 300 gives 450.
                bigImageHeight = (int) ((((float) singleImageSize) * 3.0f) / 2.0f);
                bigImageWidth = bigImageHeight;
            }
            // These params replace the square size set in initContent, and both big views get the
            // same decode size.
            FrameLayout.LayoutParams bigContainerParams = new FrameLayout.LayoutParams(bigImageWidth, bigImageHeight);
            bigContainerParams.setMargins(0, ResTools.dpToPxI(4.0f), 0, 0);
            this.bigContainer.setLayoutParams(bigContainerParams);
            this.bigImage.setImageSize(bigImageWidth, bigImageHeight);
            this.bigGif.setImageSize(bigImageWidth, bigImageHeight);
            // The image type, not the slot logic, picks between the big gif with its play icon and
            // label and the still image.
            if ("gif".equalsIgnoreCase(img2.type)) {
                this.bigGif.setVisibility(View.VISIBLE);
                this.bigGif.setImageUrl(img2.url);
                this.bigGifPlayIcon.setVisibility(View.VISIBLE);
                this.gifLabel.setVisibility(View.VISIBLE);
                bindClickListener(this.bigGif, 0);
                return;
            }
            this.bigImage.setVisibility(View.VISIBLE);
            this.bigImage.setImageUrl(img2.url);
            bindClickListener(this.bigImage, 0);
        }
    }

    @Override
    public final void bind(int position, ChannelArticle cardData) {
        super.bind(position, cardData);
        // Per-binding state is reset before bindImages, because addSlot only appends and
        // firstGifPosition keeps only the first gif found after -1.
        this.article = (Article) cardData;
        this.firstGifPosition = -1;
        this.slots.clear();
        hideAll();
        resetGrid();
        bindImages(false);
        // When the article has no content images, its thumbnails are copied field by field into
        // HtmlImageInfo objects and stored as contentImages. This makes contentImages non-empty
        // whenever thumbnails exist.
        if ((this.article.getImageData().contentImages == null || this.article.getImageData().contentImages.size() == 0) && this.article.getImageData().thumbnailImages != null && this.article.getImageData().thumbnailImages.size() > 0) {
            List<HtmlImageInfo> htmlImages = new ArrayList();
            for (ImageInfo img : (List<ImageInfo>) this.article.getImageData().thumbnailImages) {
                HtmlImageInfo htmlImage = new HtmlImageInfo();
                htmlImage.width = img.width;
                htmlImage.height = img.height;
                htmlImage.type = img.type;
                htmlImage.url = img.url;
                htmlImages.add(htmlImage);
            }
            this.article.getImageData().contentImages = htmlImages;
        }
    }

    /**
     * Acts only on image and gif views. They get an ArticleActionListener carrying the image's
     * index in the list, not its cell, when clickDisabled is set or lastUpdateTime is 10276;
     * otherwise they are made non-clickable.
     */
    private void bindClickListener(View view, int layoutPosition) {
        if ((view instanceof NetImageWrapper) || (view instanceof HumorousMediaView)) {
            if (this.clickDisabled || ((Article) this.cardData).lastUpdateTime == 10276) {
                view.setOnClickListener(new ArticleActionListener(this, layoutPosition));
            } else {
                view.setClickable(false);
            }
        }
    }

    @Override
    public final int getCardType() {
        return CardType.IMAGE_GRID;
    }

    @Override
    public final boolean isPlayable() {
        return false;
    }

    /**
     * Grid position of the gif that plays after the one at the given position: the next gif slot,
     * or the first one again after the last; -1 when the grid has no gif.
     */
    final int findNextGifPosition(int position) {
        // For example, with gif slots in cells 1, 4 and 7, position 4 returns 7, position 7 wraps
        // to 1, and a position that is not a gif slot also returns 1.
        int first = -1;
        boolean passed = false;
        for (int i = 0; i < this.slots.size(); i++) {
            ImageSlot slot = (ImageSlot) this.slots.get(i);
            if (slot.type != 1) {
                continue;
            }
            if (first < 0) {
                first = slot.position;
            }
            if (passed) {
                return slot.position;
            }
            if (slot.position == position) {
                passed = true;
            }
        }
        return first;
    }

    @Override
    public final boolean autoPlayGif() {
        // When autoPlayEnabled is set, a card whose top or bottom is off screen starts nothing.
        // Otherwise the big gif takes priority over the first grid gif, and the result says
        // whether a gif was started.
        if (this.autoPlayEnabled && (isBottomOffScreen() || isTopOffScreen())) {
            return false;
        }
        if (this.bigGif.getVisibility() == View.VISIBLE) {
            this.bigGif.startLoad();
            return true;
        } else if (this.firstGifPosition >= 0 && this.firstGifPosition < this.gridGifs.size()) {
            ((HumorousMediaView) this.gridGifs.get(this.firstGifPosition)).startLoad();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void autoTurnOffGif() {
        // Only visible gifs are turned off; both the grid gifs and the big gif are checked.
        for (HumorousMediaView gifView : (List<HumorousMediaView>) this.gridGifs) {
            if (gifView.getVisibility() == View.VISIBLE) {
                gifView.turnOff();
            }
        }
        if (this.bigGif.getVisibility() == View.VISIBLE) {
            this.bigGif.turnOff();
        }
    }

    // Starts the next visible gif after the given cell and returns its cell, or -1 if there is none
    static int access$2000(ArticleImageGridCard card, int startIndex) {
        // A negative start returns -1 at once. Otherwise cells are checked in circular order after
        // startIndex, never startIndex itself; for example, with nine gifs and start 7, the order
        // is 8, 0, 1, up to 6.
        if (startIndex >= 0) {
            for (int i = 1; i < card.gridGifs.size(); i++) {
                int t = (i + startIndex) % card.gridGifs.size();
                if (t >= 0 && t < card.gridGifs.size()) {
                    HumorousMediaView gifView = (HumorousMediaView) card.gridGifs.get(t);
                    if (gifView.getVisibility() == View.VISIBLE) {
                        gifView.startLoad();
                        return t;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Links one image of the thumbnail list to a grid cell and records whether that image is a
     * gif.
     */
    private final class ImageSlot {
        int position;
        // 1 for a gif, 0 for a still image
        int type;

        private ImageSlot() {}

        ImageSlot(byte ignored) {
            this();
        }
    }
}
