/*
 * Adapter for a feed of pages held in one list, which only grows through addData. Each add
 * notifies just the inserted range. onBindViewHolder casts each item to VideoEntity and fills in
 * only the title and cover. The holder looks up the video view, ad frames, coin and progress views
 * once and exposes them as public fields for callers to drive.
 */
package cn.dravilix.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravilix.app.R;
import cn.dravilix.app.image.glide.ImgLoader;
import cn.dravilix.app.model.VideoEntity;
import cn.dravilix.app.ui.listvideo.ListVideoView;
import cn.dravilix.app.widget.DcTextViewRunNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the video feed, one full-screen video each; loaded pages are appended.
 */
public class VideoOneAdapter extends RecyclerView.Adapter<VideoOneAdapter.VideoViewHolder> {
    private final Activity mContext;
    /**
     * Holds only VideoEntity items so far, since addData is its only writer; onBindViewHolder
     * casts each item back to VideoEntity.
     */
    private final List<Object> mData = new ArrayList<>();

    public VideoOneAdapter(Activity context, RecyclerView recyclerView) {
        mContext = context;
    }

    /**
     * Appends after the current items and notifies only that range. With 10 items loaded and 5
     * added, start is 10, so positions 10 to 14 are inserted. An empty list notifies a range of
     * zero.
     */
    public void addData(List<VideoEntity> list) {
        int start = mData.size();
        mData.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * The item at position, or null outside the loaded items.
     */
    public Object getDataByPosition(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item the parent's layout params
        // while leaving the attaching to RecyclerView.
        return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_one, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoEntity videoEntity = (VideoEntity) mData.get(position);
        holder.title.setText(videoEntity.getTitle());
        // Holders are reused across positions, so the cover's visibility is set again on every
        // bind instead of being left from the previous item.
        holder.imageCover.setVisibility(View.VISIBLE);
        // Loads the cover from its URL through Glide, scoped to the activity.
        ImgLoader.display(mContext, videoEntity.getCover(), holder.imageCover);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ListVideoView videoView;
        public ImageView imageCover;
        public View mImageMantle;
        public ImageView mPause;
        public TextView title;
        public FrameLayout advView;
        public FrameLayout advViewFeed;
        public LinearLayout advViewOne;
        public ImageView mIconCoin;
        public DcTextViewRunNumber mCoinNum;
        public TextView videoButton;
        public TextView videoCoinButton;
        public ProgressBar circleProgress;
        public View lvProgress;

        /**
         * Each view is looked up once per holder here, so binding never searches the view tree.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            imageCover = itemView.findViewById(R.id.image_cover);
            mImageMantle = itemView.findViewById(R.id.image_mantle);
            mPause = itemView.findViewById(R.id.pause);
            title = itemView.findViewById(R.id.video_title);
            advView = itemView.findViewById(R.id.adv_view);
            advViewFeed = itemView.findViewById(R.id.adv_view_feed);
            advViewOne = itemView.findViewById(R.id.adv_view_one);
            mIconCoin = itemView.findViewById(R.id.icon_coin);
            mCoinNum = itemView.findViewById(R.id.coin_num);
            videoButton = itemView.findViewById(R.id.video_button);
            videoCoinButton = itemView.findViewById(R.id.video_coin_button);
            circleProgress = itemView.findViewById(R.id.circle_progress);
            lvProgress = itemView.findViewById(R.id.lv_progress);
        }
    }
}
