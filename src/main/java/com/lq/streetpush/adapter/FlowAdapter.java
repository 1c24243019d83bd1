/*
 * Backs a RecyclerView of selectable interest tags, keeping each row's selected flag in a static
 * map keyed by position that other code can also read. The constructor and update set the flag to
 * false for every index they add, and onBindViewHolder reads it to pick the checked or unchecked
 * look. Binding an unselected row also removes that tag's id and title from the selected-tag sets
 * held statically on InterestTagActivity, so those sets lose any tag shown as unselected.
 */
package com.lq.streetpush.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lq.streetpush.R;
import com.lq.streetpush.bean.InsertTagBean;
import com.lq.streetpush.ui.activity.mine.InterestTagActivity;
import com.lq.streetpush.widget.CheckableLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.MyHolder> {

    private List<InsertTagBean.DataBean> mList;
    private Context context;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Static, so building a new FlowAdapter replaces the map for every reader; it must hold a key
     * for every position, because onBindViewHolder unboxes the stored value.
     */
    public static HashMap<Integer, Boolean> isSelected;
    List<String> tag_id_list;

    //初始化数据
    public void init() {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < mList.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public FlowAdapter(List<InsertTagBean.DataBean> mList, Context context, List<String> tag_id_list) {
        this.mList = mList;
        this.context = context;
        this.tag_id_list = tag_id_list;
        init();
    }

    public void update(List<InsertTagBean.DataBean> list) {
        if (list != null && list.size() > 0) {
            // New flags start after the old end: with 3 tags and 2 added, start is 3 and keys 3
            // and 4 become false, leaving earlier choices intact.
            int start = mList.size();
            mList.addAll(list);
            for (int i = start; i < mList.size(); i++) {
                isSelected.put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //返回myHolder对象
        return new MyHolder(View.inflate(context, R.layout.item_interest, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        Set<String> checkTYpeIdSet = InterestTagActivity.checkTYpeIdSet;
        Set<String> checkTYpeNameSet = InterestTagActivity.checkTYpeNameSet;
        holder.itemView.setSelected(isSelected.get(position));
        // The click listener is attached only if one was set before binding; getAdapterPosition at
        // click time gives the row's current index rather than the bind-time one.
        if (mOnItemClickLitener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView,holder.getAdapterPosition());
                }
            });

        }
        if (isSelected.get(position)) {
            holder.root_layout.setChecked(true);
            holder.text.setTextColor(Color.parseColor("#ffffff"));
            holder.text.setBackgroundResource(R.drawable.bg_tag_selected);
        } else {
            holder.root_layout.setChecked(false);
            holder.text.setTextColor(Color.parseColor("#861720"));
            holder.text.setBackgroundResource(R.drawable.bg_tag_unselected);

            // The shared sets hold ids and titles as strings, so each value is turned into a
            // string before removal.
            String tag_id = "" + mList.get(position).getId();
            checkTYpeIdSet.remove(tag_id);

            String tag_name = "" + mList.get(position).getTitle();
            checkTYpeNameSet.remove(tag_name);
        }
        InsertTagBean.DataBean bean = mList.get(position);
        holder.text.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView text;//单个item的名字
        private CheckableLayout root_layout;

        public MyHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv);
            root_layout = itemView.findViewById(R.id.root_layout);
        }
    }
}
