/*
 * Lists other widgets in a two-column grid. loadWidgets asks WidgetRepository for the list,
 * UnwrapWidgetsFunction passes it through filterWidgets, and WidgetListAction hands the result to
 * showWidgets and so to the adapter. ErrorAction routes failures to logError. Each subscription is
 * kept in one CompositeSubscription that onDestroy unsubscribes, so results stop reaching the
 * activity after it ends.
 */
package com.brinedor.weather.widget.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;

import com.brinedor.weather.WidgetRepository;
import com.brinedor.weather.api.model.WidgetsBean;
import com.brinedor.weather.api.model.WidgetsList;
import com.brinedor.weather.com.brinedor.rxkit.RxSchedulers;
import com.brinedor.weather.widget.BuildConfig;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.util.ClickLogger;
import com.brinedor.weather.widget.views.RatioImageView;
import com.brinedor.weather.widget.views.WidgetAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MainActivity extends Activity {

    private RatioImageView widgetImage;
    private WidgetAdapter adapter;
    private BroadcastReceiver receiver;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    // never set, so the first item always spans the full row
    private boolean hasHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ClickLogger.log("进入widget主app");
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);


        widgetImage = findViewById(R.id.img_widget);
        adapter = new WidgetAdapter(this, false);
        // Loading starts before the RecyclerView is wired, which works because the adapter already
        // exists and is attached a few lines below.
        loadWidgets();
        setupReceiver();

        // setup recyclerview and adapter
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes both spans and the rest take one each; with five items, item 0
                // fills the first row, items 1 and 2 the second, and items 3 and 4 the third.
                return !hasHeader && position == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
    }

    private void setupReceiver() {
    }

    public void loadWidgets() {
        Subscription subscription = WidgetRepository
                .getInstance(this)    // get repository instance
                .fetchWidgets()
                .compose(RxSchedulers.applySchedulers())
                .map(UnwrapWidgetsFunction.getInstance()) // drop this app's own widget from the list
                .subscribe(WidgetListAction.of(this), ErrorAction.getInstance());
        subscribe(subscription);
    }

    /**
     * Keeps the order of unWrap's entries and drops each whose package equals this app's id; an
     * empty list gives an empty result.
     */
    static List<WidgetsBean> filterWidgets(WidgetsList list) {
        List<WidgetsBean> result = new ArrayList<>();
        for (WidgetsBean widgetsBean : list.unWrap()) {
            if (!BuildConfig.APPLICATION_ID.equals(widgetsBean.getPackageX())) {
                result.add(widgetsBean);
            }
        }
        return result;
    }

    void showWidgets(List<WidgetsBean> data) {
        adapter.setListData(data);
    }

    static void logError(Throwable t) {
    }

    protected void subscribe(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.hold, R.anim.anim);
        // Unsubscribing here stops a pending fetch from calling showWidgets on the destroyed
        // activity, and any subscription added afterwards is unsubscribed at once by the
        // CompositeSubscription.
        subscriptions.unsubscribe();
    }
}
