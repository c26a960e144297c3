/*
 * Base adapter for lists that mix section headers and items. Subclasses map a flat position to a
 * section and to an index within that section, and getView sends each position either to
 * getSectionHeaderView or to getItemView.
 */
package com.uc.infoflow.business.audios.xmlylistview;

import android.view.View;
import android.view.ViewGroup;

public abstract class SectionedAdapter extends BaseXmlyAdapter {


    /**
     * Receives both the flat position and the index within its section, so subclasses can read
     * their data either way.
     */
    public abstract View getItemView(final int position, final int section, int positionInSection, final View convertView);

    @Override
    public abstract int getCount();

    public abstract int getSectionOf(int position);

    public abstract int getPositionInSection(int position);

    public abstract boolean isSectionHeader(int p);

    @Override
    public View getView(int p, View convertView, ViewGroup parent) {
        final View v;
        // isSectionHeader alone picks the builder. getSectionOf and getPositionInSection must
        // return valid values for every position below getCount, whether or not it is a header.
        if (isSectionHeader(p)) {
            new StringBuilder("p:").append(p).append(" s:").append(getSectionOf(p));
            v = getSectionHeaderView(getSectionOf(p), convertView);
        } else {
            new StringBuilder("p:").append(p).append(" s:").append(getSectionOf(p)).append(" pIns").append(getPositionInSection(p));
            v = getItemView(p, getSectionOf(p), getPositionInSection(p), convertView);
        }
        return v;
    }

    public abstract View getSectionHeaderView(int section, final View convertView);
}
