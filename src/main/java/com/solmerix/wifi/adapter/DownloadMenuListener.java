/*
 * Forwards the position stored in the clicked view's tag to onItemProgress with a second argument
 * of 0, provided a listener is set.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

final class DownloadMenuListener implements View.OnClickListener
{
    DownloadMenuListener(final DownloadListAdapter adapter)
    {
        this.adapter = adapter;
    }

    private final DownloadListAdapter adapter;

    @Override
    public void onClick(final View v)
    {
        if (adapter.listener != null)
        {
            adapter.listener.onItemProgress((Integer)v.getTag(), 0);
        }

    }
}
