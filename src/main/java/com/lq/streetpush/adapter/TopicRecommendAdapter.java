/*
 * Binds recommended topics to cards showing a banner, title, location, tag chips, an optional
 * start time, and comment and praise counts. Tapping a tag opens search for that tag's id, and
 * tapping the card opens the topic detail screen. Discuss and praise listeners are attached only
 * when SPUtil reports a login. Tapping praise flips the item's praise state and count in the
 * shared list and redraws them at once. It then sends the change on a new thread, and the response
 * does not alter the list.
 */
package com.lq.streetpush.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.bean.RecommendBean;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.ui.activity.DiscussActivity;
import com.lq.streetpush.ui.activity.SearchActivity;
import com.lq.streetpush.ui.activity.TopicDetailActivity;
import com.lq.streetpush.widget.flow.FlowLayout;
import com.lq.streetpush.widget.flow.TagAdapter;
import com.lq.streetpush.widget.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicRecommendAdapter extends RecyclerView.Adapter<TopicRecommendAdapter.ViewHolder> {
    Context context;
    /**
     * The caller's list reference is kept, so praise changes written during a click are visible to
     * whoever owns the list.
     */
    List<RecommendBean.DataBeanX.DataBean> mList;

    public TopicRecommendAdapter(Context context, List<RecommendBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommond_topic, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The banner is stored as a path and is appended to the server base address before
        // ImageLoader loads it into the card image.
        ImageLoader.with(context)
                .load("https://backend.example/" + mList.get(position).getBanner())
                .into(holder.img);
        holder.tv_title.setText(mList.get(position).getTitle());
        holder.tv_address.setText(mList.get(position).getLocation_title());

        // Titles are collected in tag order, so chip i in the flow layout corresponds to tag i.
        List<String> list = new ArrayList<>();
        List<RecommendBean.DataBeanX.DataBean.TagsBean> tags = mList.get(position).getTags();
        for (int i = 0; i < tags.size(); i++) {
            list.add(tags.get(i).getTitle());
        }
        // A new TagAdapter is set on every bind, so a recycled card's chips are rebuilt from the
        // current item's tags.
        holder.flow.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The position parameter here is the chip index and shadows the row position. The
                // chip is inflated against the flow layout without being attached, and the
                // returned view is placed by the flow layout.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.tv, holder.flow, false);
                textView.setBackgroundResource(R.drawable.flow);
                textView.setText(s);
                return textView;
            }
        });
        // Ids are stored as strings in the same order as the titles, so the tapped chip's index
        // picks the matching id. For example, with tags of id 7 and id 12, tapping the second chip
        // sends "12".
        List<String> tag_id_List = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            tag_id_List.add(tags.get(i).getId() + "");
        }
        holder.flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", tag_id_List.get(position));
                context.startActivity(intent);
                return true;
            }
        });
        // An empty start-time text leaves the field blank, while any other value is shown after
        // the start-time label.
        if (mList.get(position).getStart_time_text().equals("")) {
            holder.tv_start_time.setText("");
        } else {
            holder.tv_start_time.setText("开始时间：" + mList.get(position).getStart_time_text());
        }
        holder.discuss_count.setText(mList.get(position).getComment_count() + "");
        // An is_hits of 0 shows the unselected icon, and any other value shows the selected icon.
        holder.img_praise.setImageResource(mList.get(position).getIs_hits() == 0 ? R.mipmap.praise_unselected : R.mipmap.praise_selected);
        holder.praise_count.setText(mList.get(position).getHits_count() + "");
        holder.discuss_count.setText(mList.get(position).getComment_count() + "");
        mList.get(position).getSign_up_end_time_text().isEmpty();
        // The discuss and praise areas only get listeners inside this branch, that is, when a
        // login is recorded.
        if (SPUtil.isLogin()) {

            holder.ll_discuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DiscussActivity.class);
                    // Type 1 together with the topic id tells DiscussActivity what it is
                    // discussing.
                    intent.putExtra("type", 1);
                    intent.putExtra("id", mList.get(position).getId());
                    context.startActivity(intent);
                }
            });
            holder.ll_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped first and the count then follows the new flag. For
                    // example, a count of 10 with is_hits 0 becomes is_hits 1 with count 11, and a
                    // second tap returns to 0 and 10. Pre-increment and pre-decrement keep the
                    // local value equal to the stored one that is shown next.
                    int hits_count = mList.get(position).getHits_count();
                    mList.get(position).setIs_hits(mList.get(position).getIs_hits() == 1 ? 0 : 1);
                    if (mList.get(position).getIs_hits() == 1) {
                        mList.get(position).setHits_count(++hits_count);
                    } else {
                        mList.get(position).setHits_count(--hits_count);
                    }
                    holder.praise_count.setText(hits_count + "");
                    holder.img_praise.setImageResource(mList.get(position).getIs_hits() == 0 ? R.mipmap.praise_unselected : R.mipmap.praise_selected);
                    // The branch is chosen by reading is_hits inside run(), after the flip above,
                    // so the request describes the new state.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (mList.get(position).getIs_hits() == 1) {
                                //点赞
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                // A type_id of "1" adds a praise and "0" removes one, while
                                // model_id stays at "1" for topics. The item id goes in as
                                // hits_id.
                                params.put("type_id", "1");
                                params.put("model_id", "1");
                                params.put("hits_id", mList.get(position).getId() + "");
                                RequestCenter.postRequest("https://backend.example/api/user_hits/change", BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        ((BaseBean) responseObj).getCode();
                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {

                                    }
                                });
                            } else {
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                params.put("type_id", "0");
                                params.put("model_id", "1");
                                params.put("hits_id", mList.get(position).getId() + "");
                                RequestCenter.postRequest("https://backend.example/api/user_hits/change", BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        ((BaseBean) responseObj).getCode();
                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {

                                    }
                                });
                            }
                        }
                    }).start();
                }
            });
        }
        // Tapping anywhere else on the card opens the topic detail screen with the item's id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("id", mList.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cards.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Finds each view once when the card is inflated, so binding reuses the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img, img_praise, img_discuss;
        TextView tv_title, tv_address, tv_start_time, praise_count, discuss_count;
        LinearLayout ll_praise, ll_discuss;
        TagFlowLayout flow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_praise = itemView.findViewById(R.id.ll_praise);
            ll_discuss = itemView.findViewById(R.id.ll_discuss);
            img = itemView.findViewById(R.id.img);
            img_praise = itemView.findViewById(R.id.img_praise);
            img_discuss = itemView.findViewById(R.id.img_discuss);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            praise_count = itemView.findViewById(R.id.praise_count);
            discuss_count = itemView.findViewById(R.id.discuss_count);
            flow = itemView.findViewById(R.id.flow);
        }
    }

}
