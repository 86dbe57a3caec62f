/*
 * Toggles the clicked row's select flag and clears every other row's, so at most one row stays
 * expanded, then redraws. The position comes from the holder's tag at click time; with row 1 open,
 * clicking row 2 opens it and closes row 1.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

final class WifiSelectClickListener implements View.OnClickListener
{
    final WifiManagerAdapter adapter;

    private final WifiItemHolder holder;

    WifiSelectClickListener(WifiManagerAdapter adapter, WifiItemHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        for (int i = 0; i < adapter.items.size(); i++)
        {
            if (i == (Integer) holder.rightButton.getTag())
            {
                adapter.items.get(i).setSelect(!adapter.items.get(i).isSelect());
            }
            else
            {
                adapter.items.get(i).setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
