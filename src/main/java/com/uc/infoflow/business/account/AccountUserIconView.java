/*
 * Draws a round user avatar inside a thin circular border, with a transparent click layer over it
 * and a hidden badge in the top-right corner. The avatar bitmap is cropped to a circle of
 * iconSize. The frame reports a fixed size two pixels larger so that the 2-pixel border fits.
 * Whenever onThemeChange finds no avatar, it falls back to a default image and notifies every
 * registered change listener with null.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ImageUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;

import java.util.ArrayList;
import java.util.List;

public final class AccountUserIconView extends FrameLayout {
    final int auditViewSize;
    public Bitmap avatarBitmap;
    public List<IOnUserIconChanged> iconChangeListeners = new ArrayList<>();
    private Paint borderPaint;
    /**
     * Starts true and is set back to true whenever the default image replaces a missing avatar.
     */
    public boolean defaultAvatar = true;
    public ImageView auditView;
    final int iconSize;
    private int measuredSize;
    public ImageView iconView;
    public IAccountUserIconListener userIconListener;
    private View pressView;

    public interface IAccountUserIconListener {
        void onUserIconClick();
    }

    public interface IOnUserIconChanged {
        void onUserIconChanged(Bitmap bitmap);
    }

    public AccountUserIconView(Context context) {
        super(context);
        ThemeManager.getInstance();
        this.iconSize = ResTools.getDimenInt(R.dimen.account_window_user_icon_height);
        this.auditViewSize = (int) Theme.getDimen(R.dimen.account_usericon_audit_view_size);
        // The two extra pixels make room for the border stroke. With iconSize 100 the view is 102
        // wide, and the circle has radius 50 around center 51. The 2-pixel stroke spans 49 to 51
        // from the center, reaching exactly the view edge.
        this.measuredSize = this.iconSize + 2;
        this.iconView = new ImageView(getContext());
        LayoutParams rlp = new LayoutParams(this.iconSize, this.iconSize);
        rlp.gravity = Gravity.CENTER;
        addView(this.iconView, rlp);
        // Has the same size and position as the icon and is added after it, so it sits on top,
        // takes the clicks and shows the pressed background.
        this.pressView = new View(getContext());
        this.pressView.setOnClickListener(new GotoChannelClickListener(this));
        rlp = new LayoutParams(this.iconSize, this.iconSize);
        rlp.gravity = Gravity.CENTER;
        addView(this.pressView, rlp);
        this.auditView = new ImageView(getContext());
        // The badge takes no space until made visible.
        this.auditView.setVisibility(View.GONE);
        rlp = new LayoutParams(this.auditViewSize, this.auditViewSize);
        rlp.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(this.auditView, rlp);
        this.borderPaint = new Paint();
        this.borderPaint.setAlpha(25);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(2.0f);
        onThemeChange();
    }

    /**
     * Null entries in the list are skipped. The others are called in list order on the calling
     * thread.
     */
    final void notifyUserIconChanged(Bitmap iconBitmap) {
        for (IOnUserIconChanged listener : this.iconChangeListeners) {
            if (listener != null) {
                listener.onUserIconChanged(iconBitmap);
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's constraints: super still measures the children, but the frame
        // itself is always measuredSize square.
        setMeasuredDimension(this.measuredSize, this.measuredSize);
    }

    public final void onThemeChange() {
        Bitmap iconBmp;
        ThemeManager.getInstance();
        if (this.avatarBitmap == null) {
            this.avatarBitmap = ThemeManager.getInstance().currentTheme.getBitmap("account_unknow_user.png", 0);
            this.defaultAvatar = true;
            notifyUserIconChanged(null);
        }
        // If cropping yields null, the previous drawable stays in place.
        iconBmp = ImageUtil.getCroppedRoundBitmap(this.avatarBitmap, this.iconSize);
        if (iconBmp != null) {
            BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), iconBmp);
            ResTools.setImageViewDrawable(this.iconView, iconDrawable);
            ResTools.transformDrawableForThemeChanged(this.iconView);
        }
        this.pressView.setBackgroundDrawable(ThemeManager.getInstance().currentTheme.getDrawable("account_usericon_press_bg.xml"));
        this.borderPaint.setColor(ResTools.getColor("constant_black10"));
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the ring lies over the edge of the avatar.
        super.dispatchDraw(canvas);
        canvas.drawCircle(((float) getMeasuredWidth()) / 2.0f, ((float) getMeasuredHeight()) / 2.0f, ((float) this.iconSize) / 2.0f, this.borderPaint);
    }
}
