/*
 * Binds each of the user's own story entries from mList into an item_my_story row: banner and
 * avatar images, review-state badge, praise, comment and favorite counts, tag chips and nickname.
 * Row and tag clicks open the story detail and a tag search through Intents. Only when
 * SPUtil.isLogin() is true at bind time does a row also get listeners for avatar, discussion,
 * praise, collection, edit and delete. Praise and collection flip the entry's flag and count in
 * mList at once, redraw that row, then post the change on a new thread. A confirmed delete posts
 * to the server and, on code 1, removes the entry and redraws the whole list.
 */
package com.lq.streetpush.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lq.streetpush.ui.activity.CreateStoryActivity;
import com.lq.streetpush.ui.activity.DiscussActivity;
import com.lq.streetpush.ui.activity.SearchActivity;
import com.lq.streetpush.ui.activity.StoryDetailActivity;
import com.lq.streetpush.ui.activity.mine.HomePageActivity;
import com.lq.streetpush.widget.dialog.CommonDialog;
import com.lq.streetpush.widget.flow.FlowLayout;
import com.lq.streetpush.widget.flow.TagAdapter;
import com.lq.streetpush.widget.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bind and every listener read and write the same mList reference the constructor received, so
 * entry changes made here are seen by whoever passed the list in.
 */
public class MyStoryAdapter extends RecyclerView.Adapter<MyStoryAdapter.ViewHolder> {
    Context context;
    List<CulturalStoryBean.DataBeanX.DataBean> mList;

    /**
     * Stores the context used for inflation, image loading, Intents and toasts, and keeps the list
     * as given rather than copying it.
     */
    public MyStoryAdapter(Context context, List<CulturalStoryBean.DataBeanX.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes in item_my_story are not
        // applied and RecyclerView gives the row its default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_story, null);
        return new ViewHolder(view);
    }

    /**
     * Every view is set on each bind because holders are reused. The listeners capture the final
     * holder and position, so a handler acts on whatever entry sits at that index when it runs.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The banner alone decides the URL form: if it already contains the host prefix, banner
        // and avatar are loaded as they are; otherwise the prefix is put before both, so the
        // avatar follows the banner's form.
        if (mList.get(position).getBanner().contains("https://app.example/")) {
            ImageLoader.with(context).load(mList.get(position).getBanner()).into(holder.img);
            ImageLoader.with(context).load(mList.get(position).getUser().getAvatar())
                    .circle()
                    .into(holder.img_user);
        } else {
            ImageLoader.with(context).load("https://app.example/" + mList.get(position).getBanner()).into(holder.img);
            ImageLoader.with(context).load("https://app.example/" + mList.get(position).getUser().getAvatar())
                    .circle()
                    .into(holder.img_user);
        }
        // Only states 0, 1 and 2 set a badge. Only state 2 makes tv_hint visible and fills it from
        // getState_txt(); any other state hides it.
        int state = mList.get(position).getState();
        // Hiding the hint first matters because holders are recycled; a row that last showed a
        // state-2 entry would otherwise keep its hint text visible.
        holder.tv_hint.setVisibility(View.GONE);
        if(state==0){
            holder.img_type.setImageResource(R.mipmap.review);
        }else if(state==1){
            holder.img_type.setImageResource(R.mipmap.uploaded);
        }else if(state==2){
            holder.img_type.setImageResource(R.mipmap.pass);
            holder.tv_hint.setVisibility(View.VISIBLE);
            holder.tv_hint.setText(mList.get(position).getState_txt());
        }
        // A flag of 0 shows the unselected icon and any other value the selected one, for both
        // praise and collection.
        holder.img_praise.setImageResource(mList.get(position).getIs_hits()==0?R.mipmap.praise_unselected:R.mipmap.praise_selected);
        holder.img_collect.setImageResource(mList.get(position).getIs_favorite()==0?R.mipmap.collect_unselected:R.mipmap.collect_selected);
        holder.tv_title.setText(mList.get(position).getTitle());
        // createtime is turned into a string before TimeUtil formats it as a date.
        holder.tv_create_time.setText(TimeUtil.timestamp2Date(mList.get(position).getCreatetime() + ""));
        // Counts are joined to "" so setText gets a String; an int argument would be taken as a
        // resource id instead.
        holder.praise_count.setText(mList.get(position).getHits_count() + "");
        holder.discuss_count.setText(mList.get(position).getComment_count() + "");
        holder.collect_count.setText(mList.get(position).getFavorite_count() + "");

        // getTags() is used without a null check, so every entry must carry a tag list, which may
        // be empty.
        final List<CulturalStoryBean.DataBeanX.DataBean.TagsBean> tags = mList.get(position).getTags();
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            // Joining to "" turns a null title into the text "null" rather than failing.
            list.add(tags.get(i).getTitle() + "");
        }
        // A new TagAdapter is built on every bind, so the chips always match the current entry's
        // tags and not those of the row the holder last showed.
        holder.flow.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String tagTitle) {
                // Each chip is inflated against the flow layout with attachToRoot false, so its
                // layout params suit the flow but the view is returned unattached.
                TextView tv_flow = (TextView) LayoutInflater.from(context).inflate(R.layout.tv, holder.flow, false);
                tv_flow.setBackgroundResource(R.drawable.flow);
                tv_flow.setText(tagTitle);
                return tv_flow;
            }
        });


        holder.tv_user_nickname.setText(mList.get(position).getUser().getNickname());

        // With no tags the flow layout is hidden; with tags it is shown.
        if (list.size() == 0) {
            holder.flow.setVisibility(View.GONE);
        } else {
            holder.flow.setVisibility(View.VISIBLE);
        }

        // Ids are collected in the same order as the titles, so a clicked chip's index picks its
        // tag id from this list.
        final List<String> tag_id_List = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            tag_id_List.add(tags.get(i).getId() + "");
        }

        holder.flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Here position is the chip index, shadowing the row position; it opens the search
                // with type 2 and that tag's id as a string.
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", tag_id_List.get(position));
                context.startActivity(intent);
                return true;
            }
        });

        // Set whether or not the user is logged in; opens the detail screen with the story's int
        // id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoryDetailActivity.class);
                intent.putExtra("id", mList.get(position).getId());
                context.startActivity(intent);
            }
        });
        // Login is checked only at bind time, so rows bound while logged out get none of the
        // listeners below.
        if (SPUtil.isLogin()) {

            //这一处是跳转到他人主页的
            holder.img_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's page using the entry's user_id, not the avatar URL.
                    Intent intent = new Intent(context, HomePageActivity.class);
                    intent.putExtra("user_id", mList.get(position).getUser_id());
                    context.startActivity(intent);
                }
            });

            holder.ll_discuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends type 2 together with the story id, the same type value the tag search
                    // uses.
                    Intent intent = new Intent(context, DiscussActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("id", mList.get(position).getId());
                    context.startActivity(intent);
                }
            });


            //点赞

            holder.ll_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flips and the count moves by one in mList before any request, so
                    // the row changes at once. E.g. is_hits 0 with hits_count 5 becomes 1 and 6; a
                    // second tap gives 0 and 5.
                    int hits_count = mList.get(position).getHits_count();
                    mList.get(position).setIs_hits(mList.get(position).getIs_hits() == 1 ? 0 : 1);
                    if (mList.get(position).getIs_hits() == 1) {
                        hits_count = hits_count + 1;
                        mList.get(position).setHits_count(hits_count);
                    } else {
                        hits_count = hits_count - 1;
                        mList.get(position).setHits_count(hits_count);
                    }
                    // Only this holder's views are set and the adapter is not notified, so the row
                    // is redrawn in place without a rebind.
                    holder.praise_count.setText(hits_count + "");
                    holder.img_praise.setImageResource(mList.get(position).getIs_hits() == 0 ? R.mipmap.praise_unselected : R.mipmap.praise_selected);

                    // The request runs on a new thread that reads the flag again; onFailure is
                    // empty, so a failed call leaves the local flag and count as toggled.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // type_id is "1" when the flag is now set and "0" when it was cleared;
                            // model_id "2", the token and the story id as hits_id go with both.
                            if (mList.get(position).getIs_hits() == 1) {
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                params.put("type_id", "1");
                                params.put("model_id", "2");
                                params.put("hits_id", "" + mList.get(position).getId());
                                String url = "https://app.example/api/user_hits/change";
                                // Neither callback changes the row or the list, so the server
                                // reply has no visible effect.
                                RequestCenter.postRequest(url, BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        ((BaseBean) object).getCode();
                                    }

                                    @Override
                                    public void onFailure(Object object) {
                                    }
                                });
                            } else {
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                params.put("type_id", "0");
                                params.put("model_id", "2");
                                params.put("hits_id", "" + mList.get(position).getId());
                                String url = "https://app.example/api/user_hits/change";
                                RequestCenter.postRequest(url, BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        ((BaseBean) object).getCode();
                                    }

                                    @Override
                                    public void onFailure(Object object) {
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });


            //收藏
            holder.ll_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as praise: flip is_favorite, move favorite_count by one, redraw,
                    // then post. E.g. is_favorite 1 with count 3 becomes 0 and 2.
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
                            // type is "1" to set and "0" to clear, sent with the token and the
                            // story id as story_id; this endpoint gets no model_id.
                            if (mList.get(position).getIs_favorite() == 1) {
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                params.put("type", "1");
                                params.put("story_id", "" + mList.get(position).getId());
                                String url = "https://app.example/api/story/favoriteChange";
                                RequestCenter.postRequest(url, BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        ((BaseBean) object).getCode();
                                    }

                                    @Override
                                    public void onFailure(Object object) {
                                    }
                                });
                            } else {
                                RequestParams params = new RequestParams();
                                params.put("token", SPUtil.getCookieStr());
                                params.put("type", "0");
                                params.put("story_id", "" + mList.get(position).getId());
                                String url = "https://app.example/api/story/favoriteChange";
                                RequestCenter.postRequest(url, BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        ((BaseBean) object).getCode();
                                    }

                                    @Override
                                    public void onFailure(Object object) {
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });

            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only content, banner, title and id go to CreateStoryActivity, with type
                    // "edit"; the banner is sent as stored, without the host prefix that bind may
                    // add.
                    String content = mList.get(position).getContent();
                    String banner = mList.get(position).getBanner();
                    String title = mList.get(position).getTitle();
                    int id = mList.get(position).getId();
                    Intent intent = new Intent(context, CreateStoryActivity.class);
                    intent.putExtra("content", content);
                    intent.putExtra("banner", banner);
                    intent.putExtra("title", title);
                    intent.putExtra("id", id);
                    intent.putExtra("type", "edit");
                    context.startActivity(intent);
                }

            });

            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent until the dialog reports confirm true; a cancel does nothing
                    // here.
                    new CommonDialog(context, R.style.dialog, "确定要删除吗？",
                            new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(final Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        RequestParams params = new RequestParams();
                                        params.put("token", SPUtil.getCookieStr());
                                        params.put("id", "" + mList.get(position).getId());
                                        String url = "https://app.example/api/story/delete";
                                        // On code 1 the entry is removed and the list redrawn; any
                                        // other code shows the server's msg, and a failed request
                                        // shows request_failure.
                                        RequestCenter.postRequest(url, BaseBean.class, params, new DisposeDataListener() {
                                            @Override
                                            public void onSuccess(Object object) {
                                                BaseBean baseBean = (BaseBean) object;
                                                int code = baseBean.getCode();
                                                if (code == 1) {
                                                    // The index is the one captured at bind, so the
                                                    // removal hits whatever entry holds that position
                                                    // when the reply arrives; notifyDataSetChanged
                                                    // rebinds every row so later rows capture fresh
                                                    // positions.
                                                    mList.remove(position);
                                                    notifyDataSetChanged();
                                                    dialog.dismiss();
                                                } else {
                                                    Toast.makeText(context, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Object object) {
                                                Toast.makeText(context, R.string.request_failure, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        // The dialog is dismissed as soon as postRequest returns,
                                        // without waiting for the reply.
                                        dialog.dismiss();
                                    }
                                }

                            }).setTitle("提示").show();
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null mList gives zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the views of one item_my_story row, looked up once when the holder is created so each
     * bind reuses the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tv_hint;
        ImageView img_type;
        LinearLayout ll_collection;

        LinearLayout ll_discuss;
        LinearLayout ll_praise;
        TextView tv_title,tv_edit,tv_delete;

        TextView tv_user_nickname;
        TextView tv_create_time;

        TextView praise_count;
        TextView discuss_count;
        TextView collect_count;

        ImageView img_collect;
        ImageView img_user;
        ImageView img_praise;
        ImageView img_discuss;
        TagFlowLayout flow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_type = itemView.findViewById(R.id.img_type);
            tv_hint = itemView.findViewById(R.id.tv_hint);
            ll_collection = itemView.findViewById(R.id.ll_collection);
            ll_discuss = itemView.findViewById(R.id.ll_discuss);
            ll_praise = itemView.findViewById(R.id.ll_praise);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            img = itemView.findViewById(R.id.img);
            // img_collect is bound to the img_collection id.
            img_collect = itemView.findViewById(R.id.img_collection);
            img_user = itemView.findViewById(R.id.img_user);
            img_praise = itemView.findViewById(R.id.img_praise);
            img_discuss = itemView.findViewById(R.id.img_discuss);
            tv_title = itemView.findViewById(R.id.tv_title);
            // collect_count is bound to the collection_count id.
            collect_count = itemView.findViewById(R.id.collection_count);
            tv_user_nickname = itemView.findViewById(R.id.tv_user_nickname);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);
            praise_count = itemView.findViewById(R.id.praise_count);
            discuss_count = itemView.findViewById(R.id.discuss_count);

            flow = itemView.findViewById(R.id.flow);
        }
    }
}
