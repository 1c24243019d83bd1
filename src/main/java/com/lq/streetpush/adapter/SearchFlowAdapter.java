/*
 * Shows interest tags as selectable chips and tracks which positions are chosen in a static
 * position-to-flag map. The constructor stores the tags and the already chosen ids, then calls
 * init to fill the map; update appends tags as unselected. Binding reads the map to style each
 * chip. For unselected chips it also removes the tag's id and title from the static selection sets
 * in InterestTagActivity, so those sets must exist before any row is bound.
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

/**
 * RecyclerView 实现 流式布局
 */
public class SearchFlowAdapter extends RecyclerView.Adapter<SearchFlowAdapter.MyHolder> {

    /**
     * Ids of tags already chosen, held as strings and compared against each tag id turned into a
     * string.
     */
    List<String> tag_id_list;

    /**
     * Static, so each new adapter's init replaces the map that every instance reads.
     */
    public static HashMap<Integer, Boolean> isSelected;

    /**
     * Reads mList and tag_id_list, which is why the constructor assigns both before calling it.
     */
    public void init() {
        isSelected = new HashMap<Integer, Boolean>();

        // Every position needs an entry because binding unboxes the value, and a missing key would
        // throw. Tags whose ids are already chosen start selected.
        for (int i = 0; i < mList.size(); i++) {
            isSelected.put(i, tag_id_list.contains(mList.get(i).getId() + ""));
        }
    }

    private List<InsertTagBean.DataBean> mList;
    private Context context;

    public SearchFlowAdapter(List<InsertTagBean.DataBean> mList, Context context, List<String> tag_id_list) {
        this.mList = mList;
        this.context = context;
        this.tag_id_list = tag_id_list;
        init();
    }

    public void update(List<InsertTagBean.DataBean> list) {
        if (list != null && list.size() > 0) {
            // New entries start at the old size, e.g. 4 tags plus 3 new ones add keys 4, 5 and 6
            // with false.
            int oldSize = mList.size();
            mList.addAll(list);
            // 新增的条目默认未选中
            for (int i = oldSize; i < mList.size(); i++) {
                isSelected.put(i, false);
            }
            // 更新数据,必须写;
            notifyDataSetChanged();
        }
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建item的布局;
        return new MyHolder(View.inflate(context, R.layout.item_interest, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Set<String> checkTYpeIdSet = InterestTagActivity.checkTYpeIdSet;
        Set<String> checkTYpeNameSet = InterestTagActivity.checkTYpeNameSet;

        // The map value is unboxed here, so every bound position needs an entry from init or
        // update.
        holder.itemView.setSelected(isSelected.get(position));

        // The click listener is attached only if one was set before this row was bound.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the holder's adapter position at click time, not the position
                    // captured during binding.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }

        if (isSelected.get(position)) {
            holder.root_layout.setChecked(true);
            holder.text.setTextColor(Color.parseColor("#ffffff"));
            holder.text.setBackgroundResource(R.drawable.tag_flow_select);
        } else {
            holder.root_layout.setChecked(false);
            holder.text.setTextColor(Color.parseColor("#333333"));
            holder.text.setBackgroundResource(R.drawable.tag_flow);
            // Each bind of an unselected chip drops its id and title from the activity's sets, so
            // a bound unselected tag is never left in them.
            checkTYpeIdSet.remove(mList.get(position).getId() + "");
            checkTYpeNameSet.remove(mList.get(position).getTitle() + "");
        }

        //赋值;
        InsertTagBean.DataBean dataBean = mList.get(position);
        holder.text.setText(dataBean.getTitle());

    }

    @Override
    public int getItemCount() {
        // No null check here: mList must be non-null, since init also reads its size.
        return mList.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView text;
        private CheckableLayout root_layout;

        public MyHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv);
            root_layout = itemView.findViewById(R.id.root_layout);
        }
    }

}
