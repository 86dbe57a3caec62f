/*
 * Binds a list of FeedBack entries to rows of a ListView. getView inflates a row layout only when
 * no recycled view is offered. It caches the row's views in a FeedBackViewHolder stored as the
 * view's tag, then fills them from the entry at that position. setFeedBacks only swaps the list,
 * so callers must call notifyDataSetChanged after it, as FeedBackMessageCallback does.
 */
package com.solmerix.wifi.activity.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.adapter.base.BaseListAdapter;

import java.util.List;

public final class FeedBackAdapter extends BaseListAdapter {
	
    /**
     * getCount, getItem and getView read only this field, so replacing it through setFeedBacks
     * retargets all three.
     */
    private List<FeedBack> feedBacks = null;
    private Context        context;

    public FeedBackAdapter(Context context, List<FeedBack> list) {
        super(context,list);
        this.feedBacks = list;
        this.context = context;
    }

    public final void setFeedBacks(List<FeedBack> feedBacks) {
        this.feedBacks = feedBacks;
    }

    @Override
    public final int getCount() {
        return this.feedBacks.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.feedBacks.get(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
    	FeedBackViewHolder viewHolder;
        if (view == null) {
            view = getInflater().inflate(R.layout.feedback_item, null);            

            viewHolder = new FeedBackViewHolder();
           
            viewHolder.contentView       = (TextView) view.findViewById(R.id.txt_fbitem_feedcontent);
            viewHolder.inDateView   = (TextView) view.findViewById(R.id.txt_fbitem_indate);
            viewHolder.replyLayout    = (LinearLayout) view.findViewById(R.id.lay_fbitem_gm);
            viewHolder.replyView     = (TextView) view.findViewById(R.id.txt_fbitem_feedback);
            viewHolder.replyDateView     = (TextView) view.findViewById(R.id.txt_fbitem_feedbackdate);
         
            
            view.setTag(viewHolder);
        } else {
            viewHolder = (FeedBackViewHolder) view.getTag();
        }
        
        FeedBack feedItem = this.feedBacks.get(i);
        viewHolder.contentView.setText(feedItem.getFeedContent());
        viewHolder.inDateView.setText(feedItem.getInDate());
        // Visibility is set in both branches because a recycled row keeps the state of its
        // previous entry. For example, a row that showed a reply and is reused for an entry with
        // an empty reply must be hidden again.
        if(feedItem.getFeedBack() == null || feedItem.getFeedBack().length() == 0){
        	viewHolder.replyLayout.setVisibility(View.GONE);
        }
        else{
        	viewHolder.replyLayout.setVisibility(View.VISIBLE);
        }
        
        viewHolder.replyView.setText(feedItem.getFeedBack());
        viewHolder.replyDateView.setText(feedItem.getFeedBackDate());
       
        
        return view;
    }

}
