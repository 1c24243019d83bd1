/*
 * Shows stories with banner, author avatar, title, time, counters and tag chips, and handles taps
 * on them. Image paths may be full addresses on the server host or relative ones, which get the
 * host prepended. A tag chip opens search with that tag's id, and the row opens the story detail
 * screen. For a logged-in user, praise and collection taps update the entry and the row at once,
 * then post the new state from a background thread; comment taps open the discussion screen.
 */
package com.lq.streetpush.adapter;

import android.annotation.SuppressLint;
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
import com.lq.streetpush.bean.PersonalBean;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.helper.TimeUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.ui.activity.DiscussActivity;
import com.lq.streetpush.ui.activity.SearchActivity;
import com.lq.streetpush.ui.activity.StoryDetailActivity;
import com.lq.streetpush.widget.flow.FlowLayout;
import com.lq.streetpush.widget.flow.TagAdapter;
import com.lq.streetpush.widget.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.ViewHolder> {

    /**
     * Used for inflating, loading images and starting every screen this adapter opens.
     */
    Context context;
    /**
     * Held by reference: praise and collection taps write their new flags and counts straight into
     * these entries.
     */
    List<PersonalBean.DataBean.StoryBean> mList;

    public StoryAdapter(Context context, List<PersonalBean.DataBean.StoryBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cultural_story, null);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A banner that already contains the host is loaded as given. Otherwise it is a relative
        // path, e.g. "a/b.jpg" becomes the host followed by "a/b.jpg".
        if (mList.get(position).getBanner().contains("https://app-server.example/")) {
            ImageLoader.with(context).load(mList.get(position).getBanner()).into(holder.img);
            ImageLoader.with(context).load((mList.get(position).getUser().getAvatar())).circle().into(holder.img_user);
        } else {
            ImageLoader.with(context).load("https://app-server.example/" + mList.get(position).getBanner()).into(holder.img);
        }
        // The avatar is checked on its own: a full address is kept, a relative one gets the host.
        String avatar = mList.get(position).getUser().getAvatar();
        ImageLoader.with(context).load(avatar.contains("https://app-server.example/") ? avatar : "https://app-server.example/" + avatar).circle().into(holder.img_user);

        holder.tv_title.setText(mList.get(position).getTitle());
        // The creation time is passed to TimeUtil as the string form of its raw value.
        holder.tv_create_time.setText(TimeUtil.timestamp2Date(mList.get(position).getCreatetime() + ""));
        holder.praise_count.setText(mList.get(position).getHits_count() + "");
        holder.discuss_count.setText(mList.get(position).getComment_count() + "");
        holder.collect_count.setText(mList.get(position).getFavorite_count() + "");
        // Only 0 counts as not praised, and any other value shows the selected icon; the
        // collection icon below follows the same rule.
        holder.img_praise.setImageResource(mList.get(position).getIs_hits() == 0 ? R.mipmap.praise_unselected : R.mipmap.praise_selected);
        holder.img_collect.setImageResource(mList.get(position).getIs_favorite() == 0 ? R.mipmap.collect_unselected : R.mipmap.collect_selected);
        // The type badge shows only when the author's user id is 1.
        if (mList.get(position).getUser_id() == 1) {
            holder.img_type.setVisibility(View.VISIBLE);
        } else {
            holder.img_type.setVisibility(View.GONE);
        }

        holder.tv_user_nickname.setText(mList.get(position).getUser().getNickname());

        // Tag titles and ids are read into two lists in the same order, so index i in one matches
        // index i in the other.
        List<PersonalBean.DataBean.StoryBean.TagsBean> list = mList.get(position).getTags();

        List<String> mListTip = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mListTip.add(list.get(i).getTitle());
        }

        // A new tag adapter is set on each bind, so a recycled row's chips are rebuilt from this
        // story's titles.
        holder.flow.setAdapter(new TagAdapter<String>(mListTip) {
            @Override
            public View getView(FlowLayout parent, int position, String options) {
                // Inflated with the flow as parent but not attached, so the chip gets layout
                // parameters from the flow without being added to it here.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv, holder.flow, false);
                tv.setBackgroundResource(R.drawable.flow);
                tv.setText(options);
                return tv;
            }
        });

        List<String> tag_id_List = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tag_id_List.add(list.get(i).getId() + "");
        }

        holder.flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("type", 2);
                // The chip index picks the id at the same index, e.g. tapping the second chip
                // sends the second tag's id with type 2.
                intent.putExtra("id", tag_id_List.get(position));
                context.startActivity(intent);

                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StoryDetailActivity.class);
                // Opens the detail screen with the id of the story at the position captured when
                // this row was bound.
                intent.putExtra("id", mList.get(position).getId());
                context.startActivity(intent);
            }
        });

        // Praise, comment and collection rows get listeners only for a logged-in user; otherwise
        // this bind sets none on them.
        if (SPUtil.isLogin()) {
            holder.ll_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag flips, the count moves by one and the row updates before any
                    // request is made. E.g. 5 unpraised becomes 6 praised, and a second tap brings
                    // it back to 5.
                    int hits_count = mList.get(position).getHits_count();
                    mList.get(position).setIs_hits(mList.get(position).getIs_hits() == 1 ? 0 : 1);
                    if (mList.get(position).getIs_hits() == 1) {
                        hits_count = hits_count + 1;
                        mList.get(position).setHits_count(hits_count);
                    } else {
                        hits_count = hits_count - 1;
                        mList.get(position).setHits_count(hits_count);
                    }
                    holder.praise_count.setText(hits_count + "");
                    holder.img_praise.setImageResource(mList.get(position).getIs_hits() == 0 ? R.mipmap.praise_unselected : R.mipmap.praise_selected);
                    // The request runs on a new thread and reads the flag only when it runs, so it
                    // sends whatever state the entry has then. Neither callback changes the entry,
                    // so a failed request keeps the local toggle.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (mList.get(position).getIs_hits() == 1) {
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                // type_id 1 is sent for the praised state and 0 for the unpraised
                                // one, both with model_id 2 and the story id as hits_id.
                                params.put("type_id", "1");
                                params.put("model_id", "2");
                                params.put("hits_id", mList.get(position).getId() + "");
                                RequestCenter.postRequest("https://app-server.example/api/user_hits/change", BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        if (((BaseBean) responseObj).getCode() == 1) {

                                        }
                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {
                                    }
                                });
                            } else {
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                params.put("type_id", "0");
                                params.put("model_id", "2");
                                params.put("hits_id", mList.get(position).getId() + "");
                                RequestCenter.postRequest("https://app-server.example/api/user_hits/change", BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        if (((BaseBean) responseObj).getCode() == 1) {
                                        }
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

            holder.ll_discuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DiscussActivity.class);
                    intent.putExtra("type", 2);//1 话题 2 故事
                    // The discussion screen gets the same story id that the detail screen uses.
                    intent.putExtra("id", mList.get(position).getId());
                    context.startActivity(intent);
                }
            });

            holder.ll_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same pattern as praise, applied to the favorite flag and count, e.g. 2
                    // uncollected becomes 3 collected, all before the request is sent.
                    int favorite_count = mList.get(position).getFavorite_count();
                    mList.get(position).setIs_favorite(mList.get(position).getIs_favorite() == 1 ? 0 : 1);
                    if (mList.get(position).getIs_favorite() == 1) {
                        favorite_count = favorite_count + 1;
                        mList.get(position).setFavorite_count(favorite_count);
                    } else {
                        favorite_count = favorite_count - 1;
                        mList.get(position).setFavorite_count(favorite_count);
                    }
                    holder.collect_count.setText(favorite_count + "");
                    holder.img_collect.setImageResource(mList.get(position).getIs_favorite() == 0 ? R.mipmap.collect_unselected : R.mipmap.collect_selected);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (mList.get(position).getIs_favorite() == 1) {
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                // type 1 is sent for the collected state and 0 for the uncollected
                                // one, with the story id as story_id, to a different endpoint than
                                // praise.
                                params.put("type", "1");
                                params.put("story_id", mList.get(position).getId() + "");
                                RequestCenter.postRequest("https://app-server.example/api/story/favoriteChange", BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        if (((BaseBean) responseObj).getCode() == 1) {
                                        }
                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {
                                    }
                                });
                            } else {
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                params.put("type", "0");
                                params.put("story_id", mList.get(position).getId() + "");
                                RequestCenter.postRequest("https://app-server.example/api/story/favoriteChange", BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        if (((BaseBean) responseObj).getCode() == 1) {
                                        }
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
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img, img_collect, img_user, img_type;
        TextView tv_title, collect_count, tv_user_nickname, tv_create_time, praise_count, discuss_count;
        TagFlowLayout flow;
        LinearLayout ll_praise, ll_discuss, ll_collection;
        ImageView img_praise, img_discuss;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_type = itemView.findViewById(R.id.img_type);
            ll_collection = itemView.findViewById(R.id.ll_collection);
            ll_discuss = itemView.findViewById(R.id.ll_discuss);
            ll_praise = itemView.findViewById(R.id.ll_praise);
            img = itemView.findViewById(R.id.img);
            // The collection icon and count come from the views with ids img_collection and
            // collection_count.
            img_collect = itemView.findViewById(R.id.img_collection);

            img_user = itemView.findViewById(R.id.img_user);
            img_praise = itemView.findViewById(R.id.img_praise);
            img_discuss = itemView.findViewById(R.id.img_discuss);

            tv_title = itemView.findViewById(R.id.tv_title);
            collect_count = itemView.findViewById(R.id.collection_count);
            tv_user_nickname = itemView.findViewById(R.id.tv_user_nickname);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);
            praise_count = itemView.findViewById(R.id.praise_count);
            discuss_count = itemView.findViewById(R.id.discuss_count);

            flow = itemView.findViewById(R.id.flow);
        }
    }
}
