/*
 * Reads the "imgListData" extra with Gson into the shared items list, finishes when that list is
 * empty, and otherwise builds a ViewPager in code as the whole content view. PhotoPagerAdapter
 * reads items for the page count and for each page. Each page is a plain ImageView whose content
 * is chosen per entry: a play icon that opens the video, a bitmap decoded from Base64, or an
 * address loaded by Glide. The start page comes from the "position" extra, limited to the list's
 * range.
 */
package hea.iot.smarthome.app.hillstate.common.ui.photoview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pictures of the "imgListData" extra (a JSON list of NewImageView_DTO) full screen, one
 * page each, starting at the "position" extra. Pictures come from an address or from Base64 data;
 * a video entry opens VideoViewActivity when tapped. Without pictures it finishes at once.
 */
public class PhotoViewActivity extends BaseActivity {

    /**
     * Starts as an empty list, so a parse that fails or yields null leaves it empty instead of
     * null.
     */
    private List<NewImageView_DTO> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_black);

        try {
            // Gson gives null for a missing or empty JSON string, and throws for malformed JSON,
            // which the catch turns into an empty list.
            List<NewImageView_DTO> list = new Gson().fromJson(getIntentString(getIntent(), "imgListData"),
                    new TypeToken<List<NewImageView_DTO>>() {}.getType());
            if (list != null) {
                items = list;
            }
        } catch (Exception e) {
            HLogManager.d(logTag, "[onCreate] imgListData : " + e.getMessage());
        }

        if (Utils.isEmpty(items)) {
            // The return stops the pager from being built after finish.
            finish();
            return;
        }

        ViewPager viewPager = new ViewPager(this);
        // Android saves no view state for a view without an id, so without one the current page
        // would not be kept across recreation.
        viewPager.setId(View.generateViewId());
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PhotoPagerAdapter());
        int position = getIntentInt(getIntent(), "position");
        // For 3 items, position 7 gives min(7, 2) = 2 and position -1 gives 0; false skips the
        // scroll animation.
        viewPager.setCurrentItem(Math.max(0, Math.min(position, items.size() - 1)), false);
        setContentView(viewPager);
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final NewImageView_DTO item = items.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            String url = item.getImgUrl();
            if (item.isVideo()) {
                imageView.setImageResource(android.R.drawable.ic_media_play);
                // The play icon is shown at its own size, centred, instead of stretched like a
                // picture.
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonOpener.openVideoViewActivity(PhotoViewActivity.this, item.getImgUrl());
                    }
                });
            } else if (item.isBase64String()) {
                // A null bitmap from bad data leaves this page blank.
                imageView.setImageBitmap(decodeBase64(url));
            } else if (!Utils.isEmpty(url)) {
                Glide.with(PhotoViewActivity.this).load(url).into(imageView);
            }

            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page the pager no longer keeps, so views don't pile up in the container.
            container.removeView((View) object);
        }
    }

    /**
     * Accepts plain Base64 or a data: URI ("data:image/png;base64,..."). Bad data gives null,
     * which leaves the page empty.
     */
    private Bitmap decodeBase64(String data) {
        if (Utils.isEmpty(data)) {
            return null;
        }
        try {
            int comma = data.indexOf(',');
            // Only a "data:" string has its prefix stripped, e.g. "data:image/png;base64,..."
            // keeps just the part after the first comma; any other string is decoded whole.
            if (data.startsWith("data:") && comma >= 0) {
                data = data.substring(comma + 1);
            }
            // Base64.decode throws IllegalArgumentException on bad input, while decodeByteArray
            // returns null for bytes that are not an image.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            HLogManager.d(logTag, "[decodeBase64] " + e.getMessage());
            return null;
        }
    }
}
