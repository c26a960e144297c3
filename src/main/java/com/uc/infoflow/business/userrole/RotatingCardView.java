/*
 * Shows the user's role card: a six-axis radar chart, a ring of six name labels around it and a
 * round avatar, all centered and drawn as three layers with separate 3D tilt matrices. initViews
 * builds the children from the first six card items and starts two animators at once. The chart
 * grows and brightens over 1 s, while the labels fade in over 1 s after a 500 ms delay. No child
 * is drawn until the label animator ends and CardShowAnimListener sets animationDone. onMeasure
 * rebuilds the matrices from tiltX and tiltY, and drawChild applies the one matching each child's
 * type.
 */
package com.uc.infoflow.business.userrole;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ImageUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.animation.interpolator.EaseInterpolator;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RotatingCardView extends RelativeLayout {
    /**
     * Per-layer transforms rebuilt by updateMatrices: front for the chart, middle for the label
     * circle, back for the avatar.
     */
    private Matrix frontMatrix;
    private Matrix middleMatrix;
    private Matrix backMatrix;
    private RadarChartView ringView;
    private CircleLayout circleView;
    /**
     * The six label TextViews in card order, read by LabelAlphaListener to fade them and by
     * onThemeChanged to recolor them.
     */
    List labels;
    private ImageView avatarView;
    private Camera camera;
    /**
     * Gates dispatchDraw; CardShowAnimListener sets it to true when the label animator ends.
     */
    boolean animationDone = false;
    /**
     * Tilt angles in degrees about the x and y axes, clamped in updateMatrices to ±10 and ±17;
     * they are read only there, so a new value shows after the next measure or a direct
     * updateMatrices call.
     */
    float tiltX;
    float tiltY;
    
    /**
     * cards must hold at least six CardItem entries, because initViews reads indexes 0 to 5 with
     * List.get.
     */
    public RotatingCardView(Context context, List cards) {
        super(context);
        initViews(cards);
        camera = new Camera();
        frontMatrix = new Matrix();
        middleMatrix = new Matrix();
        backMatrix = new Matrix();
    }

    private void initViews(List cards) {
        // Lets the tilted children draw past their own bounds instead of being clipped to them.
        setClipChildren(false);
        
        RadarChartView.ChartConfig ringConfig = buildRingConfig();
        ringView = new RadarChartView(getContext(), ringConfig);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResTools.dpToPxI(200.0F), ResTools.dpToPxI(200.0F));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(ringView, params);
        CircleLayout.CircleLayoutConfig circleConfig = new CircleLayout.CircleLayoutConfig();
        // The same 45 degrees the chart's ChartConfig uses in buildRingConfig.
        circleConfig.rotation = 45.0F;
        circleView = new CircleLayout(getContext(), circleConfig);
        circleView.setClipChildren(false);
        // A 180 dp square gives the label circle a 90 dp radius (see CircleLayout.reset), inside
        // the 200 dp chart.
        RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(ResTools.dpToPxI(180.0F), ResTools.dpToPxI(180.0F));
        circleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(circleView, circleParams);
        labels = new ArrayList(6);
        float[] scores = new float[6];
        
        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(DeprecatedUtils.getNotNullString(((CardItem) cards.get(i)).name));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.dpToPxI(10.0F));
            // Labels start fully transparent; LabelAlphaListener brings them up to alpha 1.
            textView.setAlpha(0.0F);
            circleView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            labels.add(textView);
            scores[i] = ((CardItem) cards.get(i)).value;
        }
        
        // With the 500 ms delay and 1000 ms duration, the end listener fires about 1.5 s after
        // construction, and only then does dispatchDraw draw the children.
        ValueAnimator labelAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        labelAnimator.setDuration(1000L);
        labelAnimator.setInterpolator(new EaseInterpolator());
        labelAnimator.addUpdateListener(new LabelAlphaListener(this));
        labelAnimator.addListener(new CardShowAnimListener(this));
        labelAnimator.setStartDelay(500L);
        labelAnimator.start();
        ringView.setMaxScore(10.0F);
        // Targets go in animatedValues and the displayed values start at zero; any earlier chart
        // animator is cancelled before a new one replaces it.
        RadarChartView ring = ringView;
        ring.animatedValues = scores;
        ring.values = new float[6];
        ring.angleCount = 6;
        ring.reset();
        
        if (ring.animator != null) {
            ring.animator.cancel();
        }
        
        // The last hierarchy paint and the fill start at alpha 50 with half scale, matching
        // RingAlphaListener's output at fraction 0, so the first frame does not jump.
        Paint paint = ring.hierarchyPaints[ring.hierarchyPaints.length - 1];
        paint.setAlpha(50);
        ring.fillPaint.setAlpha(50);
        ring.scale = 0.5F;
        ring.animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        ring.animator.setDuration(1000L);
        ring.animator.setInterpolator(new EaseInterpolator());
        ring.animator.addUpdateListener(new RingAlphaListener(ring, paint));
        ring.animator.start();
        // Uses the bundled unknown-user image when getUser returns null or the user has no avatar,
        // and crops the result round at 50 dp.
        AccountUserInfo userInfo = AccountManager.getInstance().getUser(false);
        Bitmap processedBitmap = null;
        if (userInfo != null) {
            processedBitmap = userInfo.getAvatar(null);
        }
        
        Bitmap finalBitmap = ImageUtil.getCroppedRoundBitmap(processedBitmap != null ? processedBitmap : ResTools.getBitmap("account_unknow_user.png"), ResTools.dpToPxI(50.0F));
        // If cropping yields null, no avatar view is added, so the back matrix has no child to
        // apply to.
        if (finalBitmap != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), finalBitmap);
            avatarView = new ImageView(getContext());
            avatarView.setImageDrawable(bitmapDrawable);
            RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(ResTools.dpToPxI(50.0F), ResTools.dpToPxI(50.0F));
            avatarParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addView(avatarView, avatarParams);
        }
        
        // Applies current theme colors to the new labels and chart right away.
        onThemeChanged();
    }

    /**
     * Four rings over six axes, rotated 45 degrees. The three inner rings use 1 dp strokes in
     * default_grayblue at 30% alpha at night and 10% by day; the outer one uses 2 dp in full
     * color.
     */
    private static RadarChartView.ChartConfig buildRingConfig() {
        RadarChartView.ChartConfig ringConfig = new RadarChartView.ChartConfig();
        ringConfig.angleCount = 6;
        ringConfig.hierarchyCount = 4;
        ringConfig.rotation = 45.0F;
        ringConfig.strokeWidths = new int[] { ResTools.dpToPxI(1.0F), ResTools.dpToPxI(1.0F), ResTools.dpToPxI(1.0F), ResTools.dpToPxI(2.0F) };
        int alphaStroke;
        
        if (ResTools.isNightMode()) {
            alphaStroke = ResTools.getAlphaColor(ResTools.getColor("default_grayblue"), 0.3F);
        } else {
            alphaStroke = ResTools.getAlphaColor(ResTools.getColor("default_grayblue"), 0.1F);
        }
        
        ringConfig.strokeColors = new int[] { alphaStroke, alphaStroke, alphaStroke, ResTools.getColor("default_grayblue") };
        return ringConfig;
    }

    /**
     * Recolors every label, replaces the chart config with one built for the current mode, and
     * clears the chart's gradient, invalidating only when one was set.
     */
    public final void onThemeChanged() {
        int color = ResTools.getColor("default_gray50");
        Iterator itr= labels.iterator();
        
        while (itr.hasNext()) {
            ((TextView) itr.next()).setTextColor(color);
        }
        
        ringView.setConfig(buildRingConfig());
        RadarChartView ring = ringView;
        
        if (ring.gradient != null) {
            ring.gradient = null;
            ring.invalidate();
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The matrices pivot on the measured center, so they are rebuilt after every measure.
        updateMatrices();
    }

    // Builds one 3D tilt matrix per layer, each layer pushed further back along z
    final void updateMatrices() {
        frontMatrix.reset();
        middleMatrix.reset();
        backMatrix.reset();
        // save and restore bracket the camera changes so each call starts from a fresh Camera. The
        // translations accumulate, placing the middle layer at z -100 and the back layer at z -150
        // under the same rotation.
        camera.save();
        // Clamping example: a tiltX of 25 becomes 10 and a tiltY of -30 becomes -17.
        camera.rotateX(Math.max(-10.0F, Math.min(tiltX, 10.0F)));
        camera.rotateY(Math.max(-17.0F, Math.min(tiltY, 17.0F)));
        camera.getMatrix(frontMatrix);
        camera.translate(0.0F, 0.0F, -100.0F);
        camera.getMatrix(middleMatrix);
        camera.translate(0.0F, 0.0F, -50.0F);
        camera.getMatrix(backMatrix);
        camera.restore();
        // Moves the view center to the origin before the camera transform and back after it, so
        // each layer tilts about the center; for a 400 px square that is -200 then +200.
        frontMatrix.preTranslate((float) (-getMeasuredWidth() / 2), (float) (-getMeasuredHeight() / 2));
        frontMatrix.postTranslate((float) (getMeasuredWidth() / 2), (float)  (getMeasuredHeight() / 2));
        middleMatrix.preTranslate((float) (-getMeasuredWidth() / 2), (float) (-getMeasuredHeight() / 2));
        middleMatrix.postTranslate((float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2));
        backMatrix.preTranslate((float) (-getMeasuredWidth() / 2), (float) (-getMeasuredHeight() / 2));
        backMatrix.postTranslate((float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2));
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Children are skipped entirely until the label animation has finished.
        if (animationDone) {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // save and restore keep one child's layer matrix from carrying over to the next; a child
        // of any other type draws untransformed.
        canvas.save();
        
        if (child instanceof RadarChartView) {
            canvas.concat(frontMatrix);
        } else if (child instanceof CircleLayout) {
            canvas.concat(middleMatrix);
        } else if (child instanceof ImageView) {
            canvas.concat(backMatrix);
        }
        
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }

    /**
     * One axis of the card: its label text and its chart score.
     */
    public static final class CardItem {
        public float value;
        public String name;
        
        @Override
        public final boolean equals(Object other) {
            // Equal when other is a CardItem and both names match; value is ignored, and an item
            // with a null name is never equal, not even to itself.
            return other instanceof CardItem && name != null ? name.equals(((CardItem) other).name) : false;
        }
    }
}
