/*
 * Shows the user's trip entries from mList as item_stroke rows filled from each entry's activity:
 * banner, location title, sign-up end time text and title. An is_delete value of 1 shows the
 * img_delete marker. A delete tap asks for confirmation, posts the activity id with the token, and
 * on code 1 removes the entry from mList and redraws the list.
 */
package com.lq.streetpush.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.bean.StrokeBean;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.widget.dialog.CommonDialog;

import java.util.List;

/**
 * Bind and the delete listener work on the same mList reference the constructor received.
 */
public class MyStrokeAdapter extends RecyclerView.Adapter<MyStrokeAdapter.ViewHolder> {
    Context context;
    List<StrokeBean.DataBeanX.DataBean> mList;

    public MyStrokeAdapter(Context context, List<StrokeBean.DataBeanX.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's layout_ attributes are not applied and
        // RecyclerView supplies default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_stroke, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The marker is set both ways, so a recycled holder never keeps the previous row's
        // visibility.
        if (mList.get(position).getIs_delete() == 1) {
            holder.img_delete.setVisibility(View.VISIBLE);
        } else {
            holder.img_delete.setVisibility(View.GONE);
        }

        // Rows without an activity get no image, text or delete listener from this bind, and
        // those left by an earlier row are cleared.
        if (mList.get(position).getActivity() != null) {
            // Here the host prefix is always put before the banner, with no check for a full URL.
            ImageLoader.with(context).load("https://app.example/" + mList.get(position).getActivity().getBanner()).into(holder.img);
            holder.tv_address.setText(mList.get(position).getActivity().getLocation_title());
            holder.tv_create_time.setText(mList.get(position).getActivity().getSign_up_end_time_text());
            holder.tv_title.setText(mList.get(position).getActivity().getTitle());

            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new CommonDialog(context, R.style.dialog, "确认删除行程吗？", "删除行程后将不会收到推送消息", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(final Dialog dialog, boolean confirm) {
                            // Only a confirmed dialog sends the request; a cancel leaves the
                            // dialog to its own handling.
                            if (confirm) {
                                RequestParams params = new RequestParams();
                                // The id sent is the activity's id, not the entry's own.
                                params.put("id", "" + mList.get(position).getActivity().getId());
                                params.put("token", "" + SPUtil.getCookieStr());
                                String url = "https://app.example/api/activity/userActivityDelete";
                                RequestCenter.postRequest(url, BaseBean.class, params, new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        BaseBean baseBean = (BaseBean) object;
                                        int code = baseBean.getCode();
                                        // Only code 1 removes the entry, using the position
                                        // captured at bind; other codes and failures leave the
                                        // list unchanged and show nothing.
                                        if (code == 1) {
                                            mList.remove(position);
                                            notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Object object) {

                                    }
                                });
                                // Dismissed as soon as postRequest returns, before the reply
                                // arrives.
                                dialog.dismiss();
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("提示").show();
                }
            });
        } else {
            // The image is cleared through Glide, while loading above goes through ImageLoader, so
            // the recycled view drops the last banner.
            Glide.with(context).clear(holder.img);
            holder.tv_address.setText("");
            holder.tv_create_time.setText("");
            holder.tv_title.setText("");
            holder.tv_delete.setOnClickListener(null);
        }
    }


    @Override
    public int getItemCount() {
        // A null mList gives zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Holds the views of one item_stroke row, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img, img_delete, img_type;
        TextView tv_title, tv_create_time, tv_address, tv_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            img_delete = itemView.findViewById(R.id.img_delete);
            img_type = itemView.findViewById(R.id.img_type);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
