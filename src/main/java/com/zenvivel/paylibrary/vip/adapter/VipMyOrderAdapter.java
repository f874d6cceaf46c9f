/*
 * Shows a read-only list of past orders, one row per entry, with the title, creation time and
 * price. Each field is written only when its value is non-null. There is no selection or click
 * handling.
 */
package com.zenvivel.paylibrary.vip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.paylibrary.R;
import com.zenvivel.paylibrary.vip.bean.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * VIP订单适配器
 */
public final class VipMyOrderAdapter extends RecyclerView.Adapter<VipMyOrderAdapter.ViewHolder> {

    public final List<OrderInfo.DataBean> orders;
    /**
     * Formats in the device's default locale and time zone, for example "2024-01-05 09:30" style
     * output to the minute.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public VipMyOrderAdapter(List<OrderInfo.DataBean> dataList) {
        this.orders = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vip_my_order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Number createTime = orders.get(position).getOrder_create_time();
        // DateFormat.format accepts a Number and treats it as milliseconds since the epoch. A null
        // time leaves the view's text as it was.
        if (createTime != null) {
            long time = createTime.longValue();
            holder.getCreateTimeText().setText(dateFormat.format(time));
        }

        // A null title leaves the name view unchanged.
        if (orders.get(position).getFp_title() != null) {
            holder.getNameText().setText(orders.get(position).getFp_title());
        }

        Number orderPrice = orders.get(position).getOrderPrice();
        if (orderPrice != null) {
            double price = orderPrice.doubleValue();
            // Joins the double's string form with the unit, so an order price of 30 shows as
            // "30.0元".
            holder.getPriceText().setText(price + "元");
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView createTimeText;
        public final TextView priceText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.vip_buy_name);
            createTimeText = itemView.findViewById(R.id.vip_buy_create_time);
            priceText = itemView.findViewById(R.id.vip_buy_price);
        }

        public final TextView getPriceText() {
            return priceText;
        }

        public final TextView getNameText() {
            return nameText;
        }

        public final TextView getCreateTimeText() {
            return createTimeText;
        }
    }
}
