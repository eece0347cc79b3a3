package com.belvaza.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belvaza.support.AppTestBase;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture pager as the user home and the chat open it. */
public class ImagePagerTest extends AppTestBase {

    @Test
    public void opensAtThePageAndClosesOnTap() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewPagerActivity.start(from, 1, new String[]{"a.jpg", "b.jpg", "c.jpg"});
        Intent intent = shadowOf(from).getNextStartedActivity();
        ImageViewPagerActivity pager = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get();
        TextView counter = (TextView) pager.findViewById(R.id.image_pager_counter);
        ViewPager pages = (ViewPager) pager.findViewById(R.id.image_pager);
        assertEquals("2/3", counter.getText().toString());
        pages.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        pages.getChildAt(0).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void noPicturesClosesAtOnce() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewPagerActivity.a(from, 0, new String[0]);
        ImageViewPagerActivity pager = Robolectric.buildActivity(ImageViewPagerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(pager.isFinishing());
    }
}
