// Stand-in for veinhorn ScrollGalleryView (not served by Maven Central): one gallery item and how to load it.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.widget.ImageView;

public class MediaInfo {

    public interface MediaLoader {
        void loadMedia(Context context, ImageView imageView);

        void loadThumbnail(Context context, ImageView thumbnailView);
    }

    private final MediaLoader loader;

    private MediaInfo(MediaLoader loader) {
        this.loader = loader;
    }

    public static MediaInfo mediaLoader(MediaLoader loader) {
        return new MediaInfo(loader);
    }

    public MediaLoader getLoader() {
        return loader;
    }
}
