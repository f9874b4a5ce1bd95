/*
 * Turns a list of story files into grid tiles and opens a viewer when one is tapped. At bind time,
 * a name ending in .mp4 is loaded as a video-scheme URI through the shared Picasso and shows the
 * video marker. Anything else is loaded as a file through Picasso.get() with the fade-in
 * animation. Taps send .jpg paths to StoryShowCaseActivity and .mp4 paths to VideoActivity, and
 * every tile uses one layout.
 */
package whatsappstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.livideo.whatsweb.app.R;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import whatsappstatus.activity.StoryShowCaseActivity;
import whatsappstatus.helper.VideoRequestHandler;
import com.developer.whatsdelete.activity.VideoActivity;

public class DashboardStoriesAdapter extends RecyclerView.Adapter<DashboardStoriesAdapter.ViewHolder> {
    private List<File> mList;
    private Context mContext;
    /**
     * Static, so it outlives each adapter; it is built from the application context, not the
     * context passed in.
     */
    private static Picasso picassoInstance;
    private VideoRequestHandler videoRequestHandler;
    private int TYPE_FILE = 1;
    private int TYPE_ADS = 2;
    /**
     * Loaded once per adapter; the same Animation object is set on every image thumbnail it binds.
     */
    private Animation animation;

    public DashboardStoriesAdapter(Context context, List<File> list) {
        mList = list;
        mContext = context;
        animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_splash);
        videoRequestHandler = new VideoRequestHandler();
        // Only this Picasso instance, built once and shared by every adapter, is given
        // VideoRequestHandler, so only it is used for SCHEME_VIDEO URIs. Image files go through
        // Picasso.get().
        if (picassoInstance == null)
            picassoInstance = new Picasso.Builder(mContext.getApplicationContext())
                    .addRequestHandler(videoRequestHandler)
                    .build();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_adapter_view, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // endsWith is case-sensitive: clip.mp4 takes the video branch and clip.MP4 the image
        // branch.
        if (mList.get(position).getAbsoluteFile().getName().endsWith(".mp4")) {
            // The request URI is the handler's scheme, a colon, then the absolute path, so
            // /dir/a.mp4 becomes SCHEME_VIDEO followed by ":/dir/a.mp4".
            picassoInstance.load(VideoRequestHandler.SCHEME_VIDEO
                    + ":" + mList.get(position).getAbsoluteFile().getPath())
                    .into(holder.thumbnail);
            // Holders are recycled, so both branches set the marker's visibility; otherwise a tile
            // reused from a video would keep its marker over an image.
            holder.ll_watermark_video.setVisibility(View.VISIBLE);
        } else {
            holder.ll_watermark_video.setVisibility(View.GONE);
            Picasso.get()
                    .load(mList.get(position).getAbsoluteFile())
                    .into(holder.thumbnail);
            holder.thumbnail.setAnimation(animation);
        }

        // A new listener is made on each bind so that it captures this file and position, not
        // those of the holder's earlier item.
        holder.thumbnail.setOnClickListener(getThumbnailClickListener(mList.get(position), position));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private View.OnClickListener getThumbnailClickListener(File mSource, int pos) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("my list postion on clic " + mSource.getAbsoluteFile().lastModified());
                // Only the .jpg and .mp4 suffixes are matched; a tap on any other file does
                // nothing.
                if (mSource.getAbsolutePath().endsWith(".jpg")) {

                    Intent intent = new Intent(mContext, StoryShowCaseActivity.class);
                    intent.putExtra("position", pos);
                    // Both extras hold the same text: the absolute path parsed as a Uri and turned
                    // back into a string.
                    intent.putExtra("edit_image", Uri.parse(mSource.getAbsolutePath()).toString());
                    intent.putExtra("imageuri", Uri.parse(mSource.getAbsolutePath()).toString());
                    System.out.println("DashboardStoriesAdapter.onClick" + Uri.parse(mSource.getAbsolutePath()).toString());
                    mContext.startActivity(intent);

                } else if (mSource.getAbsolutePath().endsWith(".mp4")) {
                    Intent intent = new Intent(mContext, VideoActivity.class);
                    intent.putExtra("video", Uri.parse(mSource.getAbsolutePath()).toString());
                    // The lastModified milliseconds are sent as a decimal string, which is 0 if
                    // the file no longer exists.
                    intent.putExtra("timedate", String.valueOf(mSource.getAbsoluteFile().lastModified()));
                    intent.putExtra("calling_activity", "DashboardStoriesAdapter");
                    intent.putExtra("boolean_videogallery", false);
                    mContext.startActivity(intent);

                }

            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private RelativeLayout rl;
        private LinearLayout ads_layout;
        LinearLayout ll_watermark_video;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.civ_adapter);
            rl = itemView.findViewById(R.id.rl);
            ads_layout = itemView.findViewById(R.id.ads_layout);
            ll_watermark_video = itemView.findViewById(R.id.ll_watermark_video);
        }
    }


}
