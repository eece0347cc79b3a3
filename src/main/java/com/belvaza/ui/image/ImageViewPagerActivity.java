package com.belvaza.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.fjykt.R;

/**
 * Full-screen pictures, one page each (URLs or file paths), opened at a given page; the counter
 * reads "page/count" and a tap on a picture closes the screen. Extras: "image_urls" (String[]),
 * "position" (int).
 */
public class ImageViewPagerActivity extends Activity {

    static final String EXTRA_URLS = "image_urls";
    static final String EXTRA_POSITION = "position";

    String[] urls;
    ViewPager pager;
    TextView counter;

    public static void start(Activity activity, int position, String[] urls) {
        Intent intent = new Intent(activity, ImageViewPagerActivity.class);
        intent.putExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    /** The chat's name for {@link #start}. */
    public static void a(Activity activity, int position, String[] urls) {
        start(activity, position, urls);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayExtra(EXTRA_URLS);
        if (urls == null || urls.length == 0) {
            finish();
            return;
        }
        setContentView(R.layout.image_view_pager_activity);
        counter = (TextView) findViewById(R.id.image_pager_counter);
        pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCounter(position);
            }
        });
        int position = Math.max(0, Math.min(urls.length - 1, getIntent().getIntExtra(EXTRA_POSITION, 0)));
        pager.setCurrentItem(position);
        showCounter(position);
    }

    void showCounter(int position) {
        counter.setText((position + 1) + "/" + urls.length);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ImageViewPagerActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(ImageViewPagerActivity.this).load(urls[position]).into(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
