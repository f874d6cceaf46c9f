/*
 * Lists unpaid orders from an UnpaidOrderInfo in a RecyclerView, with one row highlighted. Binding
 * shows each entry's title, its duration as whole days and its order price, then picks a
 * background by comparing position with selectedPosition. The selection changes either through a
 * tap, which also notifies the listener, or through setSelectedPosition called by the host. Both
 * paths rebind all rows.
 */
package com.zenvivel.paylibrary.vip.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.paylibrary.R;
import com.zenvivel.paylibrary.vip.bean.UnpaidOrderInfo;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * 未支付订单适配器
 */
public final class UnpaidAdapter extends RecyclerView.Adapter<UnpaidAdapter.ViewHolder> {

    /**
     * Index of the highlighted row, 0 until changed.
     */
    public int selectedPosition = 0;
    public UnpaidVipChangeListener listener;
    /**
     * The list is fetched through getData on every bind and count, so the adapter follows whatever
     * list the info object currently returns.
     */
    public final UnpaidOrderInfo orderInfo;

    public UnpaidAdapter(UnpaidOrderInfo unpaidOrderInfo) {
        this.orderInfo = unpaidOrderInfo;
    }

    /**
     * Lets the host preselect a row without calling the listener. The index is not range-checked.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public final void setOnCheckedVipChangeListener(@Nullable UnpaidVipChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vip_unpaid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArrayList<UnpaidOrderInfo.DataBean> dataList = orderInfo.getData();

        holder.getTitleText().setText(dataList.get(position).getFpTitle());
        // Treats the duration as seconds and divides by 86400, the number of seconds in a day. The
        // int cast drops partial days, so 2,592,000 gives 30 and 100,000 gives 1.
        int day = (int) (dataList.get(position).getFpDuration() / 86400);
        holder.getDaysText().setText(day + "天");
        // Shown as the plain number, with no currency sign.
        holder.getPriceText().setText(String.valueOf(dataList.get(position).getOrderPrice()));

        holder.itemView.setOnClickListener(view -> {
            // A tap on the row that is already selected is ignored.
            if (selectedPosition == holder.getBindingAdapterPosition()) return;

            selectedPosition = holder.getBindingAdapterPosition();
            // The data is looked up with the position captured at bind time, while the reported
            // index is the one read at tap time.
            if (listener != null) listener.onVipSelected(orderInfo.getData().get(position), selectedPosition);
            
            notifyDataSetChanged();
        });

        // The selected row gets a darker title and the selection background. Every other row gets
        // a lighter title and the plain rounded background.
        if (position == selectedPosition) {
            holder.getTitleText().setTextColor(Color.parseColor("#333333"));
            holder.getBody().setBackgroundResource(R.drawable.unpaid_select_bg);
        } else {
            holder.getTitleText().setTextColor(Color.parseColor("#666666"));
            holder.getBody().setBackgroundResource(R.drawable.vip_white_all_radius_bg);
        }
    }


    @Override
    public int getItemCount() {
        ArrayList<UnpaidOrderInfo.DataBean> dataList = orderInfo.getData();
        // A null list counts as zero rows, so onBindViewHolder is never reached in that case.
        return dataList != null ? dataList.size() : 0;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView daysText;
        public final TextView priceText;
        public final RelativeLayout body;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.vip_un_type_txt);
            daysText = itemView.findViewById(R.id.vip_un_days);
            priceText = itemView.findViewById(R.id.cur_un_price_txt);
            body = itemView.findViewById(R.id.unpaid_body);
        }

        public final RelativeLayout getBody() {
            return body;
        }

        public final TextView getPriceText() {
            return priceText;
        }

        public final TextView getDaysText() {
            return daysText;
        }

        public final TextView getTitleText() {
            return titleText;
        }
    }

    /**
     * Receives the newly selected order entry and its index after a tap changes the selection.
     */
    public interface UnpaidVipChangeListener {
        void onVipSelected(UnpaidOrderInfo.DataBean data, int position);
    }
}
