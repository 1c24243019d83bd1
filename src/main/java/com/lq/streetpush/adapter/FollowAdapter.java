/*
 * Lists users in a follow relationship, showing the avatar and nickname of either the followed
 * user (type 1) or the entry's user (any other type), and opening HomePageActivity for that user
 * on tap. Each row also has an unfollow button that asks for confirmation, posts a cancel request
 * with the stored token, and on a success code removes the row from the list. For type 2 the
 * button is hidden, so unfollowing is offered only in other modes.
 */
package com.lq.streetpush.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.bean.FollowBean;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.ui.activity.mine.HomePageActivity;
import com.lq.streetpush.widget.dialog.CommonDialog;

import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.ViewHolder> {
    Context context;
    List<FollowBean.DataBeanX.DataBean> mList;
    /**
     * Chooses which user of each entry is shown: 1 reads getFollow_user, other values read
     * getUser, and 2 also hides the unfollow button.
     */
    int type;

    public FollowAdapter(Context context, List<FollowBean.DataBeanX.DataBean> list, int type) {
        this.context = context;
        mList = list;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_follow, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (type == 1) {
            // The avatar value is appended to the service base URL, and circle crops the loaded
            // image before it goes into the row's ImageView.
            ImageLoader.with(context)
                    .load("https://api.service.example/"+mList.get(position).getFollow_user().getAvatar())
                    .circle()
                    .into(holder.img_head);
            holder.tv_nickname.setText(mList.get(position).getFollow_user().getNickname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomePageActivity.class);
                    // position is the index captured at bind time; after a removal
                    // notifyDataSetChanged rebinds each row, which replaces these listeners with
                    // ones holding the new indices.
                    intent.putExtra("user_id", mList.get(position).getFollow_user().getId());
                    context.startActivity(intent);
                }
            });
        } else {
            ImageLoader.with(context)
                    .load("https://api.service.example/"+mList.get(position).getUser().getAvatar())
                    .circle()
                    .into(holder.img_head);
            holder.tv_nickname.setText(mList.get(position).getUser().getNickname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomePageActivity.class);
                    intent.putExtra("user_id", mList.get(position).getUser().getId());
                    context.startActivity(intent);
                }
            });
        }

        holder.tv_un_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmation is a CommonDialog in the dialog style; its listener receives
                // the dialog and whether the user confirmed.
                CommonDialog unfollowDialog = new CommonDialog(context, R.style.dialog, "确定要取消关注吗？", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {

                            RequestParams params = new RequestParams();
                            params.put("token", SPUtil.getCookieStr());
                            params.put("type", "0");//0取消
                            // The id sent is the followed user's id. The "type" parameter 0 means cancel.
                            params.put("id", "" + mList.get(position).getFollow_user().getId());
                            String url = "https://api.service.example/api/user_follow/change";
                            RequestCenter.postRequest(url, BaseBean.class, params, new DisposeDataListener() {
                                @Override
                                public void onSuccess(Object responseObj) {
                                    BaseBean baseBean = (BaseBean) responseObj;
                                    // Only code 1 counts as success; any other code leaves the row
                                    // in place and shows no message.
                                    if (baseBean.getCode() == 1) {
                                        // The adapter keeps the list reference passed to the
                                        // constructor, so removing here also changes that caller's
                                        // list.
                                        mList.remove(position);
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                    }

                                }

                                @Override
                                public void onFailure(Object reasonObj) {
                                    // A failed request shows a generic toast and keeps the row.
                                    Toast.makeText(context, R.string.request_failure, Toast.LENGTH_SHORT).show();
                                }
                            });


                            // The dialog closes as soon as the request is sent, without waiting
                            // for its result.
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示");
                unfollowDialog.show();
            }
        });

        // Visibility is only ever set to GONE here; since type is fixed per adapter, every row of
        // a type 2 list hides the button.
        if (type == 2) {
            holder.tv_un_collect.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_head;
        TextView tv_nickname;
        TextView tv_un_collect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_un_collect = itemView.findViewById(R.id.tv_un_collect);
        }
    }
}
