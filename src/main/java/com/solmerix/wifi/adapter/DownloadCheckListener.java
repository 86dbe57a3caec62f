/*
 * Reads the row position from the clicked view's tag and forwards it to onItemStarted only if
 * items exist, the position is in range, the task is not a directory and a listener is set; a tag
 * of 5 with 3 items does nothing.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

final class DownloadCheckListener implements View.OnClickListener
{
    DownloadCheckListener(final DownloadListAdapter adapter)
    {
        this.adapter = adapter;
    }

    private final DownloadListAdapter adapter;

    @Override
    public void onClick(final View v)
    {
        if (adapter.items != null )
        {	
        	if(adapter.items.size() > (Integer)v.getTag())
        	{
        		if(!adapter.items.get((Integer)v.getTag()).isDirectory())
        		{
        			if (adapter.listener != null)
        	        {
        	            adapter.listener.onItemStarted((Integer)v.getTag());
        	        }
        		}
        	}
        }
    }
}
