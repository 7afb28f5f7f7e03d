/*
 * Drives the welcome screen from a clean start and checks where it goes, depending on the stored
 * "first" flag and the session. Each test opens it through launch().
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.TestSupport;
import com.palmble.baseframe.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher's three routes: the guide on the first run (then login), login without a session,
 * home with one.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private WelcomeActivity launch() {
        // The server is started before setup(), because setup() runs the activity's whole
        // create/start/resume sequence in one call.
        TestSupport.server();
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() {
        FirstGuideActivity guide = next(launch(), FirstGuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        View sure = guide.findViewById(R.id.sure_view);
        assertEquals(View.GONE, sure.getVisibility());
        // The confirm view stays GONE on the earlier pages, as the check before shows. The test
        // expects it to appear only on page index 2.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, sure.getVisibility());
        sure.performClick();
        // Confirming stores the string "true" under "first". noSessionGoesToLogin sets that same
        // value directly to skip the guide.
        assertEquals("true", SPHelper.getString(guide, "first"));
        next(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void noSessionGoesToLogin() {
        // Marking the guide as seen, with no session set up, is what sends the launcher to login
        // instead of the guide.
        SPHelper.setString(RuntimeEnvironment.getApplication(), "first", "true");
        next(launch(), LoginActivity.class);
    }

    @Test
    public void sessionGoesHome() {
        // With a session in place the launcher goes straight home.
        TestSupport.loggedIn();
        next(launch(), HomeActivity.class);
    }
}
