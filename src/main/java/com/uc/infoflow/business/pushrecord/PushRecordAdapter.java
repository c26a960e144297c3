/*
 * Groups push records into up to three dated sections, today, yesterday and earlier, for a
 * sectioned list with pinned headers. setData buckets the items, rebuilds the section list in that
 * fixed order and clears every item's selection, and the section and item getters then index into
 * that list. An empty bucket produces no section, so section indexes shift: with no items from
 * yesterday, index 1 is the earlier section.
 */
package com.uc.infoflow.business.pushrecord;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.view.INormalListItem;
import com.uc.infoflow.base.view.SectionHeaderView;
import com.uc.infoflow.base.view.SectionedBaseAdapter;
import com.uc.infoflow.business.pushmessage.PushMessageItem;

import java.util.ArrayList;
import java.util.List;

public final class PushRecordAdapter extends SectionedBaseAdapter {
    /**
     * Holds Section objects only, and after a rebuild no section has an empty items list, since
     * empty buckets are skipped.
     */
    private List sections = new ArrayList();
    /**
     * Passed to every item view on bind; setData resets it to false after a rebuild.
     */
    private boolean selectMode;
    private IUiObserver observer;

    public PushRecordAdapter(IUiObserver observer) {
        this.observer = observer;
    }

    public final void setData(List list) {
        // Returns before rebuilding, so an empty or null list clears the current sections and
        // notifies.
        if (list == null || list.size() <= 0) {
            this.sections.clear();
            notifyDataSetChanged();
            return;
        }
        List today = new ArrayList();
        List yesterday = new ArrayList();
        List earlier = new ArrayList();
        for (PushMessageItem pushMessageItem : (List<PushMessageItem>) list) {
            // The time is read as epoch milliseconds and compared in the device's time zone.
            if (DateUtils.isToday(pushMessageItem.time)) {
                today.add(pushMessageItem);
            } else if (DateUtils.isToday(pushMessageItem.time + 86400000L)) {
                yesterday.add(pushMessageItem);
            } else {
                earlier.add(pushMessageItem);
            }
        }
        this.sections.clear();
        if (today.size() > 0) {
            Section section = new Section(ResTools.getUCString(R.string.today));
            section.items = today;
            this.sections.add(section);
        }
        if (yesterday.size() > 0) {
            Section section = new Section(ResTools.getUCString(R.string.yesterday));
            section.items = yesterday;
            this.sections.add(section);
        }
        if (earlier.size() > 0) {
            Section section = new Section(ResTools.getUCString(R.string.earlierday));
            section.items = earlier;
            this.sections.add(section);
        }
        this.selectMode = false;
        // Runs after the sections are rebuilt, so it clears the selection on exactly the new
        // items.
        clearSelection();
        notifyDataSetChanged();
    }

    private void clearSelection() {
        if (this.sections != null) {
            for (Section section2 : (List<Section>) this.sections) {
                if (!(section2 == null || section2.items == null)) {
                    for (PushMessageItem pushMessageItem2 : (List<PushMessageItem>) section2.items) {
                        if (pushMessageItem2 != null) {
                            pushMessageItem2.setSelected(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final Object getSection(int i) {
        return this.sections.get(i);
    }

    /**
     * Throws if section or position is out of range, so callers must stay within getSectionCount
     * and getCountForSection.
     */
    @Override
    public final Object getItemInSection(int section, int position) {
        return ((Section) this.sections.get(section)).items.get(position);
    }

    @Override
    public final int getSectionCount() {
        return this.sections.size();
    }

    @Override
    public final int getCountForSection(int i) {
        return ((Section) this.sections.get(i)).items.size();
    }

    @Override
    public final View getItemView(int i, View view) {
        // A recycled row keeps the observer it was given when first created; only new rows get it
        // set here.
        if (view == null) {
            view = new PushRecordItemView(SystemContextHolder.AppContext.getContext());
            ((PushRecordItemView) view).uiObserver = this.observer;
        }
        ((PushRecordItemView) view).setupItem((INormalListItem) getItem(i), i, this.selectMode);
        return view;
    }

    @Override
    public final View getSectionHeaderView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new SectionHeaderView(SystemContextHolder.AppContext.getContext());
        }
        ((SectionHeaderView) view).setTitle(((Section) this.sections.get(i)).name);
        return view;
    }

    private final class Section {
        List items;
        String name;

        public Section(String name) {
            this.name = name;
        }
    }
}
