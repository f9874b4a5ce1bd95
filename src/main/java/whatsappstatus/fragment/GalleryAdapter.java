/*
 * Shows the saved videos in a sectioned grid, one header per section showing the date of that
 * section's first video. Thumbnails come through a Picasso instance of this adapter's own, which
 * has VideoRequestHandler added. The item view's click listener in MainVH reads the adapter's list
 * and the mLongClicked flag. Binding and clicking share that flag: when it is false a tap opens
 * VideoActivity, and when it is true checkboxes are shown and a tap toggles the item's checked
 * state in the list.
 */
package whatsappstatus.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.developer.whatsdelete.utils.FirebaseUtils;
import com.livideo.whatsweb.app.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import whatsappstatus.helper.CamScannerUtils;
import whatsappstatus.helper.MediaData;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.VideoRequestHandler;
import com.developer.whatsdelete.activity.VideoActivity;

/*my own gallery adapter*/
public class GalleryAdapter extends SectionedRecyclerViewAdapter<GalleryAdapter.MainVH> {
    /**
     * Section number to that section's items; getItemCount looks a section up by its index, so
     * keys must run from 0 to size-1 with no gaps.
     */
    private HashMap<Integer, List<MediaData>> mGalleryList;
    private Context mContext;
    private MediaPreferences mediaPreferences;
    private Picasso picassoInstance;
    /**
     * Selection-mode flag read by both onBindViewHolder and MainVH.onClick; when true, checkboxes
     * are visible and item taps toggle selection instead of opening the player.
     */
    private boolean mLongClicked;
    private int mLongPosition;


    GalleryAdapter(HashMap<Integer, List<MediaData>> ownGalleryList, Context context,
                   VideoFragment videoFragment) {
        mGalleryList = ownGalleryList;
        mContext = context;

        mediaPreferences = new MediaPreferences(context);

        VideoRequestHandler videoRequestHandler = new VideoRequestHandler();

        // Built on the application context so the Picasso instance holds no activity, with the
        // video handler added so thumbnails can be taken from video files.
        picassoInstance = new Picasso.Builder(mContext.getApplicationContext())
                .addRequestHandler(videoRequestHandler).build();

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
    public void onBindHeaderViewHolder(MainVH holder, final int section, boolean expanded) {
        // Reads item 0 of the section, so the header is only valid for a section with at least one
        // item.
        holder.title.setText(CamScannerUtils.convertDate(mGalleryList.get(section).get(0).getDate()));
    }

    @Override
    public void onBindFooterViewHolder(MainVH holder, int section) {
    }

    @Override
    public void onBindViewHolder(final MainVH holder, final int section, final int position, int relativePos) {

        // Prefixes the path with VideoRequestHandler's own scheme constant so the request matches
        // the handler added to this Picasso instance.
        picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO + ":" + mGalleryList.get(section).get(position).getPath())
                .fit()
                .centerCrop()
                .into(holder.image);
        System.out.println("my data is here dqgasdG " + mGalleryList.size());
        // The checked state is reapplied from the model on every bind because holders are recycled
        // and would otherwise keep another item's tick.
        holder.checkbox.setChecked(mGalleryList.get(section).get(position).getChecked());

        if (!mLongClicked) {
            holder.checkbox.setVisibility(View.GONE);

        } else {
            holder.checkbox.setVisibility(View.VISIBLE);

        }

    }


    @Override
    @NonNull
    public MainVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int resource;
        // Headers and items get their own layouts; every other view type, in practice the footer,
        // falls to the footer layout.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                resource = R.layout.db_item_header;
                break;
            case VIEW_TYPE_ITEM:
                resource = R.layout.whatsapp_video_gallery;
                break;
            default:
                resource = R.layout.list_item_footer;
                break;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new MainVH(view, this, viewType);

    }


    /**
     * One holder class serves headers, items and footers, so each view field is only usable for
     * the view type whose layout contains that id.
     */
    static class MainVH extends SectionedViewHolder implements View.OnClickListener {

        final GalleryAdapter adapter;
        final TextView title;
        final ImageView image;
        final CheckBox checkbox;

        MainVH(View itemView, GalleryAdapter adapter, int viewType) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.galleryImage);
            checkbox = itemView.findViewById(R.id.checkbox);
            this.adapter = adapter;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (isFooter()) return;

            // Header taps do nothing; only item taps reach the two branches below.
            if (!isHeader()) {

                if (!adapter.mLongClicked){

                    FirebaseUtils.onClickButtonFirebaseAnalytics(adapter.mContext, FirebaseUtils.AN_FIREBASE_SAVED_VIDEOCLICK_OWNGALLEY);

                    // getRelativePosition maps the flat adapter position to section and index,
                    // which are used to fetch the tapped MediaData and passed along with its date
                    // and path.
                    adapter.mContext.startActivity(new Intent(adapter.mContext,VideoActivity.class).
                            putExtra("_selected_image_path_",adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()))
                            .putExtra("section",getRelativePosition().section())
                            .putExtra("relativepos",getRelativePosition().relativePos())
                            .putExtra("boolean_videogallery",true)
                            .putExtra("timedate",adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getDate())
                            .putExtra("video",adapter.mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath()));
                }else {

                    // performClick flips the checkbox first, then its new state is copied into the
                    // MediaData so the selection survives rebinding.
                    checkbox.performClick();
                    adapter.
                            mGalleryList.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).setChecked(checkbox.isChecked());
                }


            }
        }
    }
}
