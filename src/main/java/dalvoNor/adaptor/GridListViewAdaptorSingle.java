/*
 * Backs a grid of files of one kind where a tap opens a file and a long press starts multi-select.
 * ItemUpdate replaces the list and keeps only selections still in it. onBindViewHolder draws a
 * thumbnail or icon per kind and wires the taps. toggle and the long-press handler edit the shared
 * selected list and the selectionMode flag, and the share and delete methods act on that list.
 * Every delete ends in afterDelete, which drops the deleted files, clears the selection and posts
 * a sticky event. All thumbnails come from one lazily built Picasso that also reads the video
 * scheme.
 */
package dalvoNor.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.livideo.whatsweb.app.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dalvoNor.helper.CleanerUtils;

import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.helper.VideoRequestHandler;

/**
 * Grid of the files (or voice-note folders) of one cleaner kind. A tap opens the file through the
 * listener; a long press starts selection (sticky SimpleEvent EVENT_SELECTION_STARTED), after
 * which taps toggle. Deleting posts the sticky SimpleEvent EVENT_FILES_DELETED so the screen
 * reloads.
 */
public class GridListViewAdaptorSingle extends RecyclerView.Adapter<GridListViewAdaptorSingle.ViewHolder> {

    /**
     * Shared by every instance and built on first bind by thumbnails(Context), so the video
     * request handler is registered once.
     */
    private static Picasso thumbnails;

    private final Context context;
    private final ItemListener listener;
    /**
     * Both lists hold File objects, which compare by path, so contains and removeAll match a file
     * re-listed as a new File with the same path.
     */
    private final ArrayList<File> items = new ArrayList<>();
    private final ArrayList<File> selected = new ArrayList<>();
    /**
     * Starts empty, which onBindViewHolder sends to the default branch, so items show the doc icon
     * until ItemUpdate sets a real kind.
     */
    private String kind = "";
    /**
     * True from the first long press until the selection empties or is cleared; while true, taps
     * toggle instead of opening.
     */
    private boolean selectionMode;

    public interface ItemListener {
        void onItemClick(File file);
    }

    public GridListViewAdaptorSingle(Context context, ItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void ItemUpdate(ArrayList<File> files, String kind) {
        this.kind = kind;
        items.clear();
        items.addAll(files);
        // Drops selections whose file is no longer listed, so a later share or delete acts only on
        // listed entries; selectionMode itself is not changed here.
        selected.retainAll(items);
        notifyDataSetChanged();
    }

    public int selectedItemSize() {
        return selected.size();
    }

    /**
     * Shares the selected files; a selected voice-note folder shares the notes inside it.
     */
    public void selectedItemShare() {
        List<String> paths = new ArrayList<>();
        for (File file : selected) {
            // A plain file stands for itself, and a folder contributes only the regular files
            // directly inside it, so nested subfolders are skipped; listFiles gives null for an
            // unreadable folder, and that entry is skipped.
            File[] children = file.isDirectory() ? file.listFiles() : new File[]{file};
            if (children == null)
                continue;
            for (File child : children) {
                if (child.isFile())
                    paths.add(child.getPath());
            }
        }
        // With nothing selected, or only empty folders, the list passed on is empty.
        CleanerUtils.share(context, context.getString(R.string.app_name), "", paths);
    }

    public void selectedItemDelete() {
        for (File file : selected) {
            file.delete();
            CleanerUtils.deleteFileScanMedia(context, file);
        }
        afterDelete();
    }

    public void selectedVoiceFolderDelete() {
        for (File folder : selected) {
            // File.delete would fail on a non-empty directory, so folders go through
            // CleanerUtils.deleteFolder instead.
            CleanerUtils.deleteFolder(folder);
            CleanerUtils.deleteFileScanMedia(context, folder);
        }
        afterDelete();
    }

    /**
     * Unlike toggle emptying the selection, this posts no SimpleEvent.
     */
    public void clearSelection() {
        selected.clear();
        selectionMode = false;
        notifyDataSetChanged();
    }

    private void afterDelete() {
        // Must run before clearSelection, which empties selected; in the other order removeAll
        // would get an empty list and the deleted files would stay in the grid until the next
        // ItemUpdate.
        items.removeAll(selected);
        clearSelection();
        // Sticky, so a subscriber that registers after the post still receives it.
        EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.EVENT_FILES_DELETED));
    }

    private void toggle(File file) {
        // Removing the last selected file ends selection mode and posts EVENT_SELECTION_CLEARED;
        // with two files selected, tapping both leaves selected empty, and only the second tap
        // posts the event.
        if (selected.contains(file)) {
            selected.remove(file);
            if (selected.isEmpty()) {
                selectionMode = false;
                EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.EVENT_SELECTION_CLEARED));
            }
        } else {
            selected.add(file);
        }
        // The whole grid is redrawn because each check mark is drawn from selected in
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cleaner_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final File file = items.get(position);
        holder.name.setText(file.getName());
        // A recycled holder keeps the previous item's mark, so it is set on every bind.
        holder.selectedMark.setVisibility(selected.contains(file) ? View.VISIBLE : View.GONE);
        // A switch on a String uses equals, so kind must match these literals exactly, case
        // included.
        switch (kind) {
            case "Image":
            case "ProfilePic":
            case "WallPaper":
                thumbnails(context).load(file).placeholder(R.drawable.cleaner_placeholder)
                        .error(R.drawable.cleaner_placeholder).fit().centerCrop().into(holder.thumb);
                break;
            case "Video":
            case "Gif":
                // Videos and GIFs load through a URI made of SCHEME_VIDEO, a colon and the path,
                // which goes to the VideoRequestHandler registered in thumbnails(Context).
                thumbnails(context).load(VideoRequestHandler.SCHEME_VIDEO + ":" + file.getPath())
                        .placeholder(R.drawable.cleaner_placeholder).error(R.drawable.cleaner_placeholder)
                        .fit().centerCrop().into(holder.thumb);
                break;
            case "Audio":
                holder.thumb.setImageResource(R.drawable.cleaner_audio);
                break;
            case "Voice":
                holder.thumb.setImageResource(R.drawable.cleaner_voice);
                break;
            case "Database":
                holder.thumb.setImageResource(R.drawable.cleaner_database);
                break;
            default:
                holder.thumb.setImageResource(R.drawable.cleaner_doc);
                break;
        }
        // The handlers capture this bind's file; a recycled holder gets new handlers on its next
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode)
                    toggle(file);
                else
                    listener.onItemClick(file);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the first long press posts EVENT_SELECTION_STARTED; later ones just add
                // their file.
                if (!selectionMode) {
                    selectionMode = true;
                    EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.EVENT_SELECTION_STARTED));
                }
                if (!selected.contains(file)) {
                    selected.add(file);
                    notifyDataSetChanged();
                }
                // Returning true consumes the press, so the click handler does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Synchronized so two threads cannot each build an instance; the application context keeps the
     * static Picasso from holding an activity.
     */
    private static synchronized Picasso thumbnails(Context context) {
        if (thumbnails == null) {
            thumbnails = new Picasso.Builder(context.getApplicationContext())
                    .addRequestHandler(new VideoRequestHandler()).build();
        }
        return thumbnails;
    }

    /**
     * Looks up the item's views once at creation, so binding calls no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final View selectedMark;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.cleaner_thumb);
            name = itemView.findViewById(R.id.cleaner_name);
            selectedMark = itemView.findViewById(R.id.cleaner_selected);
        }
    }
}
