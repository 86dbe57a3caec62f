/*
 * Adapter for the phone-photo backup list. Each row is one SectionItem group, shown with a
 * thumbnail of its first file and its title split across two text fields. Rows reuse their views
 * through a holder stored as the view's tag.
 */
package com.solmerix.wifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.adapter.base.BaseListAdapter;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.util.StringUtils;
import com.solmerix.wifi.util.image.ImageLoaderHolder;

import java.util.List;

/**
 * 手机照片备份界面的适配器
 */
public final class BackupImageAdapter extends BaseListAdapter {
	
	/**
	 * @param context 上下文
	 * @param dataList  存放SectionItem的集合
	 */
	public BackupImageAdapter(Context context,
			List<SectionItem> dataList) {
		super(context, dataList);
		// Field initializers run after super() and before this line, so the items = null
		// initializer, though later in the source, does not undo this assignment.
		this.items = dataList;
	}

	// 存放SectionItem的集合
    private List<SectionItem> items = null;
    
    

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

    	SimpleFileHolder holder = null;

        // The three child views are looked up only when a row is first inflated; recycled rows get
        // them back from the tag.
        if (convertView == null) {
        	holder = new SimpleFileHolder();
            
            convertView = getInflater().inflate(R.layout.item_image_backup, null);
            holder.icon        = (ImageView)convertView.findViewById(R.id.pic_icon);
            holder.name        = (TextView)convertView.findViewById(R.id.pic_title);
            holder.size        = (TextView)convertView.findViewById(R.id.pic_count);
            
            convertView.setTag(holder);            
            
        }else{
        	holder = (SimpleFileHolder)convertView.getTag();
        }

        // 取出SectionItem对象
        SectionItem section = items.get(position);
		if (null != section) {
			List<?> data = section.getItems();
			// A group with no files leaves the row showing whatever the recycled view last held.
			if (null != data && data.size() > 0) {
				// 取出第一个FileItem,用于展示图片
				FileItem fileData = (FileItem) data.get(0);
				
				// 组标题,带有图片的数量
				String title = section.getTitle();
				// The title is split at its last '(': for "Camera(12)" the index is 6, so "Camera"
				// goes to size and "(12)" goes to name. A title without '(' makes lastIndexOf
				// return -1, and substring then throws.
				if (!StringUtils.isEmpty(title)) {
					System.out.println("===================="+title.substring(0, title.lastIndexOf("("))+","+title.substring(title.lastIndexOf("(")));
					
					// 分别取出标题和图片数量
					holder.size.setText(title.substring(0, title.lastIndexOf("(")));
					holder.name.setText(title.substring(title.lastIndexOf("(")));
				}

				// 显示缩略图
				ImageLoaderHolder.getImageLoader().displayImage("file:///" + fileData.getPath(), holder.icon,  ImageLoaderHolder.getOptions());

			}
		}

        return convertView; 
    }    
}
