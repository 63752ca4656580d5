/*
 * Checks small shared helpers under Robolectric: the Play Services check, the colour cache's
 * indexed and random colours, inserting a separator at intervals, the long date text and the
 * square image view's measuring. Each test stands alone and compares one helper's output with a
 * fixed expected value.
 */
package info.evvovio.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import info.evvovio.common.extensions.ColorCache;
import info.evvovio.common.extensions.DateTimeExtensions;
import info.evvovio.common.extensions.PlayStoreExtensions;
import info.evvovio.common.extensions.StringExtensions;
import info.evvovio.common.views.SquareImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest {

    @Test
    public void playServicesAreReportedMissingOnAHostWithoutThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Robolectric activity is used as the host, and the helper must report false
        // there.
        assertFalse(PlayStoreExtensions.checkPlayServices(activity));
    }

    @Test
    public void indexedColourIsTheListedOne() {
        assertEquals(Color.parseColor("#ff8ac249"), ColorCache.getCurrentInstance().GetIndexedColor(1));
    }

    @Test
    public void insertGoesBetweenPeriodsAndNotAfterTheRemainder() {
        // With period 3, "ABCDEFGH" splits into ABC, DEF and GH. A separator goes only between
        // groups, so none follows the short remainder GH.
        assertEquals("ABC-DEF-GH", StringExtensions.insertPeriodically("ABCDEFGH", "-", 3));
    }

    @Test
    public void longDateStringHasDayFullMonthAndFourDigitYear() {
        Calendar day = Calendar.getInstance();
        day.set(2031, Calendar.JULY, 4, 12, 0, 0);
        // The expected text has the day without a leading zero, the full month name, a comma and
        // the four-digit year.
        assertEquals("4 July, 2031", DateTimeExtensions.getLongDateString(day.getTimeInMillis()));
    }

    @Test
    public void squareImageViewTakesItsWidthAsHeight() {
        SquareImageView view = new SquareImageView(RuntimeEnvironment.getApplication());
        // The view is offered exactly 300 wide and exactly 100 high. A measured height of 300
        // shows it copies its width and ignores the height it was offered.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(300, view.getMeasuredHeight());
    }

    @Test
    public void randomColoursIncludeTheLastOfTheFifteen() {
        ColorCache cache = new ColorCache();
        Set<Integer> drawn = new HashSet<>();
        // 2000 draws give index 14 many chances to come up, so the test fails only if the random
        // pick never reaches the last colour.
        for (int i = 0; i < 2000; i++) drawn.add(cache.GetRandomColor());
        assertTrue(drawn.contains(cache.GetIndexedColor(14)));
    }
}
