/*
 * Shows notices that someone replied to the current user's comment, one row per list entry.
 * Binding picks the tip icon from the review flag and builds a colored sentence from the story
 * title and the replier's nickname. Tapping the title opens the topic or story screen, chosen by
 * the model id. Tapping the row sends a review request; on success it updates the entry's flag and
 * redraws only that row.
 */
package com.lq.streetpush.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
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

public class ReplyCommentAdapter extends RecyclerView.Adapter<ReplyCommentAdapter.ViewHolder> {
    /**
     * Used to inflate rows, read colors and start the detail screens.
     */
    Context context;
    /**
     * Held by reference, not copied, so the caller's changes show once it notifies the adapter.
     * getItemCount treats null as empty, but binding assumes a non-null list.
     */
    List<MyDiscussBean.DataBeanXX.DataBeanX> mList;

    public ReplyCommentAdapter(Context context, List<MyDiscussBean.DataBeanXX.DataBeanX> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tip_reply, null);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A flag of 1 means the reply was already reviewed and shows the white tip; any other
        // value shows the wine-red one.
        if (mList.get(position).getIs_review() == 1) {
            holder.img_tip.setImageResource(R.drawable.tip_white);
        } else {
            holder.img_tip.setImageResource(R.drawable.tip_red_wine);
        }
        holder.tv_create_time.setText(mList.get(position).getCreate_time_text());
        // The prefix before the title is three characters (two characters and a space), so the
        // title always starts at index 3 and both spans below are measured from there.
        SpannableString spannableString = new SpannableString("您在 " + mList.get(position).getData().getTitle() + "  故事中的评论被用户 " + mList.get(position).getUser().getNickname() + " 回复了");
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.reply_discuss_color));
        // Colors the title only, e.g. a 5-character title gets the span from 3 to 8.
        spannableString.setSpan(span, 3, 3 + mList.get(position).getData().getTitle().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colors the next 12 characters: two spaces, the nine-character phrase and its trailing
        // space. With a 5-character title that is 8 to 20, ending right where the nickname begins.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.reply_discuss_color)), 3 + mList.get(position).getData().getTitle().length(), 3 + mList.get(position).getData().getTitle().length() + 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tv_title.setText(spannableString);
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Model id 1 opens the topic screen and every other value opens the story screen.
                // Both get the entry's data id, not the reply's own id.
                if (mList.get(position).getModel_id() == 1) {
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    intent.putExtra("id", mList.get(position).getData_id());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, StoryDetailActivity.class);
                    intent.putExtra("id", mList.get(position).getData_id());
                    context.startActivity(intent);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only unreviewed items send the review request. The row is marked reviewed and
                // redrawn white only when the server answers code 1, and a failure leaves it red.
                if (mList.get(position).getIs_review() != 1) {
                    RequestParams params = new RequestParams();
                    params.put("token", SPUtil.getCookieStr());
                    params.put("type", "2");
                    // The review request identifies the reply by its own id, while the title click
                    // uses the data id of the topic or story.
                    params.put("id", mList.get(position).getId() + "");
                    RequestCenter.postRequest("https://app-server.example/api/user_comment/review", BaseBean.class, params, new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            if (((BaseBean) responseObj).getCode() == 1) {
                                mList.get(position).setIs_review(1);
                                notifyItemChanged(position);
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_tip;
        TextView tv_create_time;
        TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);
            // The tip icon is the view with id img_user in item_tip_reply.
            img_tip = itemView.findViewById(R.id.img_user);
        }
    }
}
