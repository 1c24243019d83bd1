/*
 * Binds comment entries to rows: the author's nickname and circle-cropped avatar, an optional
 * reply label, the text and a time string. A tap on a whole row goes to the adapter itself, which
 * is the row's click listener. The adapter reads the position stored in the row's tag during bind
 * and forwards it to the OnClickListener set through setOnClickListener. A tap on the avatar opens
 * that user's home page.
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

import com.bumptech.glide.Glide;
import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.bean.DiscussBean;
import com.lq.streetpush.ui.activity.mine.HomePageActivity;

import java.util.List;

public class DiscussAdapter extends RecyclerView.Adapter<DiscussAdapter.ViewHolder> implements View.OnClickListener{
    Context context;
    /**
     * Held by reference and only read here; the row count follows its current size.
     */
    List<DiscussBean.DataBeanX.DataBean> mList;
    OnClickListener onClickListener;
    public DiscussAdapter(Context context, List<DiscussBean.DataBeanX.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discuss,null);
        // The adapter is the click listener for every row it creates; the position comes from the
        // tag written in onBindViewHolder, not from this call.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // When getUser() is null, the nickname and avatar are cleared during this bind.
            if(mList.get(position).getUser()!=null){
                holder.tv_user_nickname.setText(mList.get(position).getUser().getNickname());
                ImageLoader.with(context).load("https://culture-app.example/"+mList.get(position).getUser().getAvatar()).circle().into(holder.img_user);
            }else{
                holder.tv_user_nickname.setText("");
                Glide.with(context).clear(holder.img_user);
            }
            // With a replied-to user the label shows "回复@" plus that user's nickname. Otherwise it
            // is hidden, so a recycled row does not keep a previous label. The comment text is set
            // in both cases.
            if(mList.get(position).getRe_user()!=null){
                holder.tv_reply.setVisibility(View.VISIBLE);
                holder.tv_reply.setText("回复@"+mList.get(position).getRe_user().getNickname());
                holder.tv_content.setText(mList.get(position).getText());
            }else{
                holder.tv_reply.setVisibility(View.GONE);
                holder.tv_content.setText(mList.get(position).getText());
            }
            holder.tv_create_time.setText(mList.get(position).getCreate_time_text());
            // Stored as a boxed Integer, which onClick casts back to int; it is rewritten on each
            // bind, so a recycled row reports its current position.
            holder.itemView.setTag(position);
            holder.img_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomePageActivity.class);
                    // The user_id of the comment at this position is what the home page receives.
                    intent.putExtra("user_id",mList.get(position).getUser_id());
                    context.startActivity(intent);
                }
            });
    }


    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return mList==null?0:mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_user_nickname,tv_content,tv_reply,tv_create_time;
        ImageView img_user;
        public ViewHolder(@NonNull View view) {
            super(view);
            tv_user_nickname = view.findViewById(R.id.tv_user_nickname);
            tv_content = view.findViewById(R.id.tv_content);
            tv_reply = view.findViewById(R.id.tv_reply);
            tv_create_time = view.findViewById(R.id.tv_create_time);
            img_user = view.findViewById(R.id.img_user);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, row clicks are ignored.
        if(onClickListener!=null){
            onClickListener.setOnClick(v,(int)v.getTag());
        }
    }
     /**
      * Callback for row taps, receiving the tapped view and the position taken from its tag.
      */
     public interface OnClickListener {
        void setOnClick(View view, int position);

    }
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;

    }
}
