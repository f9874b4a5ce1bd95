/*
 * Shows recovered files in a RecyclerView and opens one on tap. The owner supplies the rows
 * through refreshList and the selected file names through refreshSelectedList. Each bind asks
 * MediaPresenter.getMediaType for the type, judged by file name: images get a Picasso thumbnail,
 * while video, voice and other files get a fixed icon and their name. A bind also shows the
 * viewSelected overlay when the name is selected. Opening goes to ImagePreview for images,
 * VideoActivity for videos and CleanerUtils.openFile for the rest.
 */
package com.developer.whatsdelete.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.activity.VideoActivity;
import com.developer.whatsdelete.ui.presenter.MediaPresenter;
import com.developer.whatsdelete.utils.MEDIATYPE;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dalvoNor.helper.CleanerUtils;
import whatsappstatus.helper.MediaData;

/**
 * Grid of recovered files: a thumbnail for images, an icon and the name for the other kinds.
 * Selection is by file name. A tap opens the file unless a selection is going on.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {
    private final Context mContext;
    /**
     * Held by reference, so the list passed to refreshList is the same object getItems returns,
     * and the owner's edits to it show after the next refresh.
     */
    private List<MediaData> mMediaList = new ArrayList<>();
    private List<String> mSelectedMedia = new ArrayList<>();
    /**
     * Whether a selection was going on when the current touch began: the tap that unselects the
     * last item ends the selection before the item's click arrives.
     */
    private boolean mSelectingAtTouch;

    public MediaAdapter(Context context) {
        mContext = context;
    }

    public List<MediaData> getItems() {
        return mMediaList;
    }

    /**
     * Null for a position outside the list.
     */
    public MediaData getItem(int position) {
        return position >= 0 && position < mMediaList.size() ? mMediaList.get(position) : null;
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public void refreshList(List<MediaData> mediaList) {
        mMediaList = mediaList;
        notifyDataSetChanged();
    }

    public void refreshSelectedList(List<String> selectedMedia) {
        mSelectedMedia = selectedMedia;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MediaHolder holder = new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false));
        // Returns false so the touch still reaches the click listener. It only records, on
        // ACTION_DOWN, whether anything was selected.
        holder.itemView.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mSelectingAtTouch = !mSelectedMedia.isEmpty();
            }
            return false;
        });
        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time because the holder may have been rebound since.
            // It is -1 for a removed row, and getItem then returns null.
            MediaData item = getItem(holder.getAdapterPosition());
            // Example: one item is selected when the finger goes down, so mSelectingAtTouch is
            // true. Even if that item is unselected before this click arrives, the file stays
            // closed.
            if (item != null && !mSelectingAtTouch && mSelectedMedia.isEmpty()) {
                openMedia(item);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        MediaData item = mMediaList.get(position);
        MEDIATYPE type = MediaPresenter.getMediaType(item.getName());
        if (type == MEDIATYPE.TYPE_IMAGE) {
            Picasso.get().load(new File(item.getPath())).fit().centerCrop().into(holder.ivMedia);
            holder.tvName.setVisibility(View.GONE);
        } else {
            // Non-image rows cancel any pending Picasso load, so a recycled holder does not
            // receive a late thumbnail over its icon.
            Picasso.get().cancelRequest(holder.ivMedia);
            // Video and voice have their own icons; every other type falls back to the document
            // icon.
            holder.ivMedia.setImageResource(type == MEDIATYPE.TYPE_VIDEO ? R.drawable.media_video
                    : type == MEDIATYPE.TYPE_VOICE ? R.drawable.media_voice : R.drawable.media_doc);
            holder.tvName.setText(item.getName());
            holder.tvName.setVisibility(View.VISIBLE);
        }
        // Selection is by name, so files that share a name are highlighted together.
        holder.viewSelected.setVisibility(mSelectedMedia.contains(item.getName()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mMediaList.size();
    }

    /**
     * Precondition: for images and videos mContext must be an Activity, because it is cast to one.
     */
    private void openMedia(MediaData item) {
        MEDIATYPE type = MediaPresenter.getMediaType(item.getName());
        if (type == MEDIATYPE.TYPE_IMAGE) {
            // Started for a result so that the owning activity receives ImagePreview's reply.
            ImagePreview.startForResult((Activity) mContext, item.getPath());
        } else if (type == MEDIATYPE.TYPE_VIDEO) {
            VideoActivity.start((Activity) mContext, item.getPath(), item.getDate(), true);
        } else {
            CleanerUtils.openFile(item.getPath(), mContext);
        }
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        private final ImageView ivMedia;
        private final TextView tvName;
        private final View viewSelected;

        MediaHolder(@NonNull View itemView) {
            super(itemView);
            ivMedia = itemView.findViewById(R.id.ivMedia);
            tvName = itemView.findViewById(R.id.tvMediaName);
            viewSelected = itemView.findViewById(R.id.viewSelected);
        }
    }
}
