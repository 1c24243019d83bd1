/*
 * Fills a RecyclerView with the user's favorited stories, one row per entry of a list passed in
 * from outside. Each bind reads the row's bean to show banner, avatar, title, author, time, counts
 * and tags, then wires up clicks. Removing a favorite deletes the entry from the shared list once
 * the server confirms it. Tags open a search and the row opens the story. When the user is logged
 * in, the praise and favorite toggles change the bean and its counts at once, then post the change
 * from a new thread. Every handler reaches its bean through the position passed to
 * onBindViewHolder.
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
import com.lq.streetpush.bean.CollectionStoryBean;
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

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder> {
    Context context;
    /**
     * The list is held by reference, not copied. The un-favorite handler removes entries from it
     * and the praise and favorite handlers change its beans, so the caller's list sees those
     * changes.
     */
    List<CollectionStoryBean.DataBeanX.DataBean>mList;

    public MyCollectionAdapter(Context context, List<CollectionStoryBean.DataBeanX.DataBean> list){
        this.context=context;
        this.mList=list;
    }

    @NonNull
    @Override
    public MyCollectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_my_collection,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCollectionAdapter.ViewHolder holder, int position) {


        // The banner decides the host for both images. If the banner already contains the API
        // host, banner and avatar are loaded as given. Otherwise the host is put in front of each,
        // so a banner of "img/a.jpg" becomes the host followed by "img/a.jpg", and the avatar gets
        // the same prefix whether or not it already had one.
        if (mList.get(position).getBanner().contains("https://api.example/")){
            ImageLoader.with(context).load(mList.get(position).getBanner()).into(holder.img);
            ImageLoader.with(context).load(mList.get(position).getUser().getAvatar()).circle().into(holder.img_user);
        }
        else {
            ImageLoader.with(context).load("https://api.example/"+mList.get(position).getBanner()).into(holder.img);
            ImageLoader.with(context).load("https://api.example/"+mList.get(position).getUser().getAvatar()).circle().into(holder.img_user);
        }

        holder.tv_title.setText(mList.get(position).getTitle());
        holder.tv_user_nickname.setText(mList.get(position).getUser().getUsername());
        holder.tv_create_time.setText(TimeUtil.timestamp2Date(mList.get(position).getCreatetime()+""));
        // Counts are turned into text with +"" because TextView.setText(int) would read a bare int
        // as a string resource id.
        holder.praise_count.setText(mList.get(position).getHits_count()+"");
        holder.discuss_count.setText(mList.get(position).getComment_count()+"");
        holder.collect_count.setText(mList.get(position).getFavorite_count()+"");

        // An is_hits of 0 shows the unselected icon and any other value shows the selected one.
        // The favorite icon on the next line follows the same rule with is_favorite.
        holder.img_praise.setImageResource(mList.get(position).getIs_hits()==0?R.mipmap.praise_unselected:R.mipmap.praise_selected);
        holder.img_collect.setImageResource(mList.get(position).getIs_favorite()==0?R.mipmap.collect_unselected:R.mipmap.collect_selected);

        //取消收藏
        holder.tv_un_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type "0" removes the story from favorites. The row is dropped only when the
                // server returns code 1. On any other code, or on failure, the row stays and
                // nothing is shown. The story is kept, as rows may have moved before the answer.
                final CollectionStoryBean.DataBeanX.DataBean story=mList.get(position);
                RequestParams params=new RequestParams();
                // The login token is sent as a form parameter, and the story id is converted to
                // text.
                params.put("token", SPUtil.getCookieStr());
                params.put("type","0");
                params.put("story_id",mList.get(position).getId()+"");

                RequestCenter.postRequest("https://api.example/api/story/favoriteChange", BaseBean.class, params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseBean mBaseBean=(BaseBean)responseObj;

                        if (mBaseBean.getCode()==1){
                            mList.remove(story);
                            // notifyDataSetChanged rebinds every row, so each remaining row gets
                            // handlers built for its new position.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {

                    }
                });

            }
        });

        // user_id is compared as text, so any numeric type works. When it equals "1", the type
        // badge is hidden; otherwise it is shown.
        if ("1".equals(mList.get(position).getUser_id()+"")){
            holder.img_type.setVisibility(View.GONE);
        } else {
            holder.img_type.setVisibility(View.VISIBLE);
        }

        // This runs after the block above. The nickname set here replaces the username, so the
        // nickname is what the row shows. The avatar is loaded again here, checked on its own:
        // the host is prefixed unless it is already there.
        String avatar=mList.get(position).getUser().getAvatar();
        ImageLoader.with(context).load(avatar.contains("https://api.example/")?avatar:"https://api.example/"+avatar).circle().into(holder.img_user);
        holder.tv_user_nickname.setText(mList.get(position).getUser().getNickname());
        holder.tv_create_time.setText(TimeUtil.timestamp2Date(mList.get(position).getCreatetime()+""));


        List<CollectionStoryBean.DataBeanX.DataBean.TagsBean>tags=mList.get(position).getTags();
        List<String>tagTitles=new ArrayList<>();
        List<String>tag_id_List=new ArrayList<>();

        // tagTitles and tag_id_List are filled from the same tags in the same order. That keeps a
        // clicked tag's index pointing at its own id. getTags() must not be null here.
        for (int i=0;i<tags.size();i++){
            tagTitles.add(tags.get(i).getTitle());
        }
        // Each tag title becomes a TextView inflated from R.layout.tv. The flow is passed as
        // parent with attachToRoot false, so the view gets layout params that fit the flow but is
        // not added to it; the flow adds it itself.
        holder.flow.setAdapter(new TagAdapter<String>(tagTitles) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv=(TextView)LayoutInflater.from(context).inflate(R.layout.tv,holder.flow,false);
                tv.setBackgroundResource(R.drawable.flow);
                tv.setText(s);
                return tv;
            }
        });

        // Ids are added in the same order as the titles above, so index 2 of the flow maps to
        // index 2 here. Each id is stored as text.
        for (int i=0;i<tags.size();i++){
            tag_id_List.add(tags.get(i).getId()+"");
        }



        // The tapped tag's index picks its id from tag_id_List. SearchActivity receives type 2 and
        // that id as a String. Returning true marks the click as handled.
        holder.flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent=new Intent(context, SearchActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("id",tag_id_List.get(position));
                context.startActivity(intent);
                return true;
            }
        });

        // Tapping anywhere else on the row opens StoryDetailActivity with the story's id, passed
        // with the type getId returns.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, StoryDetailActivity.class);
                intent.putExtra("id",mList.get(position).getId());
                context.startActivity(intent);
            }
        });

        // The praise, favorite, avatar and discuss handlers below are set only when
        // SPUtil.isLogin() is true at the time of binding.
        if (SPUtil.isLogin()){

            //点赞
            holder.ll_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped first, and the count then moves by the new state. With
                    // is_hits 0 and 5 praises, a click sets is_hits to 1 and the count to 6. A
                    // second click sets them back to 0 and 5. Both values are written to the bean,
                    // so a later rebind shows the same numbers.
                    int count=mList.get(position).getHits_count();

                    mList.get(position).setIs_hits(mList.get(position).getIs_hits()==1?0:1);

                    if (mList.get(position).getIs_hits()==1){
                        count+=1;
                        mList.get(position).setHits_count(count);
                    }
                    else {
                        count-=1;
                        mList.get(position).setHits_count(count);
                    }

                    holder.praise_count.setText(count+"");
                    holder.img_praise.setImageResource(mList.get(position).getIs_hits()==0?R.mipmap.praise_unselected:R.mipmap.praise_selected);

                    // The request is started from a new thread after the flag has been flipped, so
                    // the thread reads the new state. Both branches post to the same endpoint with
                    // model_id "2" and the story id as hits_id.
                    Thread thread=new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // An is_hits of 1 (just praised) sends type_id "1". An is_hits of 0
                            // (just un-praised) sends type_id "0".
                            if (mList.get(position).getIs_hits()==1){
                                RequestParams mRequestParams=new RequestParams();
                                mRequestParams.put("token", SPUtil.getCookieStr());
                                mRequestParams.put("type_id","1");
                                mRequestParams.put("model_id","2");
                                mRequestParams.put("hits_id",mList.get(position).getId()+"");

                                RequestCenter.postRequest("https://api.example/api/user_hits/change", BaseBean.class, mRequestParams, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        BaseBean mBaseBean=(BaseBean)responseObj;

                                        if (mBaseBean.getCode()==1){



                                        }


                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {

                                    }
                                });
                            }
                            else {
                                RequestParams mRequestParams=new RequestParams();
                                mRequestParams.put("token", SPUtil.getCookieStr());
                                mRequestParams.put("type_id","0");
                                mRequestParams.put("model_id","2");
                                mRequestParams.put("hits_id",mList.get(position).getId()+"");

                                RequestCenter.postRequest("https://api.example/api/user_hits/change", BaseBean.class, mRequestParams, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        BaseBean mBaseBean=(BaseBean)responseObj;

                                        if (mBaseBean.getCode()==1){


                                        }

                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {

                                    }
                                });
                            }
                        }
                    });
                    thread.start();

                }
            });


            //收藏
            holder.ll_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This works like praise, on is_favorite and favorite_count. With is_favorite
                    // 1 and 3 favorites, a click sets 0 and 2, and the next click sets 1 and 3.
                    int count=mList.get(position).getFavorite_count();

                    mList.get(position).setIs_favorite(mList.get(position).getIs_favorite()==1?0:1);

                    if (mList.get(position).getIs_favorite()==1){
                        count+=1;
                        mList.get(position).setFavorite_count(count);
                    }
                    else {
                        count-=1;
                        mList.get(position).setFavorite_count(count);
                    }

                    holder.collect_count.setText(count+"");
                    holder.img_collect.setImageResource(mList.get(position).getIs_favorite()==0?R.mipmap.collect_unselected:R.mipmap.collect_selected);

                    //收藏与取消收藏
                    Thread thread=new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The new is_favorite picks the type sent to favoriteChange: "1" after
                            // turning the favorite on, "0" after turning it off. Unlike the
                            // un-favorite control, this path never removes the row from the list,
                            // even when the favorite is turned off.
                            if (mList.get(position).getIs_favorite()==1){
                                RequestParams mRequestParams=new RequestParams();
                                mRequestParams.put("token", SPUtil.getCookieStr());
                                mRequestParams.put("type","1");
                                mRequestParams.put("story_id",mList.get(position).getId()+"");

                                RequestCenter.postRequest("https://api.example/api/story/favoriteChange", BaseBean.class, mRequestParams, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        BaseBean mBaseBean=(BaseBean)responseObj;

                                        if (mBaseBean.getCode()==1){

                                        }
                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {

                                    }
                                });
                            }
                            else {
                                RequestParams mRequestParams=new RequestParams();
                                mRequestParams.put("token", SPUtil.getCookieStr());
                                mRequestParams.put("type","0");
                                mRequestParams.put("story_id",mList.get(position).getId()+"");

                                RequestCenter.postRequest("https://api.example/api/story/favoriteChange", BaseBean.class, mRequestParams, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        BaseBean mBaseBean=(BaseBean)responseObj;

                                        if (mBaseBean.getCode()==1){

                                        }
                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {

                                    }
                                });
                            }
                        }
                    });
                    thread.start();

                }
            });

            // The author's avatar opens HomePageActivity for the story's user_id.
            holder.img_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, HomePageActivity.class);
                    intent.putExtra("user_id",mList.get(position).getUser_id());
                    context.startActivity(intent);
                }
            });

            // The discuss control opens DiscussActivity with type 2 and the story id, the same
            // type value the tag search uses.
            holder.ll_discuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, DiscussActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("id",mList.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return mList==null?0:mList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does no searches. Some fields map
     * to ids with other names: img_collect reads img_collection and collect_count reads
     * collection_count.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{

        ImageView img,img_type,img_user,img_praise,img_discuss,img_collect;
        TextView tv_title,collect_count,tv_user_nickname,tv_create_time,praise_count,discuss_count,tv_un_collect;
        LinearLayout ll_praise,ll_discuss,ll_collection;

        TagFlowLayout flow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_un_collect=itemView.findViewById(R.id.tv_un_collect);
            ll_collection=itemView.findViewById(R.id.ll_collection);
            ll_discuss=itemView.findViewById(R.id.ll_discuss);
            ll_praise=itemView.findViewById(R.id.ll_praise);
            img=itemView.findViewById(R.id.img);
            img_collect=itemView.findViewById(R.id.img_collection);
            img_type=itemView.findViewById(R.id.img_type);
            img_user=itemView.findViewById(R.id.img_user);
            img_praise=itemView.findViewById(R.id.img_praise);
            img_discuss=itemView.findViewById(R.id.img_discuss);
            tv_title=itemView.findViewById(R.id.tv_title);
            collect_count=itemView.findViewById(R.id.collection_count);
            tv_user_nickname=itemView.findViewById(R.id.tv_user_nickname);
            tv_create_time=itemView.findViewById(R.id.tv_create_time);
            praise_count=itemView.findViewById(R.id.praise_count);
            discuss_count=itemView.findViewById(R.id.discuss_count);
            flow=itemView.findViewById(R.id.flow);

        }
    }
}
