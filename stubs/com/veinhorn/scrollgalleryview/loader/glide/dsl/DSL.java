// Stand-in for the veinhorn ScrollGalleryView Glide loader (not served by Maven Central): an image item loaded from a URL with Glide.
package com.veinhorn.scrollgalleryview.loader.glide.dsl;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veinhorn.scrollgalleryview.MediaInfo;

public final class DSL {
    private DSL() {
    }

    public static MediaInfo image(final String url) {
        return MediaInfo.mediaLoader(new MediaInfo.MediaLoader() {
            @Override
            public void loadMedia(Context context, ImageView imageView) {
                Glide.with(context).load(url).into(imageView);
            }

            @Override
            public void loadThumbnail(Context context, ImageView thumbnailView) {
                Glide.with(context).load(url).centerCrop().into(thumbnailView);
            }
        });
    }
}
