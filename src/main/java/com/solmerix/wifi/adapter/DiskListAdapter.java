/*
 * Binds a list of FileItem2 disk entries to rows that show an icon, a name and a description.
 * getView inflates a row only when no recycled view is offered, caches its children in a
 * DiskItemHolder kept as the view tag, then fills them from the entry's MyFile. The description
 * comes from the file's own text or, when that is empty, from its getIsDir value. A fixed desktop
 * description, or else a getIsDir of 2, then overrides the icon; for the desktop the name is
 * hidden.
 */
package com.solmerix.wifi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.util.StringUtils;

import java.util.List;

public final class DiskListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private Context context;
    private List<FileItem2> items;

    public DiskListAdapter(Context context, List<FileItem2> items)
    {
        super();
        this.items = items;
        this.context = context;
        // The inflater is resolved once here and reused for every new row.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DiskItemHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.pc_disk_list_item, null);

            holder = new DiskItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.file_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.textview);
            holder.descText = (TextView) convertView.findViewById(R.id.desc);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.is_ch);
     	    holder.container = (LinearLayout) convertView.findViewById(R.id.linear);
            convertView.setTag(holder);
        }
        else
        {
            holder = (DiskItemHolder) convertView.getTag();
        }

        // A null entry, or one without a MyFile, skips all binding and the row is returned as it
        // is.
        FileItem2 fileItem = items.get(position);

        if (fileItem != null)
        {
            MyFile myFile = fileItem.getFile();
            if (myFile != null)
            {
                holder.icon.setBackgroundResource(fileItem.getIconRes());
                if (myFile.getDesc() == null || myFile.getDesc().equals(""))
                {
                	//判断是可移动磁盘还是本地磁盘
                    if (myFile.getIsDir() == 3)
                    {
                        holder.descText.setText("可移动磁盘");
                    }
                    else
                    {
                        holder.descText.setText("本地磁盘");
                    }
                }
                else
                {
                    holder.descText.setText(myFile.getDesc());
                }

                String nameDisplay = "";
                if (!StringUtils.isEmpty(myFile.getName()))
                {
                    // Every backslash is removed, so a name such as C:\ is shown as C:.
                    nameDisplay = myFile.getName().replace("\\", "");
                }
                // Reset on each bind because a recycled row may have been hidden by the desktop
                // branch below.
                holder.nameText.setVisibility(View.VISIBLE);
				// The desktop text check runs before the getIsDir test, so a desktop entry gets
				// the desktop icon whatever its getIsDir value.
				if (myFile.getDesc() != null
						&& !myFile.getDesc().equals("")
						&& myFile.getDesc().equals("我的桌面")) {
					holder.icon.setBackgroundResource(R.drawable.my_zuomian);
					holder.nameText.setVisibility(View.GONE);
					holder.descText.setTextColor(Color
					.parseColor("#5a5a5a"));
				} else if (2==myFile.getIsDir()) {
					holder.icon.setBackgroundResource(R.drawable.system_disk);
                	// For a getIsDir of 2, the description chosen above is replaced by a fixed
                	// label.
                	holder.descText.setText("系统盘");
                    holder.nameText.setText(nameDisplay);
					holder.descText.setTextColor(Color
							.parseColor("#5a5a5a"));
				} else {
					holder.icon.setBackgroundResource(R.drawable.my_disk);
					holder.nameText.setText(nameDisplay);
				}

            }
        }

        return convertView;
    }

}
