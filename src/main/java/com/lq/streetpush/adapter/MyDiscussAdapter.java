/*
 * Shows the current user's comments in a RecyclerView, one row per entry of the list passed in.
 * Each row shows the commenter's avatar and nickname, the time text and the title of the item that
 * was commented on. Tapping the avatar opens that user's home page. Tapping the row opens a topic
 * or a story, chosen by the entry's model_id.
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

import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.bean.MyDiscussBean;
import com.lq.streetpush.ui.activity.StoryDetailActivity;
import com.lq.streetpush.ui.activity.TopicDetailActivity;
import com.lq.streetpush.ui.activity.mine.HomePageActivity;

import java.util.List;

public class MyDiscussAdapter extends RecyclerView.Adapter<MyDiscussAdapter.ViewHolder> {
    Context context;
    List<MyDiscussBean.DataBeanXX.DataBeanX>mList;

    public MyDiscussAdapter(Context context, List<MyDiscussBean.DataBeanXX.DataBeanX> list){
        this.context=context;
        this.mList=list;
    }

    @NonNull
    @Override
    public MyDiscussAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_my_discuss,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyDiscussAdapter.ViewHolder holder, int position) {
        // The API host is always put in front of the avatar path, with no check for a host that is
        // already there.
        ImageLoader.with(context).load("https://api.example/"+mList.get(position).getUser().getAvatar()).circle().into(holder.img_user);
        holder.tv_create_time.setText(mList.get(position).getCreate_time_text());
        holder.tv_user_nickname.setText(mList.get(position).getUser().getNickname());
        // A missing target item gives an empty title. Setting it explicitly matters because a
        // recycled row would otherwise keep the previous row's title.
        if (mList.get(position).getData()!=null){
            holder.tv_title.setText(mList.get(position).getData().getTitle());
        }
        else {
            holder.tv_title.setText("");
        }


        holder.img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, HomePageActivity.class);
                intent.putExtra("user_id",mList.get(position).getUser_id());
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A model_id of 1 opens TopicDetailActivity. Any other value opens
                // StoryDetailActivity. Both receive data_id, so 1 with data_id 7 opens topic 7 and
                // 2 with data_id 7 opens story 7.
                if (mList.get(position).getModel_id()==1){
                    Intent intent=new Intent(context, TopicDetailActivity.class);
                    intent.putExtra("id",mList.get(position).getData_id());
                    context.startActivity(intent);
                }
                else {
                    Intent intent=new Intent(context, StoryDetailActivity.class);
                    intent.putExtra("id",mList.get(position).getData_id());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return mList==null?0:mList.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img_user;
        TextView tv_user_nickname,tv_create_time,tv_title;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_user_nickname=itemView.findViewById(R.id.tv_user_nickname);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_create_time=itemView.findViewById(R.id.tv_create_time);
            img_user=itemView.findViewById(R.id.img_user);
        }
    }
}
