// Stand-in for veinhorn ScrollGalleryView (not served by Maven Central): the gallery settings and their builder.
package com.veinhorn.scrollgalleryview.builder;

import androidx.fragment.app.FragmentManager;

public class GallerySettings {
    /**
     * Kept only so getFragmentManager can return it. The stub gallery never reads it, whereas the
     * library pages its images as fragments through it.
     */
    private final FragmentManager fragmentManager;
    private final int thumbnailSize;
    private final boolean zoomEnabled;

    private GallerySettings(Builder b) {
        fragmentManager = b.fragmentManager;
        thumbnailSize = b.thumbnailSize;
        zoomEnabled = b.zoomEnabled;
    }

    public static Builder from(FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public int getThumbnailSize() {
        return thumbnailSize;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private int thumbnailSize = 100;
        private boolean zoomEnabled;

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder thumbnailSize(int size) {
            thumbnailSize = size;
            return this;
        }

        public Builder enableZoom(boolean enabled) {
            zoomEnabled = enabled;
            return this;
        }

        public GallerySettings build() {
            return new GallerySettings(this);
        }
    }
}
