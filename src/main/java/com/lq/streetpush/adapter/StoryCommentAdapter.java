/*
 * Shows a list of comment notifications as rows and lets the user open the related item or mark a
 * notification as reviewed. Each bind draws the review icon, the creation time and a title line
 * with the story title in a highlight color. It also attaches two click listeners. Tapping the
 * title opens a detail screen chosen by model_id. Tapping an unreviewed row posts a review
 * request, and on success the adapter updates the shared list entry and redraws that row.
 */
package com.lq.streetpush.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lq.streetpush.R;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.bean.MyDiscussBean;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.ui.activity.StoryDetailActivity;
import com.lq.streetpush.ui.activity.TopicDetailActivity;

import java.util.List;

public class StoryCommentAdapter extends RecyclerView.Adapter<StoryCommentAdapter.ViewHolder> {
    Context context;
    /**
     * Rows in display order. The constructor keeps the caller's list reference, so the is_review
     * value set after a successful request lands in that same list.
     */
    List<MyDiscussBean.DataBeanXX.DataBeanX> mList;

    public StoryCommentAdapter(Context context, List<MyDiscussBean.DataBeanXX.DataBeanX> list) {
        this.context = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root element's layout_ attributes are not
        // applied, and RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tip,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An is_review of 1 marks a comment as already seen and shows the white icon. Any other
        // value, including 0, shows the red-wine icon.
        if (mList.get(position).getIs_review() == 1 ){
            holder.img_tip.setImageResource(R.drawable.tip_white);
        }else {
            holder.img_tip.setImageResource(R.drawable.tip_red_wine);
        }
        holder.tv_create_time.setText(mList.get(position).getCreate_time_text());
        if (mList.get(position).getData()!= null){
            // The fixed text before the title is five characters, counting its trailing space, so
            // the span starts at index 5. For example, a 3-character title is colored at indices 5
            // to 7, and the end index 8 is exclusive.
            SpannableString spannableString = new SpannableString("您的故事 "+mList.get(position).getData().getTitle()+" 被评论了");
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.reply_discuss_color)), 5, 5 + mList.get(position).getData().getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_title.setText(spannableString);
        }else {
            // Clearing the text is needed because holders are recycled. Without it, a row with no
            // data would keep an earlier item's title.
            holder.tv_title.setText("");
        }
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A model_id of 1 opens the topic detail screen, and every other value opens the
                // story detail screen. Both pass data_id under the key "id".
                if (mList.get(position).getModel_id() == 1){
                    Intent intent = new Intent(context,TopicDetailActivity.class);
                    intent.putExtra("id",mList.get(position).getData_id());
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context,StoryDetailActivity.class);
                    intent.putExtra("id",mList.get(position).getData_id());
                    context.startActivity(intent);
                }

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows that are already reviewed send nothing, so repeated taps do not repeat the
                // request.
                if (mList.get(position).getIs_review() == 1 ){
                    return;
                }
                RequestParams requestParams = new RequestParams();
                requestParams.put("token",SPUtil.getCookieStr());
                // The request carries the stored cookie string as the token, a fixed type of "1",
                // and the comment id turned into a string.
                requestParams.put("type","1");
                requestParams.put("id",mList.get(position).getId()+"");
                // The row is marked reviewed and redrawn with the white icon only after the server
                // answers with code 1. On failure, or on any other code, the row stays as it was.
                RequestCenter.postRequest("https://backend.example/api/user_comment/review",BaseBean.class,requestParams,new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseBean bean = (BaseBean)responseObj;
                        if(bean.getCode() == 1){
                            mList.get(position).setIs_review(1);
                            notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return mList==null?0:mList.size();
    }

    /**
     * Looks up the three views once per inflated row, so each rebind reuses them instead of
     * searching the hierarchy again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_create_time;
        ImageView img_tip;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);
            img_tip = itemView.findViewById(R.id.img_tip);
        }
    }
}
