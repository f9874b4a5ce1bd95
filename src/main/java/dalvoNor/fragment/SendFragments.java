/*
 * Lists one kind of sent media file in a three-column grid and opens a tapped file. It follows the
 * same flow as the received screen, but requests the sent-kind codes 10 to 14 instead of 1 to 9.
 * newInstance stores the kind label. onCreateView reads it, prepares the grid, shows the progress
 * dialog and calls refreshData. The listener callback onTaskFinished hides the dialog and fills
 * the adapter or shows the empty label, and onItemClick uses the stored label to choose a viewer.
 */
package dalvoNor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.activity.VideoActivity;
import com.livideo.whatsweb.app.R;

import java.io.File;
import java.util.ArrayList;

import dalvoNor.FetchDataTask;
import dalvoNor.activity.ImagePriview;
import dalvoNor.adaptor.GridListViewAdaptorSingle;
import dalvoNor.helper.CleanerUtils;
import dalvoNor.listener.CleanerHelperListner;

import whatsappstatus.fragment.BaseFragment;

public class SendFragments extends BaseFragment implements CleanerHelperListner, GridListViewAdaptorSingle.ItemListener {


    private TextView name1;
    private TextView name;
    private Toolbar toolbar;
    private TextView textViewNoCreation;
    /**
     * An instance field, as in ReceivedFragments.
     */
    public TextView textViewcount;

    /**
     * Public here, unlike the received screen. It is set only from the arguments in onCreateView
     * and read by refreshData and onItemClick.
     */
    public String File_Name;

    private RecyclerView recyclerView;
    public GridListViewAdaptorSingle adapter;


    /**
     * Stores only the "name" label; onCreateView depends on it being present.
     */
    public static final SendFragments newInstance(String str) {
        SendFragments tabsFragment = new SendFragments();
        Bundle bundle = new Bundle(2);
        bundle.putString("name", str);
        tabsFragment.setArguments(bundle);
        return tabsFragment;
    }

    /**
     * Translates the label into a sent-kind code, for example "Image" to IMAGESEND (12), and
     * starts a FetchDataTask with this fragment as listener. An unrecognised label starts nothing,
     * and a null label makes the switch throw.
     */
    public void refreshData() {
        // Debug log of the label before the fetch is dispatched.
        Log.d("SendFragments", "Test onCreateViewimage..." + this.File_Name);
        switch (this.File_Name) {
            case "Image":
                new FetchDataTask(this, true).executeTask(CleanerUtils.IMAGESEND);
                return;
            case "Video":
                new FetchDataTask(this, true).executeTask(CleanerUtils.VIDEOSEND);
                return;
            case "Audio":
                new FetchDataTask(this, true).executeTask(CleanerUtils.AUDIOSEND);
                return;
            case "Doc":
                new FetchDataTask(this, true).executeTask(CleanerUtils.DOCSEND);
                return;
            case "Gif":
                new FetchDataTask(this, true).executeTask(CleanerUtils.GIFSEND);
                return;
            default:
                return;
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Not attached here; the fragment manager attaches the returned view.
        View inflate= inflater.inflate(R.layout.own_gallary, container, false);
        // FLAG_FULLSCREEN is set on the host activity's window and never cleared here.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before refreshData, which switches on this value.
        this.File_Name = getArguments().getString("name");
        this.toolbar = inflate.findViewById(R.id.tool_bar);
        // The toolbar stays hidden on this screen, and the empty-state label stays hidden until a
        // fetch returns no files.
        this.toolbar.setVisibility(View.GONE);

        this.textViewNoCreation = inflate.findViewById(R.id.noCreation);
        this.textViewNoCreation.setVisibility(View.GONE);
        this.textViewcount = inflate.findViewById(R.id.count);
        this.recyclerView = inflate.findViewById(R.id.recycler_View);
        // Three columns, vertical, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);

        // This fragment is the adapter's ItemListener, so taps arrive at onItemClick.
        this.adapter = new GridListViewAdaptorSingle(getActivity(), this);

        this.recyclerView.setAdapter(this.adapter);
        // The dialog shown here is dismissed in onTaskFinished once the fetch reports back.
        showProgressDialog();
        refreshData();

        return inflate;
    }

    @Override
    public void onTaskFinished(ArrayList<File> arrayList, int code, String mimType) {
        // Logs the result code and the list size, so the list is dereferenced before any branch
        // runs.
        Log.d("SendFragments", "Test onTaskFinished,,,," + code + "  " + arrayList.size());
        hideProgressDialog();
        // Only the five sent codes are handled. Received codes such as IMAGE (1) reach default and
        // leave the grid as it is. In each handled case an empty list reveals noCreation; for
        // example, DOCSEND (14) with 3 files passes all 3 to the adapter as "Doc".
        switch (code) {
            case CleanerUtils.GIFSEND:
                if (arrayList.size() > 0) {
                    this.adapter.ItemUpdate(arrayList, "Gif");
                    return;
                }
                this.textViewNoCreation.setVisibility(View.VISIBLE);
                return;
            case CleanerUtils.VIDEOSEND:
                if (arrayList.size() > 0) {
                    this.adapter.ItemUpdate(arrayList, "Video");
                    return;
                }
                this.textViewNoCreation.setVisibility(View.VISIBLE);
                return;
            case CleanerUtils.IMAGESEND:
                if (arrayList.size() > 0) {
                    this.adapter.ItemUpdate(arrayList, "Image");
                    return;
                }
                this.textViewNoCreation.setVisibility(View.VISIBLE);
                return;
            case CleanerUtils.AUDIOSEND:
                if (arrayList.size() > 0) {
                    this.adapter.ItemUpdate(arrayList, "Audio");
                    return;
                }
                this.textViewNoCreation.setVisibility(View.VISIBLE);
                return;
            case CleanerUtils.DOCSEND:
                if (arrayList.size() > 0) {
                    this.adapter.ItemUpdate(arrayList, "Doc");
                    return;
                }
                this.textViewNoCreation.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }

    }


    /**
     * Both lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    @Override
    public void onItemClick(File file) {

        // Same routing as the received screen: images go to ImagePriview, videos and GIFs to
        // VideoActivity with path and timestamp, and audio and documents to CleanerUtils.openFile.
        switch (this.File_Name) {
            case "Image":
                Intent mIntent = new Intent(getActivity(), ImagePriview.class);
                mIntent.putExtra("fileuri", file.getPath());
                startActivity(mIntent);
                return;
            case "Video":
                startActivity(new Intent(getActivity(), VideoActivity.class).putExtra("boolean_videogallery", true).putExtra("timedate", file.lastModified()).putExtra("video", file.getPath()));
                return;
            case "Audio":
                CleanerUtils.openFile(file.getPath(), getActivity());
                return;
            case "Doc":
                CleanerUtils.openFile(file.getPath(), getActivity());
                return;
            case "Gif":
                startActivity(new Intent(getActivity(), VideoActivity.class).putExtra("boolean_videogallery", true).putExtra("timedate", file.lastModified()).putExtra("video", file.getPath()));
                return;
            default:
                return;
        }

    }


    /**
     * Unused listener callbacks, kept to satisfy CleanerHelperListner.
     */
    @Override
    public void finishProgress(int code) {

    }

    @Override
    public void onTaskFinished(int code, int count, long bytes) {

    }
}
