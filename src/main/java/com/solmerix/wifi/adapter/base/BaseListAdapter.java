/*
 * Base for list adapters over a raw List: the count, the item lookup and the ids come from the
 * list given to the constructor. Subclasses write getView using the inflater made once from the
 * context. Ids equal positions, so they are not stable when the list changes.
 */
package com.solmerix.wifi.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter
{
    private Context context;

    private List items;

    private LayoutInflater inflater;

    public BaseListAdapter(Context context, List items)
    {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final LayoutInflater getInflater()
    {
        return inflater;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
}
