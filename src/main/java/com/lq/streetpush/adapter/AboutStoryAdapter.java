/*
 * Binds related-story records into RecyclerView cells. onCreateViewHolder inflates
 * item_about_story, and the ViewHolder looks up its image and title views once. onBindViewHolder
 * then fills those views from the list entry at that position and attaches a listener that starts
 * StoryDetailActivity. The list is kept by reference rather than copied, so changes to it appear
 * only once the caller notifies the adapter.
 */
package com.lq.streetpush.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.bean.TopicDetailBean;
import com.lq.streetpush.ui.activity.StoryDetailActivity;

import java.util.List;

/**
 * Grid cells for the related stories on a topic's detail page: banner and title; a tap opens the
 * item's StoryDetailActivity with its int "id".
 */
public class AboutStoryAdapter extends RecyclerView.Adapter<AboutStoryAdapter.ViewHolder> {
    /**
     * Serves two jobs: inflating rows and calling startActivity from the click handler.
     */
    Context context;
    List<TopicDetailBean.DataBean.RelatedStoryBean> mList;

    public AboutStoryAdapter(Context context, List<TopicDetailBean.DataBean.RelatedStoryBean> list) {
        this.context = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_about_story, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // bean is final so the anonymous listener can capture it. A new listener is set on every
        // bind, so a recycled holder opens the entry most recently bound to it, not the one it
        // first showed.
        final TopicDetailBean.DataBean.RelatedStoryBean bean = mList.get(position);
        // The banner is a path relative to the backend host.
        ImageLoader.with(context).load("https://app.example/" + bean.getBanner()).into(holder.img);
        holder.tv_title.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoryDetailActivity.class);
                intent.putExtra("id", bean.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing, and with zero rows onBindViewHolder
        // is never reached.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookups run once per holder, so binding does not search the view tree again for
            // each row.
            img = itemView.findViewById(R.id.img);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
