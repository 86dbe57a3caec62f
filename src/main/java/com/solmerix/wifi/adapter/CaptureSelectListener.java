/*
 * Makes the clicked row the only selected item and redraws the list. A click on an already
 * selected row keeps it selected; with four items, a click on row 1 leaves only item 1 selected.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

final class CaptureSelectListener implements View.OnClickListener{
    
	final CaptureSectionAdapter adapter;
	private final int position;

    CaptureSelectListener(final CaptureSectionAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v)
    {
       

            for (int i = 0; i < adapter.items.size(); i++)
            {
                if (i == position)
                {
                    adapter.items.get(i).setSelected(true);
                   
                }
                else
                {
                    adapter.items.get(i).setSelected(false);
                }
            }

            adapter.notifyDataSetChanged();
        
    }
}
