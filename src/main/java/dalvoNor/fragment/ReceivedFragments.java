/*
 * Shows one kind of received media file (image, video, audio, document or GIF) in a three-column
 * grid and opens a tapped file in a matching viewer. newInstance stores the kind label in the
 * arguments. onCreateView reads that label into File_Name, builds the grid, shows the progress
 * dialog and calls refreshData, which starts a FetchDataTask for the matching received-kind code.
 * Results come back through onTaskFinished, which hides the dialog and then either fills the
 * adapter or reveals the empty-state label. onItemClick switches on the same File_Name, so the
 * label given at creation drives both loading and opening.
 */
package dalvoNor.fragment;

import android.content.Intent;
import android.os.Bundle;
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

public class ReceivedFragments extends BaseFragment implements CleanerHelperListner, GridListViewAdaptorSingle.ItemListener {

    /**
     * Bound to R.id.count in onCreateView but never written in this class.
     */
    public TextView textViewcount;
    private TextView name1;
    private TextView name;
    private Toolbar toolbar;
    private TextView textViewNoCreation;

    /**
     * Kind label taken from the arguments. Only "Image", "Video", "Audio", "Doc" and "Gif" start a
     * fetch; any other label starts none, so onTaskFinished never runs for this screen.
     */
    private String File_Name;
    private RecyclerView recyclerView;
    public GridListViewAdaptorSingle adapter;



    /**
     * The Bundle capacity of 2 is only a sizing hint. Just the "name" key is stored, and
     * onCreateView reads it back.
     */
    public static final ReceivedFragments newInstance(String str) {
        ReceivedFragments tabsFragment = new ReceivedFragments();
        Bundle bundle = new Bundle(2);
        bundle.putString("name", str);
        tabsFragment.setArguments(bundle);
        return tabsFragment;
    }

    /**
     * Maps File_Name to a received-kind code (IMAGE 1, VIDEO 2, AUDIO 3, DOC 5, GIF 7) and starts
     * a FetchDataTask with this fragment as listener. File_Name must already be set by
     * onCreateView, because a switch on a null String throws NullPointerException.
     */
    public void refreshData() {
        switch (this.File_Name) {
            case "Image":
                new FetchDataTask(this, true).executeTask(CleanerUtils.IMAGE);
                return;
            case "Video":
                new FetchDataTask(this, true).executeTask(CleanerUtils.VIDEO);
                return;
            case "Audio":
                new FetchDataTask(this, true).executeTask(CleanerUtils.AUDIO);
                return;
            case "Doc":
                new FetchDataTask(this, true).executeTask(CleanerUtils.DOC);
                return;
            case "Gif":
                new FetchDataTask(this, true).executeTask(CleanerUtils.GIF);
                return;
            default:
                return;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view this method
        // returns.
        View inflate = inflater.inflate(R.layout.own_gallary, container, false);
        // FLAG_FULLSCREEN applies to the host activity's window. Nothing in this fragment clears
        // it again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Requires a fragment built by newInstance; without arguments getArguments() returns null
        // and this line throws.
        this.File_Name = getArguments().getString("name");
        this.toolbar = inflate.findViewById(R.id.tool_bar);
        // The shared layout's toolbar and empty-state label start hidden. The label is shown again
        // only by onTaskFinished when a result list is empty.
        this.toolbar.setVisibility(View.GONE);
        this.textViewNoCreation = inflate.findViewById(R.id.noCreation);
        this.textViewNoCreation.setVisibility(View.GONE);

        textViewcount = inflate.findViewById(R.id.count);
        this.recyclerView = inflate.findViewById(R.id.recycler_View);
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);

        // Passing this as the ItemListener routes grid taps back to onItemClick.
        this.adapter = new GridListViewAdaptorSingle(getActivity(), this);

        this.recyclerView.setAdapter(this.adapter);
        // The dialog is shown before the fetch starts; onTaskFinished hides it.
        showProgressDialog();
        refreshData();

        return inflate;
    }

    /**
     * Required by CleanerHelperListner; this screen does nothing here.
     */
    @Override
    public void finishProgress(int code) {
    }



    @Override
    public void onTaskFinished(ArrayList<File> arrayList, int code, String mimType) {
        // The dialog is hidden first for every code, including codes that the switch below
        // ignores.
        hideProgressDialog();
        // For each handled code, a non-empty list goes to the adapter with its kind label; an
        // empty list shows the no-creation label and leaves the adapter untouched. For example,
        // VIDEO (2) with 0 files makes noCreation visible.
        switch (code) {
            case CleanerUtils.IMAGE:
                if (arrayList.size() > 0) {
                    this.adapter.ItemUpdate(arrayList, "Image");
                    return;
                }
                this.textViewNoCreation.setVisibility(View.VISIBLE);
                return;
            case CleanerUtils.VIDEO:
                if (arrayList.size() > 0) {
                    this.adapter.ItemUpdate(arrayList, "Video");
                    return;
                }
                this.textViewNoCreation.setVisibility(View.VISIBLE);
                return;
            case CleanerUtils.AUDIO:
                if (arrayList.size() > 0) {
                    this.adapter.ItemUpdate(arrayList, "Audio");
                    return;
                } else {
                    this.textViewNoCreation.setVisibility(View.VISIBLE);
                    return;
                }
            // refreshData never requests these codes, and they return here with the grid
            // unchanged, as any unknown code does.
            case CleanerUtils.VOICE:
            case CleanerUtils.DATABASE:
            case CleanerUtils.PROFILEPIC:
            case CleanerUtils.WALLPAPER:
            default:
                return;
            case CleanerUtils.DOC:
                if (arrayList.size() > 0) {
                    this.adapter.ItemUpdate(arrayList, "Doc");
                    return;
                }
                this.textViewNoCreation.setVisibility(View.VISIBLE);
                return;
            case CleanerUtils.GIF:
                if (arrayList.size() > 0) {
                    this.adapter.ItemUpdate(arrayList, "Gif");
                    return;
                }
                this.textViewNoCreation.setVisibility(View.VISIBLE);
                return;
        }
    }


    /**
     * The count-and-bytes callback is unused on this screen.
     */
    @Override
    public void onTaskFinished(int code, int count, long bytes) {
    }


    @Override
    public void onItemClick(File file) {

        // Images go to ImagePriview with the path under "fileuri". Videos and GIFs both go to
        // VideoActivity with the path, the last-modified time in milliseconds and the gallery
        // flag. Audio and documents go to CleanerUtils.openFile, which chooses an external viewer
        // from the file extension.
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
     * onResume and onDestroy add nothing beyond the superclass behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
