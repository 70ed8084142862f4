/*
 * Robolectric tests of the home screen's pager for a signed-in user. The first checks that the
 * pager has four pages and opens on page 2. The second checks that recreating the activity keeps
 * the friend tab's highlight. Both wait for the pager's adapter before reading it, because the
 * pages are attached only after setup() has returned.
 */
package com.bralerix.youth.main;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class MainTest extends AppTest {

    @Test
    public void signedInUserLandsOnTheSquareTab() {
        signIn("13800000021", "小明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter is attached later than setup(), so reading the pager straight away could
        // find it null and fail with a NullPointerException.
        waitFor("tabs", () -> ((ViewPager) main.findViewById(R.id.homeViewPager)).getAdapter() != null);
        ViewPager pager = main.findViewById(R.id.homeViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void recreatedHomeKeepsTheTabItWasOn() {
        signIn("13800000022", "小明");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("tabs", () -> ((ViewPager) home.get().findViewById(R.id.homeViewPager)).getAdapter() != null);
        home.get().findViewById(R.id.rlBottomFriend).performClick();
        // The friend label's text colour marks the selected tab; it is read before recreate so the
        // same value can be compared afterwards.
        int selected = ((TextView) home.get().findViewById(R.id.tvFriend)).getCurrentTextColor();
        // recreate() builds a new activity instance, so every view below is looked up again
        // through home.get() and the tabs are waited for a second time.
        home.recreate();
        waitFor("tabs again", () -> ((ViewPager) home.get().findViewById(R.id.homeViewPager)).getAdapter() != null);
        assertEquals(selected, ((TextView) home.get().findViewById(R.id.tvFriend)).getCurrentTextColor());
    }
}
