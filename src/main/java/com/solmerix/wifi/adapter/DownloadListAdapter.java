/*
 * Binds DownloadTask entries to rows showing name, modify date, progress and a status button, and
 * switches a row to an edit layout with a delete control while the task is being edited. Each
 * row's position is stored as a tag on its status image and delete layout. DownloadCheckListener
 * and DownloadMenuListener read that tag to report clicks to the OperationListener. Directories
 * show raw progress counts and a folder icon, while files show formatted sizes, a percent text and
 * an icon chosen by extension.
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
import com.solmerix.wifi.model.DownloadTask;
import com.solmerix.wifi.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class DownloadListAdapter extends BaseAdapter
{
    /**
     * Held by reference and read by both click listeners; getCount assumes it is non-null, while
     * DownloadCheckListener also tolerates null.
     */
    List<DownloadTask> items = null;
    
    /**
     * May be null; both click listeners check it before calling.
     */
    OperationListener listener;

    private LayoutInflater inflater;
    
    public DownloadListAdapter(final Context context, final List<DownloadTask> data, final OperationListener back)
    {
        items = data;

        listener = back;

        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        return position;
    }
    /**
     * Shared by all rows and formats in the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
    	DownloadViewHolder holder = null;
		
        // Child views are inflated and cached only for a fresh row; a recycled view returns its
        // holder from its tag, so each view below is rebound on every call.
        if (convertView == null)
        {
			View view = inflater.inflate(R.layout.download_item, null);

			holder = new DownloadViewHolder();

			holder.dateText = (TextView) view.findViewById(R.id.file_m_date);
			holder.iconImage = (ImageView) view.findViewById(R.id.file_icon);
			holder.statusImage = (ImageView) view.findViewById(R.id.down_stat);
			holder.deleteLayout = (LinearLayout) view.findViewById(R.id.delect);
			holder.sizeText = (TextView) view.findViewById(R.id.down_size);
			holder.progressText = (TextView) view.findViewById(R.id.jd_size);
			holder.nameText = (TextView) view.findViewById(R.id.filename);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
			holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relative);

			view.setTag(holder);
			
			convertView = view;
			
        }
        else
        {
        	holder = (DownloadViewHolder)convertView.getTag();
        }
        
        // This resets recycled rows; the editing branch at the end decides the final visibility.
        holder.statusImage.setVisibility(View.VISIBLE);
        
        DownloadTask item = items.get(position);

        // For the date, a modify time of 116444736000000000 becomes 11644473600000 ms after
        // dividing by 10000, and subtracting the offset leaves 0, the Unix epoch.
        holder.nameText.setText(item.getFileName());
        
        // Windows FILETIME (100 ns units since 1601) to Unix milliseconds
        holder.dateText.setText((dateFormat.format(new Date(item.getModifyTime() / 10000 - 11644473600000L))));
        
        // A directory shows its progress and total as raw numbers, a bar value from
        // AppUtils.percent, the folder icon and the start status image.
        if (item.isDirectory())
        {
        	holder.sizeText.setText(item.getProgress() + " / " + item.getTotalSize());
        	
        	holder.progressText.setText("");
        	
        	holder.progressBar.setProgress(AppUtils.percent(item.getTotalSize(), item.getProgress()));
        	
        	holder.iconImage.setBackgroundResource(R.drawable.format_folder);
	           
        	holder.statusImage.setBackgroundResource(R.drawable.net_tran_stat_start);
        }
        else
        {
        	// A zero downloaded size is written as a fixed string instead of going through
        	// formatSize, and a null percent text becomes 0.
        	holder.sizeText.setText((item.getDownloadedSize() == 0 ? "0 K" : AppUtils.formatSize(item.getDownloadedSize())) + " / " + AppUtils.formatSize(item.getTotalSize()));
        	
        	holder.progressText.setText((item.getPercentText() == null ? "0 " : item.getPercentText()) + " %");
        	
        	holder.progressBar.setProgress(item.getProgress());
        	
        	// The icon comes from the file name's extension, and a new resolver is made on each
        	// bind.
        	holder.iconImage.setBackgroundResource((new MimeTypeResolver().getIconForExtension(item.getFileName(),false)));
        	
             // Status values 1, 2 and 3 each pick a status image; any other value sets none, so a
             // recycled image keeps its earlier background.
             switch (item.getStatus())
             {
                 case 1:
                 	holder.statusImage.setBackgroundResource(R.drawable.net_tran_stat_start);
                     break;
                 case 2:
                 	holder.statusImage.setBackgroundResource(R.drawable.net_tran_stat_refresh);
                     break;
                 case 3:
                 	holder.statusImage.setBackgroundResource(R.drawable.net_tran_stat_stop);
                     break;
                 default:
                     break;
             }
        }

        // The position travels as a tag because DownloadCheckListener reads it from the clicked
        // view rather than capturing it.
        holder.statusImage.setTag(position);

        holder.statusImage.setOnClickListener(new DownloadCheckListener(this));
        
        
        // The same applies to the delete layout, whose tag DownloadMenuListener reads.
        holder.deleteLayout.setTag(position);
        
        holder.deleteLayout.setOnClickListener(new DownloadMenuListener(this));
        
        // Editing rows show only the delete control and hide the progress area and status button;
        // other rows show the reverse.
        if (item.isEditing())
        {
        	holder.deleteLayout.setVisibility(View.VISIBLE);
        	
        	holder.relativeLayout.setVisibility(View.GONE);
           
        	holder.statusImage.setVisibility(View.GONE);
        }
        else
        {
        	holder.deleteLayout.setVisibility(View.GONE);
        	
        	holder.relativeLayout.setVisibility(View.VISIBLE);
        	
        	holder.statusImage.setVisibility(View.VISIBLE);
        }
        
       
       
        return convertView;
    }
 
 
}
