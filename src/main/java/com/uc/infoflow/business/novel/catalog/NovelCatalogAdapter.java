/*
 * Feeds catalog rows to a list view from a list of CatalogItem objects. The catalog order, focus
 * index and update time are set from the package, and the colors and drawables come through public
 * fields. Screen positions become item indexes through getReversedPosition when catalogOrder is
 * false. Each row view is built once, cached in a holder via setTag, and refilled by bindItem. One
 * row per list carries an extra label with the catalog's update time: the last item in normal
 * order, shown at the bottom, or the first screen row in reversed order, shown at the top.
 */
package com.uc.infoflow.business.novel.catalog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.StateColorDrawable;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class NovelCatalogAdapter extends BaseAdapter {

   public Drawable iconDrawable;
   public int highlightColor = 0;
   public int normalTextColor = 0;
   public int pressedColor = 0;
   public int dividerColor = 0;

   /**
    * True shows items in list order; false mirrors them on screen.
    */
   boolean catalogOrder = true;
   List catalogItems;
   /**
    * Compared against the item index after reversal, not against the screen position.
    */
   int focusIndex = -1;
   public Drawable updateIconDrawable;
   /**
    * Seconds since the epoch, as getView multiplies it by 1000. Zero or a negative value hides the
    * label.
    */
   long updateTime;
   private Context mContext;
   private AbsListView.LayoutParams itemLayoutParams;
   private Theme theme;
   private SimpleDateFormat dateFormat;
   private int textSize;
   private int payMargin;

   public NovelCatalogAdapter(Context context) {
      this.updateIconDrawable = null;
      this.iconDrawable = null;
      this.dateFormat = SystemUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm");
      this.updateTime = -1L;
      this.catalogOrder = true;
      this.focusIndex = -1;
      this.mContext = context;
      this.theme = ThemeManager.getInstance().currentTheme;
      int itemHeight = (int)Theme.getDimen(R.dimen.novel_innerreader_chapter_list_itemheight);
      this.itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
      this.textSize = (int)Theme.getDimen(R.dimen.novel_innerreader_chapter_list_textsize);
      this.payMargin = ResTools.getDimenInt(R.dimen.novel_pay_margin_22);
   }

   public final int getCount() {
      return this.catalogItems == null?0:this.catalogItems.size();
   }

   public final Object getItem(int position) {
      return this.catalogItems.get(position);
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   /**
    * Only 1 and 2 are returned for real rows, both below this count. -1 comes back only without
    * items, and that equals AdapterView.ITEM_VIEW_TYPE_IGNORE.
    */
   public final int getViewTypeCount() {
      return 3;
   }

   /**
    * Type 2 means the row with the update-time label. In normal order that is the last position,
    * and only when updateTime is positive; in reversed order it is position 0 regardless of
    * updateTime, and getView then hides the label. For example, with 5 items and a positive time,
    * normal order gives type 2 at position 4, and reversed order gives it at position 0, which is
    * item 4.
    */
   public final int getItemViewType(int position) {
      byte viewType;
      if(this.catalogItems == null) {
         viewType = -1;
      } else if((!this.catalogOrder || position != this.catalogItems.size() - 1 || this.updateTime <= 0L) && (this.catalogOrder || position != 0)) {
         viewType = 1;
      } else {
         viewType = 2;
      }

      return viewType;
   }

   /**
    * Uses ids 20001 and 20002 so the relative rules can refer to the views. The "new" badge is
    * aligned to the title's right edge and drawn inside the title's right padding of one text
    * size. The focus icon sits in the left margin, at a third of the title's left margin.
    */
   private void setupItemViews(RelativeLayout layout, NovelCatalogAdapter.ItemHolder holder) {
      TextView titleView = new TextView(this.mContext);
      titleView.setSingleLine();
      titleView.setEllipsize(TextUtils.TruncateAt.END);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.textSize);
      titleView.setId(20001);
      titleView.setPadding(0, 0, this.textSize, 0);
      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
      titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      titleParams.leftMargin = (int)Theme.getDimen(R.dimen.novel_reader_simple_horizon_padding);
      titleParams.rightMargin = (int)Theme.getDimen(R.dimen.novel_reader_simple_horizon_padding);
      layout.addView(titleView, titleParams);
      TextView newView = new TextView(this.mContext);
      newView.setText(Theme.getString(R.string.novelreader_catalog_item_new));
      newView.setTextColor(-65536);
      newView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.textSize);
      RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      newParams.addRule(RelativeLayout.ALIGN_RIGHT, 20001);
      newParams.addRule(RelativeLayout.CENTER_VERTICAL);
      layout.addView(newView, newParams);
      ImageView iconView = new ImageView(this.mContext);
      iconView.setId(20002);
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
      iconParams.leftMargin = (int)Theme.getDimen(R.dimen.novel_reader_simple_horizon_padding) / 3;
      layout.addView(iconView, iconParams);
      layout.setLayoutParams(this.itemLayoutParams);
      holder.titleView = titleView;
      holder.newView = newView;
      holder.iconView = iconView;
      holder.itemLayout = layout;
   }

   /**
    * Adds a line one pixel high with no position rules, so it sits at the top of the row and
    * separates the row from the one above.
    */
   private View createDivider(RelativeLayout layout) {
      View divider = new View(this.mContext);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
      params.leftMargin = (int)Theme.getDimen(R.dimen.novel_reader_simple_horizon_padding);
      params.rightMargin = (int)Theme.getDimen(R.dimen.novel_reader_simple_horizon_padding);
      layout.addView(divider, params);
      return divider;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      if(this.catalogItems == null) {
         convertView = null;
      } else {
         int viewType = this.getItemViewType(position);
         this.catalogItems.get(position);
         boolean showDivider;
         // Decided from the screen position, before reversal, so the top row on screen never shows
         // a divider.
         if(position == 0) {
            showDivider = false;
         } else {
            showDivider = true;
         }

         // From here on, position is an item index, not a screen position.
         if(!this.catalogOrder) {
            position = this.getReversedPosition(position);
         }

         NovelCatalogAdapter.ItemHolder holder;
         RelativeLayout layout;
         // ListView recycles views by type, so a reused convertView carries the holder class built
         // for that same type.
         if(viewType == 1) {
            if(convertView == null) {
               layout = new RelativeLayout(this.mContext);
               convertView = layout;
               holder = new NovelCatalogAdapter.ItemHolder();
               this.setupItemViews(layout, holder);
               holder.divider = this.createDivider(layout);
               layout.setTag(holder);
            } else {
               holder = (NovelCatalogAdapter.ItemHolder)convertView.getTag();
            }

            this.bindItem(position, holder);
            holder.itemLayout.setBackgroundDrawable(createPressedBackground(this.pressedColor));
         } else {
            if(viewType != 2) {
               return null;
            }

            // Chapter row wrapped with the catalog's last update time above or below it
            if(convertView == null) {
               // The header (id 108) sits at the top, the chapter row (109) below it, and the
               // footer (107) below the row. Only one of the two labels is visible at a time.
               layout = new RelativeLayout(this.mContext);
               convertView = layout;
               RelativeLayout itemLayout = new RelativeLayout(this.mContext);
               NovelCatalogAdapter.UpdateHolder updateHolder = new NovelCatalogAdapter.UpdateHolder();
               holder = updateHolder;
               this.setupItemViews(itemLayout, updateHolder);
               itemLayout.setId(109);
               itemLayout.setPadding(0, (int)Theme.getDimen(R.dimen.novel_catalog_update_text_margin_top), 0, (int)Theme.getDimen(R.dimen.novel_catalog_update_text_margin_top));
               RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.itemLayoutParams.height);
               itemParams.addRule(RelativeLayout.BELOW, 108);
               itemLayout.setLayoutParams(itemParams);
               TextView headerView = this.createUpdateTextView(108);
               headerView.setPadding(0, (int)Theme.getDimen(R.dimen.novel_catalog_update_text_margin_top), 0, 0);
               TextView footerView = this.createUpdateTextView(107);
               RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               footerParams.addRule(RelativeLayout.BELOW, 109);
               footerParams.leftMargin = (int)Theme.getDimen(R.dimen.novel_reader_simple_horizon_padding);
               footerView.setLayoutParams(footerParams);
               layout.addView(headerView);
               layout.addView(itemLayout);
               layout.addView(footerView);
               updateHolder.divider = this.createDivider(layout);
               updateHolder.footerUpdateView = footerView;
               updateHolder.headerUpdateView = headerView;
               // UpdateHolder declares its own itemLayout field that hides the inherited one.
               // setupItemViews set the inherited field to the inner row, while this field holds
               // the outer layout. The pressed background set below therefore covers the whole
               // block, labels included.
               updateHolder.itemLayout = layout;
               layout.setTag(updateHolder);
            } else {
               holder = (NovelCatalogAdapter.UpdateHolder)convertView.getTag();
            }

            this.bindItem(position, holder);
            ((NovelCatalogAdapter.UpdateHolder)holder).itemLayout.setBackgroundDrawable(createPressedBackground(this.pressedColor));
            NovelCatalogAdapter.UpdateHolder updateHolder = (NovelCatalogAdapter.UpdateHolder)holder;
            TextView updateView;
            // Normal order shows the label below the chapter row, at the end of the list. Reversed
            // order shows it above, at the top of the list.
            if(this.catalogOrder) {
               updateHolder.headerUpdateView.setVisibility(View.GONE);
               updateView = updateHolder.footerUpdateView;
            } else {
               updateHolder.footerUpdateView.setVisibility(View.GONE);
               updateView = updateHolder.headerUpdateView;
            }

            if(updateView != null) {
               if(this.updateTime <= 0L) {
                  updateView.setVisibility(View.GONE);
               } else {
                  updateView.setVisibility(View.VISIBLE);
                  // Converts seconds to milliseconds; for example, 1000 becomes 1000000 ms.
                  String time = this.dateFormat.format(new Date(this.updateTime * 1000L));
                  String label = Theme.getString(R.string.novel_reader_catalog_update_time);
                  StringBuilder text = (new StringBuilder(" ")).append(label).append(time);
                  updateView.setTextColor(this.highlightColor);
                  updateView.setText(text.toString());
                  if(this.updateIconDrawable != null) {
                     // The icon is sized to a square one text size wide before it is attached to
                     // the label.
                     this.updateIconDrawable.setBounds(0, 0, this.textSize, this.textSize);
                     updateView.setCompoundDrawables(this.updateIconDrawable, (Drawable)null, (Drawable)null, (Drawable)null);
                  }
               }
            }
         }

         // Applies to both row types, since both holders have a divider created at build time.
         if(showDivider) {
            holder.divider.setVisibility(View.VISIBLE);
         } else {
            holder.divider.setVisibility(View.GONE);
         }
      }

      return convertView;
   }

   private TextView createUpdateTextView(int id) {
      TextView textView = new TextView(this.mContext);
      textView.setSingleLine();
      textView.setEllipsize(TextUtils.TruncateAt.END);
      textView.setPadding(0, 0, 0, (int)Theme.getDimen(R.dimen.novel_catalog_update_text_margin_top));
      textView.setId(id);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.novel_innerreader_chapter_list_textsize));
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.leftMargin = (int)Theme.getDimen(R.dimen.novel_reader_simple_horizon_padding);
      textView.setLayoutParams(params);
      return textView;
   }

   /**
    * The focused item is bold, uses the highlight color and shows the icon. Any other item uses
    * the highlight color only when it is both downloaded and readable; otherwise it uses the
    * normal color, and its icon is hidden. Titles are trimmed before display.
    */
   private void bindItem(int position, NovelCatalogAdapter.ItemHolder holder) {
      if(this.catalogItems != null) {
         CatalogItem item = (CatalogItem)this.catalogItems.get(position);
         if(item != null) {
            TextView titleView = holder.titleView;
            String title = item.title;
            if(!TextUtils.isEmpty(title)) {
               title = title.trim();
               titleView.setText(title);
            } else {
               titleView.setText("");
            }

            if(this.focusIndex == position) {
               titleView.getPaint().setFakeBoldText(true);
               titleView.setTextColor(this.highlightColor);
               holder.iconView.setVisibility(View.VISIBLE);
            } else {
               titleView.getPaint().setFakeBoldText(false);
               if(item.downloaded && item.readable) {
                  titleView.setTextColor(this.highlightColor);
               } else {
                  titleView.setTextColor(this.normalTextColor);
               }

               holder.iconView.setVisibility(View.GONE);
            }

            if(item.isNew) {
               holder.newView.setVisibility(View.VISIBLE);
            } else {
               holder.newView.setVisibility(View.GONE);
            }

            // With no iconDrawable set, a recycled icon view keeps whatever background it had
            // before.
            if(this.iconDrawable != null) {
               holder.iconView.setBackgroundDrawable(this.iconDrawable);
            }

            holder.divider.setBackgroundColor(this.dividerColor);
         }
      }

   }

   /**
    * The pressed state shows the given color; the empty state list covers every other state with a
    * transparent color.
    */
   private static StateColorDrawable createPressedBackground(int pressedColor) {
      StateColorDrawable drawable = new StateColorDrawable();
      drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
      drawable.addState(new int[0], new ColorDrawable(0));
      return drawable;
   }

   /**
    * Mirrors an index as size - 1 - position; for example, with 10 items, 3 becomes 6. A negative
    * result, or a null list, yields 0.
    */
   public final int getReversedPosition(int position) {
      int result = 0;
      if(this.catalogItems != null) {
         int reversedPosition = this.catalogItems.size() - 1 - position;
         if(reversedPosition >= 0) {
            result = reversedPosition;
         }
      }
      return result;
   }

   public final void notifyDataSetChanged() {
      super.notifyDataSetChanged();
   }

   /**
    * One instance is attached to each plain row through setTag, so a recycled view needs no
    * findViewById.
    */
   private class ItemHolder {
      View divider;
      TextView newView;
      RelativeLayout itemLayout;
      TextView titleView;
      ImageView iconView;
   }

   private final class UpdateHolder extends NovelCatalogAdapter.ItemHolder {
      TextView headerUpdateView;
      TextView footerUpdateView;
      RelativeLayout itemLayout;
   }
}
