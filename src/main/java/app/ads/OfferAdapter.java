/*
 * List adapter that shows ad offers with icon, title, description and action text, reusing row
 * views through a ViewHolder stored in the view tag. On a row's first exposure it reports the ad
 * to Analytics. It also stamps each AdController's config with its row position shifted by
 * positionOffset.
 */
package app.ads;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lib.common.util.Analytics;
import app.ads.core.model.AdDetails;

import java.util.List;

/**
 * 广告列表
 */
public final class OfferAdapter extends BaseAdapter {

    public List<AdDetails> items;

    public Context context;

    static final class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView description;
        public TextView actionButton;
    }

    // 当前条目
    public SparseBooleanArray exposedPositions = new SparseBooleanArray();
    // 位置偏移
    public int positionOffset = 0;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 当前显示
        int exposedPosition = exposedPositions.size();
        // 广告信息
        AdDetails adDetails = items.get(position);
        // 当前显示
        if (exposedPosition == position) {
            // 数据上报
            if (adDetails instanceof AdController) {
                AdController adController = (AdController) adDetails;
                AdConfig adInfo = adController.adInfo;
                // The reported position includes positionOffset. For example, row 3 with offset 10
                // is tracked as 13.
                Analytics.track(context, adInfo, position + positionOffset);
            }
            exposedPositions.append(position, true);
        }
        ViewHolder holder;
        // Without a recycled view the row is inflated and its four child views are looked up once.
        // A recycled view reuses the holder saved in its tag.
        if (convertView == null) {
            // 列表项
            convertView = LayoutInflater.from(context).inflate(Layouts.duapps_ad_offer_wall_topic_list_item, parent, false);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(ViewIds.icon);
            holder.title = (TextView) convertView.findViewById(ViewIds.title);
            holder.description = (TextView) convertView.findViewById(ViewIds.desc);
            holder.actionButton = (TextView) convertView.findViewById(ViewIds.btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdDetails ad = items.get(position);
        if (ad instanceof AdController) {
            ((AdController) ad).adInfo.position = position + positionOffset;
        }
        holder.icon.setBackgroundResource(ResourceIds.ad_icon_bg);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.display(ad.getIconUrl(), holder.icon, imageLoader.imageCallback);
        holder.title.setText(ad.getTitle());
        holder.description.setText(ad.getDescription());
        holder.actionButton.setText(ad.getAdCallToAction());
        return convertView;
    }

    /**
     * Clearing the exposure record as well means rows shown after a refill are reported again from
     * position 0. Views are not notified here; addItems does that.
     */
    public final void clearItems() {
        exposedPositions.clear();
        items.clear();
    }

    public final void addItems(List<AdDetails> ads) {
        items.addAll(ads);
        notifyDataSetChanged();
    }

    public final AdDetails getAdAt(int position) {
        return items.get(position);
    }

    public OfferAdapter(Context context, List<AdDetails> ads, int i) {
        items = ads;
        this.context = context;
    }
}
