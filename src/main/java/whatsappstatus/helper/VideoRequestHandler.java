/*
 * Lets Picasso load a video frame as if it were an image: Picasso asks canHandleRequest about each
 * uri and sends those with the video scheme to load.
 */
package whatsappstatus.helper;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Loads "SCHEME_VIDEO:path" as the thumbnail of the video at path.
 */
public class VideoRequestHandler extends RequestHandler {
    public static final String SCHEME_VIDEO = "video";

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME_VIDEO.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // Strips the scheme and its colon, 5 + 1 characters, so video:/a/b.mp4 gives /a/b.mp4.
        String path = request.uri.toString().substring(SCHEME_VIDEO.length() + 1);
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        // A null result, for an unreadable or non-video file, becomes an IOException, which
        // Picasso reports as a failed load.
        if (thumbnail == null) throw new IOException("No thumbnail for " + path);
        return new Result(thumbnail, Picasso.LoadedFrom.DISK);
    }
}
