/*
 * Shows a grid tab of WhatsApp status files of one type. Every onResume asks FilesHelper to list
 * the status folder. FilesHelper calls onHelperFinished directly on the same thread, with files
 * newest first. This class keeps the files ending in fileSuffix() in that order, sets a new
 * DashboardStoriesAdapter and shows the empty text when none match. Subclasses change only
 * fileSuffix().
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

import java.io.File;
import java.util.ArrayList;

import whatsappstatus.adapter.DashboardStoriesAdapter;
import whatsappstatus.helper.FilesHelper;
import whatsappstatus.listener.HelperListener;

/**
 * The "Image Stories" tab: the status images in a grid.
 */
public class StoryImageFragment extends BaseFragment implements HelperListener {
    private RecyclerView recyclerView;
    private TextView tv_no_status;

    /**
     * The ending of the status files this tab lists.
     */
    protected String fileSuffix() {
        // endsWith is case-sensitive, so a file named "a.JPG" is left out.
        return ".jpg";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.status_list, container, false);
        recyclerView = view.findViewById(R.id.status_list);
        tv_no_status = view.findViewById(R.id.tv_no_status);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.dashboard_list_span)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets files that appeared while the tab was hidden show up.
        new FilesHelper(this).loadHelper();
    }

    @Override
    public void onHelperFinished(ArrayList<File> result) {
        ArrayList<File> files = new ArrayList<>();
        for (File file : result) {
            if (file.getName().endsWith(fileSuffix())) files.add(file);
        }
        recyclerView.setAdapter(new DashboardStoriesAdapter(getActivity(), files));
        tv_no_status.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
