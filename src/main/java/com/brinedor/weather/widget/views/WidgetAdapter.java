/*
 * Shows a list of recommended widgets in a RecyclerView, optionally preceded by a header row. The
 * constructor snapshots the installed packages once, and setListData supplies the beans and
 * redraws the list. When the main app is not installed, getItemCount adds one row and
 * getItemViewType puts the header at position 0, so onBindViewHolder shifts each item position
 * down by one before indexing the list. Item rows show an image, a title and a hot or new label,
 * log an event and open the bean's download URL on tap, and swap the download button for an
 * installed marker when the widget's package is already installed.
 */
package com.brinedor.weather.widget.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.weather.api.model.WidgetsBean;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.util.DownloadLauncher;
import com.brinedor.weather.widget.util.EventLogger;
import com.brinedor.weather.widget.activity.WidgetActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view-type values are returned by getItemViewType and decide which layout
     * onCreateViewHolder inflates.
     */
    public static final int TYPE_HOLDER_HEAD = 0;
    public static final int TYPE_HOLDER_ITEM = 1;

    /**
     * When false, the list gains an extra header row at position 0.
     */
    private boolean installedMainApp;

    List<WidgetsBean> listData = null;
    /**
     * This list is read only in the constructor, so a package installed after the adapter is
     * created does not change any row until a new adapter is built.
     */
    List<PackageInfo> pinfo = null;
    Context mContext;

    public WidgetAdapter(Context mContext, boolean installedMainApp) {
        this.mContext = mContext;
        this.installedMainApp = installedMainApp;
        pinfo = mContext.getPackageManager().getInstalledPackages(0);
    }


    // The header row is shown at position 0 only while the main app is not installed
    @Override
    public int getItemViewType(int position) {
        return !installedMainApp && position == 0 ? TYPE_HOLDER_HEAD : TYPE_HOLDER_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HOLDER_HEAD ? new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_header, parent, false)) : new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HOLDER_HEAD: {
                break;
            }
            case TYPE_HOLDER_ITEM: {
                // Example: with the header present, adapter position 3 maps to listData index 2;
                // without it, position 3 maps to index 3.
                bindItemHolder((ItemHolder) holder, !installedMainApp ? position - 1 : position);
                break;
            }
            default:
                break;
        }

    }


    /**
     * The position here is already a listData index, not an adapter position.
     */
    private void bindItemHolder(final ItemHolder holder, final int position) {
        final WidgetsBean bean = listData.get(position);

        Picasso.with(mContext).load(bean.getImage()).placeholder(R.mipmap.tanchuang_default).into(holder.imageView);
        holder.textView.setText(bean.getTitle());
        holder.download.setOnClickListener(v -> {
            EventLogger.logEvent("点击推荐widget" + bean.getTitle());
            if (bean.getDownloadUrl() != null && bean.getDownloadUrl().startsWith("market://")) {
                DownloadLauncher.openUrl(bean.getDownloadUrl(), mContext);
            } else {
                DownloadLauncher.openUrl(bean.getDownloadUrl(), mContext);
            }
        });

        holder.imageView.setOnClickListener(v -> {
            EventLogger.logEvent("点击推荐widget" + bean.getTitle());
            if (bean.getDownloadUrl() != null && bean.getDownloadUrl().startsWith("market://")) {
                DownloadLauncher.openUrl(bean.getDownloadUrl(), mContext);
            } else {
                DownloadLauncher.openUrl(bean.getDownloadUrl(), mContext);
            }
        });

        // Hot takes priority over new, and clearing the image otherwise stops a recycled row from
        // keeping the previous bean's label.
        if (bean.isHot()) {
            holder.imageLabel.setImageResource(R.mipmap.widget_hot);
        } else if (bean.isNew()) {
            holder.imageLabel.setImageResource(R.mipmap.widget_new);
        } else {
            holder.imageLabel.setImageBitmap(null);
        }


        // If an installed package matches this widget's package (ignoring case), the download
        // button is hidden and the already-installed marker is shown; a reused row starts reset.
        holder.download.setVisibility(View.VISIBLE);
        holder.installedMarker.setVisibility(View.GONE);
        if (pinfo != null) {
            for (int j = 0; j < pinfo.size(); j++) {
                // The loop does not stop at the first match; every match sets the same visibility,
                // so the outcome is the same.
                if (listData.get(position).getPackageX().equalsIgnoreCase(pinfo.get(j).packageName)) {
                    holder.download.setVisibility(View.GONE);
                    holder.installedMarker.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Until this is called, getItemCount returns 0, so not even the header row is shown.
     */
    public void setListData(List<WidgetsBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Example: 5 beans without the main app give 6 rows (header plus 5), and 5 beans with it
        // give 5 rows.
        return listData == null ? 0 : listData.size() + (installedMainApp ? 0 : 1);
    }


    public class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast below requires the adapter's context to be an Activity, because
                    // overridePendingTransition is only available there.
                    mContext.startActivity(new Intent(mContext,WidgetActivity.class));
                    ((Activity) mContext).overridePendingTransition(R.anim.anim,R.anim.hold);
                }
            });
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView download;
        TextView textView;
        ImageView installedMarker;
        ImageView imageLabel;

        /**
         * The views are looked up once per holder, so binding a recycled row only updates them
         * instead of searching the layout again.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fragment_item_img);
            download = itemView.findViewById(R.id.fragment_item_down);
            textView = itemView.findViewById(R.id.fragment_widget_title);
            installedMarker = itemView.findViewById(R.id.fragment_item_already_down);
            imageLabel = itemView.findViewById(R.id.fragment_item_label);
        }
    }
}
