/*
 * Lists the images saved in the saved-story folder, grouped into date sections, in a grid. Each
 * time the fragment is created or resumed, an AsyncTask runs getSortedMap on a background thread.
 * It reads the folder and splits the files into runs of same-day entries keyed 0, 1, 2 and so on.
 * On completion a new StoryGalleryAdapter is built from that map and attached to the RecyclerView,
 * and an empty-state label is shown when there are no sections. A banner ad from
 * BaseFragment.getBanner is placed under the list.
 */
package whatsappstatus.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.livideo.whatsweb.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import whatsappstatus.AppUtils;
import whatsappstatus.adapter.StoryGalleryAdapter;
import whatsappstatus.helper.CamScannerUtils;
import whatsappstatus.helper.EffectManager;
import whatsappstatus.helper.ImagesDetails;
import whatsappstatus.helper.MediaData;
import whatsappstatus.helper.MediaPreferences;

/*saved story images*/
public class SavedImageStory extends BaseFragment {
    private static Toolbar toolbar;

    private RecyclerView recyclerView;
    private ArrayList<ImagesDetails> savedImages = new ArrayList<>();
    public StoryGalleryAdapter adapterList;
    private boolean showHeadersForEmptySections;
    private boolean showFooters = true;
    private MediaPreferences mediaPreferences;
    private ImageView back,share,delete;
    private Context context;
    private TextView txt_noitem;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gallary_wsapp,container,false);
        // The toolbar is titled and installed as the activity's support action bar, so the
        // activity's menu and title go through it.
        toolbar = view.findViewById(R.id.toolbar_main);
        toolbar.setTitle("Saved Status");
        toolbar.setTitleTextColor(Color.WHITE);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        mediaPreferences = new MediaPreferences(getActivity());

        recyclerView =  view.findViewById(R.id.recycler_View);
        txt_noitem =  view.findViewById(R.id.txt_noitem);

        // First load; onResume starts another, and each completed load replaces the adapter.
        new AsycnTask().execute();


        LinearLayout bannerHolder = view.findViewById(R.id.adsbanner);
        // getBanner chooses a header or footer banner according to the server flag checked in
        // BaseFragment.
        bannerHolder.addView(getBanner());


        return view;

    }

    /*fetching data save data*/
    private HashMap<Integer,List<MediaData>> getSortedMap() {

        /*what ever you save in your folder*/
        List<MediaData>ownGalleryList;

        ownGalleryList = EffectManager.getImageFromFolder(getActivity(), AppUtils.SAVED_STORY_DIR);
        HashMap<Integer, List<MediaData>> sections = new HashMap<>();

        // Starts from the current time in the same string form as the item dates, so files from
        // today join section 0.
        String previousDate = Long.toString(System.currentTimeMillis());
        Integer day= 0;
        List<MediaData> oneday = new ArrayList<>();
        List<MediaData> sameDayItems = new ArrayList<>();

        for (int i = 0; i < ownGalleryList.size(); i++) {

            // Each item is compared only with the date that opened the current section, so
            // grouping follows list order: a day that reappears after a different day starts a new
            // section.
            if (CamScannerUtils.isSameDay(previousDate, ownGalleryList.get(i).getDate())) {

                oneday.add(ownGalleryList.get(i));
                sameDayItems.add(ownGalleryList.get(i));

            } else {

                // If the first item is not from today, the empty list is stored as section 0 here
                // and real sections start at 1, which is why empty sections must get no header.
                // Example: dates yesterday, yesterday, older give {0: [], 1: [y1, y2], 2: [o]}.
                sections.put(day, oneday);
                day++;
                oneday = new ArrayList<>();
                oneday.add(ownGalleryList.get(i));

                previousDate = (ownGalleryList.get(i).getDate());

            }

            // The last item closes the open section; with no files the loop never runs and an
            // empty map is returned.
            if (i == ownGalleryList.size() - 1) {
                sections.put(day, oneday);

            }
        }

        System.out.println("here is the final size owngallery " + (sameDayItems).size());
        System.out.println("here is the final size holderasdf " + sections.size());


        return sections;
    }

    public void visibleToolBar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up files saved while the fragment was not visible.
        new AsycnTask().execute();
    }

    /**
     * Reads the folder off the main thread and builds the adapter back on it in onPostExecute.
     */
    private class AsycnTask extends AsyncTask<Void,Void, HashMap<Integer, List<MediaData>>>{
        public AsycnTask() {}
        @Override
        protected HashMap<Integer, List<MediaData>> doInBackground(Void... voids){
            return getSortedMap();

        }

        @Override
        protected void onPostExecute(HashMap<Integer, List<MediaData>> sections) {
            super.onPostExecute(sections);
            // A load that ends after the screen has gone is dropped.
            if (!isAdded()) return;

            // A fresh adapter and layout manager are made per load, and the span count comes from
            // a resource so it can differ by configuration.
            adapterList= new StoryGalleryAdapter(sections, getActivity(), SavedImageStory.this);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.dashboard_list_span));
            recyclerView.setLayoutManager(layoutManager);
            adapterList.setLayoutManager(layoutManager);
            // showHeadersForEmptySections is false, so sections whose lists are empty get no header.
            adapterList.shouldShowHeadersForEmptySections(showHeadersForEmptySections);
            adapterList.shouldShowFooters(showFooters);
            recyclerView.setAdapter(adapterList);
            // Zero sections only happens when the folder gave no files, since any file yields at
            // least one section.
            if(sections.size()==0){
                txt_noitem.setVisibility(View.VISIBLE);
            }else {
                txt_noitem.setVisibility(View.GONE);
            }
            System.out.println("here is the final size my gallery adap image " + sections.size());
        }
    }


}
