/*
 * Binds a list of story entries to card views in a RecyclerView and wires each card's taps. Each
 * bind fills the images, title, formatted time, counts and praise/collect icons, plus a row of tag
 * chips. A tag tap opens the search screen, and a card tap opens the detail screen. When the user
 * is logged in, the praise and collection buttons first flip the flag and count in the shared list
 * entry and redraw them. They then post the new state from a background thread. The avatar opens
 * the author's home page and the discuss button opens the comment screen.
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
import com.lq.streetpush.bean.CulturalStoryBean;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.helper.TimeUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.ui.activity.DiscussActivity;
import com.lq.streetpush.ui.activity.SearchActivity;
import com.lq.streetpush.ui.activity.StoryDetailActivity;
import com.lq.streetpush.ui.activity.mine.HomePageActivity;
import com.lq.streetpush.widget.flow.FlowLayout;
import com.lq.streetpush.widget.flow.TagAdapter;
import com.lq.streetpush.widget.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CulturalStoryAdapter extends RecyclerView.Adapter<CulturalStoryAdapter.ViewHolder> {
    /**
     * Used to inflate item and chip views, to load images and to start every activity launched
     * from a card.
     */
    Context context;
    /**
     * Held by reference, not copied: the praise and collection toggles write flags and counts into
     * these entries, so the caller's list and later binds see the changed values.
     */
    List<CulturalStoryBean.DataBeanX.DataBean> mList;
    public CulturalStoryAdapter(Context context, List<CulturalStoryBean.DataBeanX.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cultural_story, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Banners that already contain the site prefix are loaded unchanged; any other value is
        // treated as a relative path and the prefix is prepended, e.g. "img/a.jpg" becomes the
        // prefix followed by "img/a.jpg".
        if(mList.get(position).getBanner().contains("https://culture-app.example/")){
            ImageLoader.with(context).load(mList.get(position).getBanner()).into(holder.img);
            ImageLoader.with(context).load(mList.get(position).getUser().getAvatar()).circle().into(holder.img_user);
        }else {
            ImageLoader.with(context).load("https://culture-app.example/"+mList.get(position).getBanner()).into(holder.img);
        }
        // On every bind the avatar is loaded with the site prefix prepended and circle-cropped.
        ImageLoader.with(context).load("https://culture-app.example/"+mList.get(position).getUser().getAvatar()).circle().into(holder.img_user);

        holder.tv_title.setText(mList.get(position).getTitle());
        // The numeric createtime is turned into a string by concatenation because
        // TimeUtil.timestamp2Date takes a String.
        holder.tv_create_time.setText(TimeUtil.timestamp2Date(mList.get(position).getCreatetime()+""));
        holder.praise_count.setText(mList.get(position).getHits_count()+"");
        holder.discuss_count.setText(mList.get(position).getComment_count()+"");
        holder.collect_count.setText(mList.get(position).getFavorite_count()+"");
        // Only 0 shows the unselected icon; any other value of is_hits (and of is_favorite on the
        // next line) shows the selected one.
        holder.img_praise.setImageResource(mList.get(position).getIs_hits()==0?R.mipmap.praise_unselected:R.mipmap.praise_selected);
        holder.img_collect.setImageResource(mList.get(position).getIs_favorite()==0?R.mipmap.collect_unselected:R.mipmap.collect_selected);
        if (mList.get(position).getUser_id()==1){
            holder.img_type.setVisibility(View.GONE);
        }else{
            holder.img_type.setVisibility(View.GONE);
        }
        holder.tv_user_nickname.setText(mList.get(position).getUser().getNickname());


        // Tag titles are copied into a plain string list for the chip adapter, in the same order
        // as the tags.
        List<CulturalStoryBean.DataBeanX.DataBean.TagsBean> tags= mList.get(position).getTags();
        List<String> list = new ArrayList<>();
        for (int j = 0;j<tags.size();j++){
            list.add(tags.get(j).getTitle());
        }
        holder.flow.setAdapter(new TagAdapter<String>(list){
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against holder.flow with attachToRoot false, so the chip gets the flow
                // layout's layout params while the flow layout itself adds it.
                TextView tv =(TextView) LayoutInflater.from(context).inflate(R.layout.tv,holder.flow,false);
                tv.setBackgroundResource(R.drawable.flow);
                tv.setText(s);
                return tv;
            }
        });

        // Built in the same index order as the titles, so the position passed to onTagClick maps
        // straight to that tag's id.
        final List<String> tag_id_List = new ArrayList<>();
        for (int i = 0;i<tags.size();i++){
            tag_id_List.add(tags.get(i).getId()+"");
        }
        holder.flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Search is opened with type 2 and the tag id as a string extra.
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("id",tag_id_List.get(position));
                context.startActivity(intent);
                // Returning true marks the tag click as handled.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoryDetailActivity.class);
                // The story id of the bound position is what the detail screen receives.
                intent.putExtra("id",mList.get(position).getId());
                context.startActivity(intent);
            }
        });
        // The praise, avatar, collection and discuss listeners are attached only when
        // SPUtil.isLogin() is true at bind time; this branch never removes listeners from a
        // holder.
        if(SPUtil.isLogin()) {
            holder.ll_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Local state is updated before any request: the flag flips, the count moves
                    // by one and both views are redrawn. Example: count 5 with is_hits 0 becomes
                    // is_hits 1 and count 6, and "6" is shown; a second tap returns it to 0 and 5.
                    int count = mList.get(position).getHits_count();
                    mList.get(position).setIs_hits(mList.get(position).getIs_hits() == 1 ? 0 : 1);
                    if (mList.get(position).getIs_hits() == 1) {
                        count = count + 1;
                        mList.get(position).setHits_count(count);
                    } else {
                        count = count - 1;
                        mList.get(position).setHits_count(count);
                    }
                    holder.praise_count.setText(count + "");
                    holder.img_praise.setImageResource(mList.get(position).getIs_hits() == 0 ? R.mipmap.praise_unselected : R.mipmap.praise_selected);
                    // Runs on a new thread and reads is_hits after the flip, so it sends type_id
                    // "1" when the story is now praised and "0" when it is not, with model_id "2"
                    // and the story id as hits_id.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (mList.get(position).getIs_hits() == 1) {//代表点赞
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                params.put("type_id", "1");
                                params.put("model_id", "2");
                                params.put("hits_id", mList.get(position).getId() + "");
                                // Neither callback changes the list or the views, so the flipped
                                // flag and count stay as set locally whatever the server answers.
                                RequestCenter.postRequest("https://culture-app.example/api/user_hits/change", BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        BaseBean bean = (BaseBean) responseObj;
                                        bean.getCode();
                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {

                                    }
                                });
                            } else {//代表取消点赞
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                params.put("type_id", "0");
                                params.put("model_id", "2");
                                params.put("hits_id", mList.get(position).getId() + "");
                                RequestCenter.postRequest("https://culture-app.example/api/user_hits/change", BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        BaseBean bean = (BaseBean) responseObj;
                                        bean.getCode();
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
            holder.img_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomePageActivity.class);
                    // Passes the story author's user_id to the home page.
                    intent.putExtra("user_id", mList.get(position).getUser_id());
                    context.startActivity(intent);

                }
            });
            holder.ll_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as praise for favorites: flip is_favorite, adjust favorite_count
                    // by one, redraw, then post on a new thread.
                    int count = mList.get(position).getFavorite_count();
                    mList.get(position).setIs_favorite(mList.get(position).getIs_favorite() == 1 ? 0 : 1);
                    if (mList.get(position).getIs_favorite() == 1) {
                        count = count + 1;
                        mList.get(position).setFavorite_count(count);
                    } else {
                        count = count - 1;
                        mList.get(position).setFavorite_count(count);
                    }
                    holder.collect_count.setText(count + "");
                    holder.img_collect.setImageResource(mList.get(position).getIs_favorite() == 0 ? R.mipmap.collect_unselected : R.mipmap.collect_selected);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag read here is the flipped one, so type "1" is sent when the
                            // story is now collected and "0" when it is not, together with the
                            // story id.
                            if (mList.get(position).getIs_favorite() == 1) {//代表收藏
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                params.put("type", "1");
                                params.put("story_id", mList.get(position).getId() + "");
                                RequestCenter.postRequest("https://culture-app.example/api/story/favoriteChange", BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        BaseBean bean = (BaseBean) responseObj;
                                        bean.getCode();
                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {

                                    }
                                });
                            } else {//代表取消收藏
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                params.put("type", "0");
                                params.put("story_id", mList.get(position).getId() + "");
                                RequestCenter.postRequest("https://culture-app.example/api/story/favoriteChange", BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        BaseBean bean = (BaseBean) responseObj;
                                        bean.getCode();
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
                public void onClick(View v) {
                    Intent intent = new Intent(context, DiscussActivity.class);
                    // The discussion screen gets type 2 and the story id.
                    intent.putExtra("type", 2);
                    intent.putExtra("id", mList.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so nothing is bound.
        return mList==null?0:mList.size();
    }
    /**
     * Caches the card's views once per inflated item. img_collect comes from R.id.img_collection
     * and collect_count from R.id.collection_count.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title,tv_user_nickname,tv_create_time,discuss_count,praise_count,collect_count;
        ImageView img,img_user,img_praise,img_discuss,img_collect,img_type;
        TagFlowLayout flow;
        LinearLayout ll_praise,ll_discuss,ll_collection;

        public ViewHolder(@NonNull View view) {
            super(view);
            img_type = view.findViewById(R.id.img_type);
            ll_collection = view.findViewById(R.id.ll_collection);
            ll_discuss = view.findViewById(R.id.ll_discuss);
            ll_praise = view.findViewById(R.id.ll_praise);
            img = view.findViewById(R.id.img);
            img_collect = view.findViewById(R.id.img_collection);
            img_user = view.findViewById(R.id.img_user);
            img_praise = view.findViewById(R.id.img_praise);
            img_discuss = view.findViewById(R.id.img_discuss);
            tv_title = view.findViewById(R.id.tv_title);
            collect_count = view.findViewById(R.id.collection_count);
            tv_user_nickname = view.findViewById(R.id.tv_user_nickname);
            tv_create_time = view.findViewById(R.id.tv_create_time);
            praise_count = view.findViewById(R.id.praise_count);
            discuss_count = view.findViewById(R.id.discuss_count);
            flow = view.findViewById(R.id.flow);
        }
    }

}
