// Stand-in for veinhorn ScrollGalleryView (not served by Maven Central): a paged image gallery with a thumbnail strip.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veinhorn.scrollgalleryview.builder.GallerySettings;

import java.util.ArrayList;
import java.util.List;

public class ScrollGalleryView extends LinearLayout {

    private final ViewPager pager;
    private final LinearLayout thumbnails;
    private final List<MediaInfo> media = new ArrayList<>();
    private GallerySettings settings;

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        HorizontalScrollView strip = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        strip.addView(thumbnails);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Each page is a bare ImageView from this PagerAdapter. The library instead pages
        // fragments through the FragmentManager passed to GallerySettings.from. This stub stores
        // that manager but never uses it.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (settings != null && settings.isZoomEnabled()) enableZoom(image);
                media.get(position).getLoader().loadMedia(container.getContext(), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    private static void enableZoom(final ImageView image) {
        final ScaleGestureDetector detector = new ScaleGestureDetector(image.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        float scale = Math.max(1f, Math.min(4f, image.getScaleX() * d.getScaleFactor()));
                        image.setScaleX(scale);
                        image.setScaleY(scale);
                        return true;
                    }
                });
        image.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return event.getPointerCount() > 1 || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
        });
    }

    public static Builder from(ScrollGalleryView view) {
        return new Builder(view);
    }

    private void show(GallerySettings settings, List<MediaInfo> items) {
        this.settings = settings;
        media.clear();
        media.addAll(items);
        thumbnails.removeAllViews();
        int size = settings != null ? settings.getThumbnailSize() : 100;
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            items.get(i).getLoader().loadThumbnail(getContext(), thumb);
            thumb.setOnClickListener(v -> pager.setCurrentItem(position, true));
            thumbnails.addView(thumb, new LayoutParams(size, size));
        }
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public static class Builder {
        private final ScrollGalleryView view;
        private GallerySettings settings;
        private final List<MediaInfo> items = new ArrayList<>();

        Builder(ScrollGalleryView view) {
            this.view = view;
        }

        public Builder settings(GallerySettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder addMedia(List<MediaInfo> infos) {
            items.addAll(infos);
            return this;
        }

        public ScrollGalleryView build() {
            view.show(settings, items);
            return view;
        }
    }
}
