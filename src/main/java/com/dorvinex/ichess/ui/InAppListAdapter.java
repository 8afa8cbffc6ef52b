/*
 * Renders the rows of the in-app product list from a JSON array; each row is an object with title,
 * description, count, level, productid and price. A row whose product id is in the activity's
 * purchasedIds shows a purchased button, and any other row shows a buy button labelled with a
 * price. Each button gets an InAppRowClickListener for its position, which uses the same items
 * array and isPurchased to choose between buying and finishing.
 */
package com.dorvinex.ichess.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.dorvinex.ichess.DrawableResources;
import com.dorvinex.ichess.IdResources;
import com.dorvinex.ichess.LayoutResources;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;

import java.util.Set;

class InAppListAdapter extends ArrayAdapter<CharSequence> {
    /**
     * Holds the row most recently bound by getView and is replaced on every call.
     */
    InAppViewHolder holder;
    final InAppListActivity activity;
    final org.json.simple.JSONArray items;

    public InAppListAdapter(InAppListActivity activity, int layout, org.json.simple.JSONArray items) {
        super(activity, layout, items);
        this.activity = activity;
        this.items = items;
    }

    /**
     * Replaces the activity's purchased set, not a copy kept by this adapter, and redraws so the
     * buttons reflect the new ownership.
     */
    public void setPurchasedIds(Set<String> purchasedIds) {
        activity.purchasedIds = purchasedIds;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final org.json.simple.JSONObject dataRow = (org.json.simple.JSONObject) items.get(position);
        int layoutId = LayoutResources.inapp_row;
        View view = convertView;
        // A recycled row already carries its holder as a tag, so the three text views are looked
        // up only when a row is first inflated.
        if (view == null) {
            view = activity.inflater.inflate(layoutId, parent, false);
            holder = new InAppViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (InAppViewHolder) view.getTag();
        }

        holder.titleView.setText((CharSequence)dataRow.get("title"));
        holder.descriptionView.setText((String)dataRow.get("description"));
        // The count entry is cast to Long and, together with the level, fills the pgn_extra_info
        // format string.
        long count = (Long) dataRow.get("count");
        String level = (String)dataRow.get("level");
        String extraInfo = activity.getString(StringResourceIds.pgn_extra_info, new Object[] { count, level });
        holder.extraInfoView.setText(extraInfo);

        String productId = (String) dataRow.get("productid");
        Button buyButton = (Button) view.findViewById(IdResources.btnBuy);
        if (isPurchased(productId)) {
            buyButton.setBackgroundResource(DrawableResources.btn_download_ich);
            buyButton.setText(activity.getString(StringResourceIds.purchased));
        } else {
            // use the cached price of this product, else the common cached one, else the listed price
            String priceString = MyApplication.stringCacheMap.get(productId);
            if (TextUtils.isEmpty(priceString)) {
                priceString = MyApplication.fallbackPrice;
                // Example: with no cached price and an empty fallbackPrice, a listed price of 2 shows
                // the buy string formatted with "2".
                if (TextUtils.isEmpty(MyApplication.fallbackPrice)) {
                    priceString = activity.getString(StringResourceIds.buy, String.valueOf(dataRow.get("price")));
                }
            }
            buyButton.setText(priceString);
            buyButton.setBackgroundResource(DrawableResources.btn_buy_ich);
        }
        // A new listener is set on every bind, so a recycled button always acts on its current
        // position.
        buyButton.setOnClickListener(new InAppRowClickListener(this, position));
        return view;
    }

    public boolean isPurchased(String productId) {
        return activity.purchasedIds.contains(productId);
    }
}
