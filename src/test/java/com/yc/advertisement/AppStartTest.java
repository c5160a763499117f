/*
 * Checks that a launcher start passes the splash and reaches MainActivity with three pager pages.
 * It also checks that the home grid fills from the server, and that the app ends up with ad kinds
 * loaded but nobody logged in.
 */
package com.yc.advertisement;

import android.widget.GridView;

import com.yc.advertisement.activity.MyApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AppStartTest extends AppTestBase {

    @Test
    public void startsFromSplashIntoTheTabsWithTheHomeListsFilled() {
        MainActivity main = startFromLauncher();
        assertEquals(3, MainActivity.viewPager.getAdapter().getCount());
        GridView picks = main.findViewById(R.id.gridview);
        idleUntil(() -> picks.getAdapter() != null && picks.getAdapter().getCount() > 0);
        assertFalse(MyApplication.adKinds.isEmpty());
        assertFalse(MyApplication.isLogin);
    }
}
