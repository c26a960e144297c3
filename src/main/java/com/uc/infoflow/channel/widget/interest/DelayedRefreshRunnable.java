/*
 * Runnable that, when run, passes the ColumnsContainer it was built with to
 * ColumnsContainer.access$2000; it holds no other state.
 */
package com.uc.infoflow.channel.widget.interest;

final class DelayedRefreshRunnable
    implements Runnable
{
    final ColumnsContainer columnsContainer;

    DelayedRefreshRunnable(ColumnsContainer container)
    {
        columnsContainer = container;
    }

    @Override
    public final void run()
    {
        ColumnsContainer.access$2000(columnsContainer);
    }
}
