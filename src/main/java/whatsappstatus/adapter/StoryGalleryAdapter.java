/*
 * Shows saved media as dated sections, one for each entry of a map from section index to items,
 * and opens a preview or toggles selection when an item is tapped. Each section's header shows its
 * first item's date through CamScannerUtils.convertDate. Each item draws a video thumbnail of its
 * path as the background and loads the file itself over it with Picasso. When mLongClicked is set,
 * checkboxes are shown and taps mark items in their MediaData instead of opening ImagePreview.
 */
package whatsappstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.utils.FirebaseUtils;
import com.livideo.whatsweb.app.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import whatsappstatus.fragment.SavedImageStory;
import whatsappstatus.helper.CamScannerUtils;
import whatsappstatus.helper.MediaData;

public class StoryGalleryAdapter extends SectionedRecyclerViewAdapter<StoryGalleryAdapter.MainVH> {

    private Context mContext;
    /**
     * Keys must run from 0 to size-1, because getSectionCount returns size() and sections are
     * looked up by index. A map with keys 0 and 2 reports two sections, but section 1 returns
     * null, which throws in getItemCount.
     */
    private HashMap<Integer, List<MediaData>> mGalleryList;
    private boolean mLongClicked;
    private int mLongPosition;

    public StoryGalleryAdapter(HashMap<Integer, List<MediaData>> list, Context context, SavedImageStory savedImageStory) {
        mGalleryList = list;
        mContext = context;

        System.out.println("my own gallery item " + mGalleryList.size());
    }


    @Override
    public int getSectionCount() {
        return mGalleryList.size();
    }

    @Override
    public int getItemCount(int section) {
        return mGalleryList.get(section).size();
    }

    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section, boolean expanded) {
        // Each section list must be non-empty; get(0) on an empty one throws.
        holder.title.setText(CamScannerUtils.convertDate(mGalleryList.get(section).get(0).getDate()));
    }

    @Override
    public void onBindFooterViewHolder(MainVH holder, int section) {

    }

    @Override
    public void onBindViewHolder(MainVH holder, int section, int position, int relativePosition) {

        // The thumbnail is decoded on the calling thread at every bind and set as the background,
        // so it sits behind whatever Picasso later loads into the foreground.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(mGalleryList.get(section).get(position).getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        RoundedBitmapDrawable roundedDrawable =
                RoundedBitmapDrawableFactory.create(mContext.getResources(), thumb);
        roundedDrawable.setCircular(false);
        holder.image.setBackgroundDrawable(roundedDrawable);
        Picasso.get().load(new File(mGalleryList.get(section).get(position).getPath())).fit().centerCrop().into(holder.image);
        System.out.println("my data is here dqgasdG " + mGalleryList.size());
        // Checked state and checkbox visibility are both reset from the model and the mode on
        // every bind, since a recycled holder keeps the last item's values.
        holder.checkbox.setChecked(mGalleryList.get(section).get(position).getChecked());
        if (!mLongClicked) {
            holder.checkbox.setVisibility(View.GONE);
        } else {
            holder.checkbox.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public MainVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        // Any view type other than a header or an item gets the footer layout.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                layout = R.layout.db_item_header;
                break;
            case VIEW_TYPE_ITEM:
                layout = R.layout.own_gallary_items;
                break;
            default:
                layout = R.layout.list_item_footer;
                break;
        }

        return new MainVH(
                LayoutInflater.from(parent.getContext())
                        .inflate(layout, parent, false), this, viewType);

    }


    /**
     * Holds its adapter so this static class can read the list, context and selection mode when a
     * tap arrives.
     */
    static class MainVH extends SectionedViewHolder implements View.OnClickListener {
        final TextView title;
        final ImageView image;
        final CheckBox checkbox;
        final StoryGalleryAdapter adapter;

        MainVH(View itemView, StoryGalleryAdapter adapter, int viewType) {
            super(itemView);
            // findViewById gives null for any id the inflated layout lacks, and each holder kind
            // only uses the views its own bind method sets.
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.galleryImage);
            checkbox = itemView.findViewById(R.id.checkbox);
            this.adapter = adapter;
            // The whole row takes clicks, and onClick decides what to do by the holder kind.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Footer taps return early and header taps fall through both checks, so only item rows
            // react.
            if (isFooter()) {
                return;
            }
            if (!isHeader()) {
                // Outside selection mode, a tap opens the preview with this item's section and its
                // position within that section.
                if (!adapter.mLongClicked) {
                    FirebaseUtils.onClickButtonFirebaseAnalytics(adapter.mContext, FirebaseUtils.AN_FIREBASE_WHATS_STATUS_SAVED_IMAGE);
                    System.out.println("my gallery pos in story view adapter " + getRelativePosition().relativePos());
                    // The item is sent as a Parcelable, so MediaData must implement it. The path is
                    // sent as a string twice and once as a Uri.
                    adapter.mContext.startActivity(new Intent(adapter.mContext, ImagePreview.class)
                            .putExtra("_selected_image_path_", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()))
                            .putExtra("section", getRelativePosition().section())
                            .putExtra("relativepos", getRelativePosition().relativePos())
                            .putExtra("fileuri", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath())
                            .putExtra("imageuri_new", Uri.parse(adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath()))
                            .putExtra("imageuri", adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath()));
                } else {
                    // performClick toggles the checkbox first, so the state read back and stored
                    // in MediaData is the new one; swapping these two lines would store the old
                    // state.
                    checkbox.performClick();
                    adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).setChecked(checkbox.isChecked());
                }
            }
        }
    }

}
