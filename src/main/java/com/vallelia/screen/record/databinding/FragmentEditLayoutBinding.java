/*
 * Holds typed references to the views of an edit screen: a text view, several cards, and a banner
 * image with its containers. Subclasses pass in views that are already cast, in the constructor's
 * parameter order, and the constructor stores each one in a final field.
 */
package com.vallelia.screen.record.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentEditLayoutBinding extends ViewDataBinding {
    public final TextView adText;
    public final CardView editCompressCard;
    public final CardView editGifCard;
    public final CardView editImgCard;
    public final RelativeLayout editTtItemLayout;
    public final ImageView editTtItemBanner;
    public final CardView editTtItemCard;
    public final LinearLayout editTtItemFather;
    public final CardView editVideoCard;
  /**
   * Views are matched by position. Several parameters share the CardView type, so swapping two of
   * them still compiles but wires the wrong card to the field.
   */
  public FragmentEditLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView adText, CardView editCompressCard, CardView editGifCard, CardView editImgCard,
        RelativeLayout editTtItemLayout, ImageView editTtItemBanner, CardView editTtItemCard,
        LinearLayout editTtItemFather, CardView editVideoCard) {
    // The local field count tells ViewDataBinding how many observable objects this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.adText = adText;
    this.editCompressCard = editCompressCard;
    this.editGifCard = editGifCard;
    this.editImgCard = editImgCard;
    this.editTtItemLayout = editTtItemLayout;
    this.editTtItemBanner = editTtItemBanner;
    this.editTtItemCard = editTtItemCard;
    this.editTtItemFather = editTtItemFather;
    this.editVideoCard = editVideoCard;
  }
}
