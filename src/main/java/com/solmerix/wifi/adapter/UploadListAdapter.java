/*
 * Draws transfer rows for FileTransferItem entries. Each row has an icon, a name, a progress bar,
 * progress text and a delete control. Folders take their bar from the item's folder progress
 * counts and show transferred size over total. Files compute a percentage from transferred and
 * total sizes. Each row's delete control carries its position in a tag and gets an
 * UploadClickListener, which selects that row and reports its index to the OperationListener.
 */
package com.solmerix.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.FileTransferItem;
import com.solmerix.wifi.util.AppUtils;

import java.util.List;

public final class UploadListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-private so UploadClickListener can walk the items and set their selection flags.
	 */
	List<FileTransferItem> items = null;
	OperationListener listener;

	public UploadListAdapter(Context c, List<FileTransferItem> items, OperationListener listener) {
		this.items = items;
		this.listener = listener;
		this.inflater = LayoutInflater.from(c);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		UploadViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.upload_item, null);

			holder = new UploadViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
			holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.delect);
			holder.downSize = (TextView) convertView.findViewById(R.id.down_size);
			holder.jdSize = (TextView) convertView.findViewById(R.id.jd_size);
			holder.fileName = (TextView) convertView.findViewById(R.id.filename);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
			holder.relative = (RelativeLayout) convertView.findViewById(R.id.relative);
			convertView.setTag(holder);
		} else {
			holder = (UploadViewHolder) convertView.getTag();
		}
		FileTransferItem item = items.get(position);
		// Hidden on every bind, so a recycled row never shows it.
		holder.downSize.setVisibility(View.GONE);
		if(item.isFolder()){
			holder.icon.setBackgroundResource(R.drawable.format_folder);
			// An exception here stops the folder fields partway. It is not rethrown, and binding
			// goes on to the delete control.
			try{
			holder.fileName.setText(item.getName());
			// A folder total of 0 sets the bar to 0 without calling AppUtils.percent.
			holder.progress.setProgress(item.getFolderProgress().total==0?0:AppUtils.percent(item.getFolderProgress().total, item.getFolderProgress().finished));
			System.out.println("文件夹："+"size:"+item.getFolderProgress().total+",upsize:"+item.getTransferredSize()+",lll:"+AppUtils.percent(item.getFolderProgress().total, item.getTransferredSize()));
			// Shows transferred size, " / ", then the folder total, so 30 transferred of 120 reads
			// "30 / 120".
			holder.jdSize.setText(new StringBuilder(String.valueOf(item.getTransferredSize())).append(" / ").append(item.getFolderProgress().total).toString());
			}catch(Exception e){
				
			}
		}else{
			holder.fileName.setText(item.getName());
			// Starts at 0 so a failed computation leaves the bar and text at zero.
			float index = 0.0F;
			try{
				System.out.println(item.getTransferredSize()+",,2,,,,"+item.getTotalSize());
				// For 512 of 2048 bytes, index is 25.0. A total of zero or less leaves index at 0.
				index = item.getTotalSize()<=0?0.0F:(float) (item.getTransferredSize()*1.0/item.getTotalSize()*100);
			}catch(Exception e){
				
			}
			System.out.println(index+",,1,,,,");
			// The cast truncates, so the bar shows 33 for a third done while the text keeps the
			// float with its decimals.
			holder.progress.setProgress((int) index);
			holder.jdSize.setText(index+" %");
			// The name is passed whole; the resolver takes its extension, and a name with no dot gets
			// the unknown-kind icon.
			holder.icon.setBackgroundResource(new MimeTypeResolver().getIconResId(item.getName(),false));
		}
		
		// Shown and tagged with the position on each bind. A new listener is attached because a
		// reused view may now belong to another row.
		holder.deleteButton.setVisibility(View.VISIBLE);
		holder.deleteButton.setTag(position);
		holder.deleteButton.setOnClickListener(new UploadClickListener(this));
		return convertView;
	}

}
