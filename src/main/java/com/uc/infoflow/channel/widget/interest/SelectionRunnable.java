/*
 * Runnable holding one SelectionView.ItemHolder; when run, it passes the view and that holder to
 * SelectionView.access$2500, so the call can be posted to run later.
 */
package com.uc.infoflow.channel.widget.interest;

final class SelectionRunnable
    implements Runnable
{
    final SelectionView selectionView;
    final SelectionView.ItemHolder itemHolder;

    SelectionRunnable(SelectionView selectionview, SelectionView.ItemHolder holder)
    {
        selectionView = selectionview;
        itemHolder = holder;
    }

    @Override
    public final void run()
    {
        SelectionView.access$2500(selectionView, itemHolder);
    }
}
