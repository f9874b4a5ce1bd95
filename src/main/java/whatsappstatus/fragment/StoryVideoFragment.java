/*
 * Same grid as StoryImageFragment, listing only files ending in .mp4.
 */
package whatsappstatus.fragment;

/**
 * The "Video Stories" tab: the status videos in a grid.
 */
public class StoryVideoFragment extends StoryImageFragment {

    @Override
    protected String fileSuffix() {
        return ".mp4";
    }
}
