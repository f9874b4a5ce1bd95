/*
 * Feeds a two-page pager: page 0 is the image stories fragment and page 1 is the video stories
 * fragment, each with a matching tab title. Both fragments are created along with the adapter, and
 * getItem returns those same instances each time it is asked.
 */
package whatsappstatus.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import whatsappstatus.fragment.StoryImageFragment;
import whatsappstatus.fragment.StoryVideoFragment;

public class StoryViewPagerAdapter extends FragmentPagerAdapter {

    private static final int COUNT_ITEMS = 2;
    private StoryImageFragment imageFragment = new StoryImageFragment();
    private StoryVideoFragment videoFragment = new StoryVideoFragment();


    public StoryViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return imageFragment;
        } else if (position == 1) {
            return videoFragment;
        }

        // Positions other than 0 and 1 give null here and an empty title below; getCount returns
        // 2, which limits the pager to pages 0 and 1.
        return null;
    }

    @Override
    public int getCount() {
        return COUNT_ITEMS;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Image Stories";
        } else if (position == 1) {
            return "Video Stories";
        }

        return "";

    }


}
