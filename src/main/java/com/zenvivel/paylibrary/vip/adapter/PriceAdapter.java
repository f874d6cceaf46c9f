/*
 * Shows price plans as cards in a RecyclerView and keeps exactly one card highlighted by index.
 * Each bind fills the title, the current price and the struck-through original price, and for the
 * monthly plan an optional free-trial line. It then styles the card by comparing its position with
 * selectedPosition. A tap moves selectedPosition, tells the listener and rebinds every row, so the
 * old card loses its highlight and the new one gains it.
 */
package com.zenvivel.paylibrary.vip.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.paylibrary.R;
import com.zenvivel.paylibrary.vip.bean.PriceBean;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * 价格列表适配器
 */
public final class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.ViewHolder> {

    /**
     * Index of the highlighted row. It starts at 0, so the first plan shows as selected before any
     * tap. It is not range-checked, so with an empty list no row matches.
     */
    public int selectedPosition = 0;
    public PriceVipChangeListener listener;
    /**
     * Held by reference rather than copied. getItemCount reads its size on each call, so changes
     * made elsewhere appear only after a notify call.
     */
    public final ArrayList<PriceBean.DataBean> priceList;
    public boolean showFreeTrial = false;

    public PriceAdapter(ArrayList<PriceBean.DataBean> priceBeanList) {
        this.priceList = priceBeanList;
    }

    public final void setShowFreeTrial(boolean isShow) {
        // Refreshes only when the flag really changes, so repeated calls with the same value cost
        // nothing.
        if (showFreeTrial != isShow) {
            showFreeTrial = isShow;
            notifyDataSetChanged();
        }
    }

    public final void setOnCheckedVipChangeListener(@Nullable PriceVipChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vip_price_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.getTypeText().setText(priceList.get(position).getFpTitle());

        // Only the row whose title equals "月订阅" touches the free-trial text. For example, a price
        // of 30 gives "3天免费试用,之后30/周".
        if ("月订阅".equals(priceList.get(position).getFpTitle())) {
            if (showFreeTrial) {
                holder.getFreeText().setVisibility(View.VISIBLE);
                holder.getFreeText().setText("3天免费试用,之后" + priceList.get(position).getFpPrice() + "/周");
            } else {
                holder.getFreeText().setVisibility(View.GONE);
            }
        }

        holder.getCurPriceText().setText("￥" + priceList.get(position).getFpPrice());
        holder.getOriginPriceText().setText("￥" + priceList.get(position).getFpOriginalPrice());
        // 原价显示为划线文字
        holder.getOriginPriceText().setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.getCard().setOnClickListener(view -> {
            // The position is read at tap time instead of using the bound position, because rows
            // can move after binding. Tapping the card that is already selected does nothing.
            if (selectedPosition == holder.getBindingAdapterPosition()) return;
            
            selectedPosition = holder.getBindingAdapterPosition();
            if (listener != null) listener.onVipSelected(priceList.get(selectedPosition), selectedPosition);
            // A full refresh is needed because both the previously selected row and the new one
            // must be restyled.
            notifyDataSetChanged();
        });

        if (position == selectedPosition) {
            setSelectedStyle(holder);
        } else {
            setUnselectedStyle(holder);
        }
    }

    /**
     * Highlights a card with a tinted background, a red price and the visible check image. A 200
     * ms animation scales the card up to 104%.
     */
    public final void setSelectedStyle(ViewHolder holder) {
        holder.getCard().setCardBackgroundColor(Color.parseColor("#FFF4E5"));
        holder.getCurPriceText().setTextColor(Color.RED);
        holder.getSelectImg().setVisibility(View.VISIBLE);
        ViewCompat.animate(holder.getCard()).setDuration(200).scaleX(1.04f).scaleY(1.04f).start();
    }

    /**
     * Reverses setSelectedStyle, with a shorter 100 ms animation back to scale 1.0. The image is
     * made INVISIBLE rather than GONE, so the layout keeps its space.
     */
    public final void setUnselectedStyle(ViewHolder holder) {
        holder.getCard().setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        holder.getCurPriceText().setTextColor(Color.parseColor("#966700"));
        holder.getSelectImg().setVisibility(View.INVISIBLE);
        ViewCompat.animate(holder.getCard()).setDuration(100).scaleX(1.0f).scaleY(1.0f).start();
    }

    @Override
    public int getItemCount() {
        return priceList.size();
    }

    /**
     * Looks up the item's child views once per inflated layout, so binding does not search the
     * view tree again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final TextView typeText;
        public final TextView freeText;
        public final TextView curPriceText;
        public final TextView originPriceText;
        public final ImageView selectImg;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.price_card);
            typeText = itemView.findViewById(R.id.vip_type_txt);
            freeText = itemView.findViewById(R.id.vip_free);
            curPriceText = itemView.findViewById(R.id.cur_price_txt);
            originPriceText = itemView.findViewById(R.id.origin_price_txt);
            selectImg = itemView.findViewById(R.id.setlect_img);
        }

        public final CardView getCard() {
            return cardView;
        }

        public final ImageView getSelectImg() {
            return selectImg;
        }

        public final TextView getOriginPriceText() {
            return originPriceText;
        }

        public final TextView getCurPriceText() {
            return curPriceText;
        }

        public final TextView getFreeText() {
            return freeText;
        }

        public final TextView getTypeText() {
            return typeText;
        }
    }

    /**
     * Called after the selection moves to a different row, with that row's data and index. It is
     * not called when the selected row is tapped again.
     */
    public interface PriceVipChangeListener {
        void onVipSelected(PriceBean.DataBean data, int position);
    }
}
