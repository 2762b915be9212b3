/*
 * Opens MainActivity against StubServer and checks the widget grid built from the fetched catalog.
 * The checks cover the full-width header, each row's title, badge and download-or-installed state,
 * the clicks that open a store link or a download, and that a failed fetch keeps the rows.
 * openCatalog registers com.example.moon.phase before the activity is built so that this widget
 * counts as installed, then waits until the adapter holds four items.
 */
package com.brinedor.weather.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.weather.widget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void openCatalog() throws Exception {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.example.moon.phase");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.recyclerview);
        // Four items: the header at position 0 and three widget rows.
        idleUntilLoaded(4);
    }

    @Test
    public void catalogShowsTheServersWidgetsButThisApps() {
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // The header spans both grid columns, and each widget row takes one.
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        View clock = row(1, "Clock Weather");
        View radar = row(2, "Rain Radar");
        View moon = row(3, "Moon Phase");
        // getCreatedFromResId tells which mipmap set the badge: hot for Clock Weather, new for
        // Rain Radar.
        assertEquals(R.mipmap.widget_hot, label(clock));
        assertEquals(R.mipmap.widget_new, label(radar));
        // A widget that is neither hot nor new is expected to show a BitmapDrawable holding no
        // bitmap, not a badge resource.
        assertNull(((BitmapDrawable) ((ImageView) moon.findViewById(R.id.fragment_item_label)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, radar.findViewById(R.id.fragment_item_down).getVisibility());
        // Moon Phase is installed, so its download button is gone and the installed marker is
        // shown.
        assertEquals(View.GONE, moon.findViewById(R.id.fragment_item_down).getVisibility());
        assertEquals(View.VISIBLE, moon.findViewById(R.id.fragment_item_already_down).getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        clock.findViewById(R.id.fragment_item_img).performClick();
        assertEquals("market://details?id=com.example.clock.weather", shadow.getNextStartedActivity().getDataString());
        radar.findViewById(R.id.fragment_item_down).performClick();
        assertEquals("http://cdn.cmsapi.example/weather/apk/radar.apk", shadow.getNextStartedActivity().getDataString());

        // The installed widget's row, reused for a widget that is not installed
        grid.getAdapter().bindViewHolder(grid.findViewHolderForAdapterPosition(3), 2);
        // Binding position 2 into the installed row's holder must reset both views, so a reused
        // row does not keep the installed state.
        assertEquals(View.VISIBLE, moon.findViewById(R.id.fragment_item_down).getVisibility());
        assertEquals(View.GONE, moon.findViewById(R.id.fragment_item_already_down).getVisibility());
    }

    @Test
    public void headerOpensTheAddWidgetPage() {
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add).performClick();
        assertEquals(WidgetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedFetchLeavesTheListAsItWas() throws Exception {
        // Collects whatever reaches the main thread's uncaught handler, so that an error thrown
        // out of the subscription is checked instead of ending the run. The previous handler is
        // put back in finally.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash.set(e));
        // With the server stopped, the request made by loadWidgets fails.
        StubServer.stop();
        try {
            activity.loadWidgets();
            // Asking for 5 rows makes the wait run all 100 rounds, because the count stays at 4 <
            // 5, and the count must still be 4 afterwards.
            idleUntilLoaded(5);
            row(1, "Clock Weather");
            assertNull(crash.get());
        } finally {
            // Restarted in finally, so a failing assertion does not leave the server down for
            // later tests.
            StubServer.start();
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
    }

    private void idleUntilLoaded(int rows) throws InterruptedException {
        // Up to 100 rounds, each a 40 ms real sleep for background threads and 20 ms of
        // main-looper time for delivery, ending early once the adapter holds the requested number
        // of rows.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() < rows; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Always expects 4 whatever rows is, so the argument only decides when the waiting stops.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    /**
     * Checks the title at the position before returning the row, so rows in the wrong order fail
     * here.
     */
    private View row(int position, String title) {
        View row = grid.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, ((TextView) row.findViewById(R.id.fragment_widget_title)).getText().toString());
        return row;
    }

    private static int label(View row) {
        // Reads back the resource id the badge drawable was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.fragment_item_label)).getDrawable()).getCreatedFromResId();
    }
}
