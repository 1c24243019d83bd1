/*
 * Shows a story's content blocks in list order as two kinds of row. getItemViewType picks a row
 * type from each block's type string. onCreateViewHolder inflates the matching layout into a
 * TextHolder or an ImageHolder, and onBindViewHolder fills it. Depending on mode, onBindViewHolder
 * either attaches a tap handler or clears it. The list and mode are fixed at construction, while
 * the listener field is read only when a tap happens, so a listener set after binding still
 * receives taps.
 */
package com.lq.streetpush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.bean.request.CreateStoryBean;

import java.util.List;

/**
 * The blocks of a story in order: "text" blocks as text and "image" blocks as pictures. Mode 0 is
 * the editor, which hears about taps on a block through {@link OnClickListener}; mode 1 only shows
 * the story.
 */
public class CreateStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder treats any row type other than TYPE_IMAGE as text.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;

    List<CreateStoryBean.ContentBean> mList;
    Context context;
    /** 0 editable (taps reported), 1 read-only. */
    int mode;
    /**
     * Stays null until setOnClickListener is called; taps that arrive before then are dropped by
     * the null check in the handler.
     */
    private OnClickListener onClickListener;

    public CreateStoryAdapter(List<CreateStoryBean.ContentBean> list, Context context, int mode) {
        this.mList = list;
        this.context = context;
        this.mode = mode;
    }

    public interface OnClickListener {
        void setOnClick(View view, int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "image" gives an image row. Any other value, including null, gives
        // a text row, because "image".equals(null) is false.
        return "image".equals(mList.get(position).getType()) ? TYPE_IMAGE : TYPE_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_create_story_image, parent, false);
            return new ImageHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_create_story_text, parent, false);
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        CreateStoryBean.ContentBean bean = mList.get(position);
        // The branch follows the holder's class, which came from getItemViewType for this
        // position, so it matches the block's type.
        if (holder instanceof ImageHolder) {
            String url = bean.getData();
            // New uploads hold a full url; blocks saved on the server hold a relative path.
            if (url != null && !url.startsWith("http")) {
                url = "https://app.example/" + url;
            }
            ImageLoader.with(context).load(url).into(((ImageHolder) holder).img);
        } else {
            ((TextHolder) holder).tv_content.setText(bean.getData());
        }

        // Every mode other than 0 takes the read-only branch.
        if (mode == 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not captured at bind time, so inserts or
                    // removals made after binding still report the current index. NO_POSITION
                    // means the row is being removed or a layout is pending, and such a tap is
                    // ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (onClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        onClickListener.setOnClick(v, adapterPosition);
                    }
                }
            });
        } else {
            // setOnClickListener(null) does not reset the view's clickable flag.
            // setClickable(false) is therefore needed so a read-only row neither consumes taps nor
            // shows press feedback.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so neither getItemViewType nor onBindViewHolder is called.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The holders are static, so they keep no reference to the adapter instance.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        TextView tv_content;

        TextHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ImageHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
