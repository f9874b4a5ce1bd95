/*
 * Lists the saved status videos in AppUtils.SAVED_VIDEO_DIR in date sections. On each onResume it
 * reads the folder through EffectManager, newest first, and splits the items into consecutive day
 * groups with groupByDay. It then hands the map to a new GalleryAdapter together with the grid's
 * layout manager. The empty text shows when there is no group.
 */
package whatsappstatus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.livideo.whatsweb.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import whatsappstatus.AppUtils;
import whatsappstatus.helper.CamScannerUtils;
import whatsappstatus.helper.EffectManager;
import whatsappstatus.helper.MediaData;

/**
 * The saved status videos, one section per day like SavedImageStory.
 */
public class VideoFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TextView txt_noitem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.status_list, container, false);
        recyclerView = view.findViewById(R.id.status_list);
        txt_noitem = view.findViewById(R.id.tv_no_status);
        txt_noitem.setText(R.string.status_no_saved_items);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<Integer, List<MediaData>> days = groupByDay(EffectManager.getImageFromFolder(getActivity(), AppUtils.SAVED_VIDEO_DIR));
        GalleryAdapter adapter = new GalleryAdapter(days, getActivity(), this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.dashboard_list_span));
        recyclerView.setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        adapter.shouldShowFooters(true);
        recyclerView.setAdapter(adapter);
        txt_noitem.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sections 0..n-1, one per day, of a list ordered by date.
     */
    private static HashMap<Integer, List<MediaData>> groupByDay(List<MediaData> media) {
        HashMap<Integer, List<MediaData>> days = new HashMap<>();
        for (MediaData data : media) {
            // Keys run 0..n-1 in insertion order, so size()-1 is the newest group; on an empty map
            // that is -1, get returns null, and the first item opens group 0.
            List<MediaData> day = days.get(days.size() - 1);
            // Each item is compared only with the first item of the current group, so the grouping
            // holds only for date-sorted input; items from 5 Mar 10:00, 5 Mar 08:00 and 4 Mar give
            // {0: two items, 1: one item}.
            if (day == null || !CamScannerUtils.isSameDay(day.get(0).getDate(), data.getDate())) {
                day = new ArrayList<>();
                days.put(days.size(), day);
            }
            day.add(data);
        }
        return days;
    }
}
