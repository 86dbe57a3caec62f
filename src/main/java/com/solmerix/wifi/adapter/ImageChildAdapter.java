/*
 * Shows image FileItem entries as grid cells with a thumbnail and a selection mark.
 * BaseListAdapter supplies the count, the item lookup and the inflater. getView recycles cells
 * through an ImageChildHolder tag and asks the shared image loader to load each file by a file URI
 * built from its path. It shows the mark only for selected entries.
 */
package com.solmerix.wifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.adapter.base.BaseListAdapter;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.util.image.ImageLoaderHolder;

import java.util.List;

public final class ImageChildAdapter extends BaseListAdapter
{
    private List<FileItem> images = null;

    public ImageChildAdapter(Context context, List<FileItem> images)
    {
        super(context, images);
        this.images = images;
    }

    /**
     * Replaces the list that getView reads from and asks attached views to redraw.
     */
    public void setImages(List<FileItem> images)
    {
        this.images = images;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageChildHolder holder;

        if (convertView == null)
        {
            convertView = getInflater().inflate(R.layout.item_image_child, null);

            holder = new ImageChildHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_pic);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.select_state);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ImageChildHolder) convertView.getTag();
        }

        FileItem home = images.get(position);

        ImageLoaderHolder.getImageLoader().displayImage("file:///" + home.getPath(),
                holder.thumbnail, ImageLoaderHolder.getDisplayOptions());

        if (home.isSelected())
        {
            holder.selectIcon.setBackgroundResource(R.drawable.image_select_ok);
            holder.selectIcon.setVisibility(View.VISIBLE);
            // ImageView.setAlpha(int) takes 0 to 255, so 104 leaves the mark partly transparent.
            holder.selectIcon.setAlpha(104);
        }
        else
        {
            // Hidden explicitly so a recycled cell does not keep a previous entry's mark.
            holder.selectIcon.setVisibility(View.GONE);
        }

        return convertView;
    }
}
