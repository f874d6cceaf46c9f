/*
 * Shows a horizontal list for choosing a video background, a seek bar for the vague value and an
 * apply-to-all checkbox, and reports choices through BgListener. bind stores the cover image and
 * the listener, then runs initViews. On its first call, initViews finds the child views, appends
 * ten bundled images to backgrounds and attaches the adapter. The layout and its inner adapter
 * share selectedBitmap and live as the selection state: each item click updates them, tells the
 * listener, and rebinds every item so the check marks follow the state. Bitmaps added later with
 * addBackground go to the front of the list.
 */
package com.vallelia.screen.record.weight.edit.video.bg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.screen.record.R;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditVideoBgLayout extends RelativeLayout {
   public RecyclerView recyclerView;
   public SeekBar vagueSeekBar;
   public CheckBox applyAllBox;
   /**
    * Image shown on the live item; set by bind.
    */
   public Bitmap coverBitmap;
   /**
    * The chosen background bitmap; when live is false, null means the none item is the selection.
    */
   public Bitmap selectedBitmap;

   public EditVideoBgLayout(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public EditVideoBgLayout(@NotNull Context context, @NotNull AttributeSet attrs) {
      super(context, attrs);
   }

   public EditVideoBgLayout(@NotNull Context context) {
      super(context);
   }

   /**
    * Picker backgrounds; list index i appears at adapter position i + 3. addBackground inserts at
    * index 0, and initViews appends the bundled images at the end.
    */
   public ArrayList backgrounds = new ArrayList<>();
   /**
    * Last value of the vague seek bar. setVague and initViews push it to the bar, and
    * onStopTrackingTouch reads it back.
    */
   public int vague;
   public EditVideoBgAdapter adapter = new EditVideoBgAdapter();
   /**
    * True while the live cover item is selected; a click on the none item or on a background
    * clears it.
    */
   public boolean live;
   public BgListener listener;

   /**
    * Returns false until initViews has found the checkbox.
    */
   public final boolean getApplyAll() {
      return applyAllBox != null && applyAllBox.isChecked();
   }

   /**
    * Call only after the children are inflated, because initViews looks them up by id. Later calls
    * only replace the cover and the listener.
    */
   public final void bind(Bitmap coverBitmap, BgListener listener) {
      this.coverBitmap = coverBitmap;
      this.listener = listener;
      this.initViews();
   }

   /**
    * Setting the progress in code reaches only the empty onProgressChanged, so the listener is not
    * called back.
    */
   public final void setVague(int vague) {
      this.vague = vague;
      if (vagueSeekBar != null) {
         vagueSeekBar.setProgress(vague);
      }
   }

   /**
    * Example: with ten backgrounds, a new bitmap becomes index 0 and shows at position 3, right
    * after the live item, pushing the others one place along.
    */
   public final void addBackground(Bitmap bitmap) {
      this.backgrounds.add(0, bitmap);
      this.adapter.notifyDataSetChanged();
   }

   public final void initViews() {

      // The null check makes setup run once, so repeated bind calls do not append the bundled
      // images again.
      if (recyclerView == null) {
          recyclerView = (RecyclerView) this.findViewById(R.id.bg_recyclerView);
          vagueSeekBar = (SeekBar) this.findViewById(R.id.vagueSeekBar);
          applyAllBox = (CheckBox) this.findViewById(R.id.apply_bg_all);
        vagueSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                   public void onProgressChanged(
                      @NotNull SeekBar seekBar,
                      int progress,
                      boolean fromUser
                   ) {
                   }

                   public void onStartTrackingTouch(@NotNull SeekBar seekBar) {
                   }

                   // Reports only when a drag ends, so the listener gets one onVagueChanged per
                   // gesture rather than one per progress step.
                   public void onStopTrackingTouch(@NotNull SeekBar seekBar) {
                      vague = seekBar.getProgress();
                      if (listener != null) {
                         listener.onVagueChanged(vague);
                      }
                   }
                }
        );
          // Loads background_picture_1 to background_picture_10 from mipmap by name, in that
          // order, after any bitmaps already added.
          for (int i = 1; i < 11; i++) {
              int drawable = getContext().getResources().getIdentifier(
                      "background_picture_" + i, "mipmap", getContext().getPackageName());
              Resources res = getResources();
              Bitmap bg = BitmapFactory.decodeResource(res, drawable);
              this.backgrounds.add(bg);
          }

          // Orientation 0 is LinearLayoutManager.HORIZONTAL, without reversed layout.
          LinearLayoutManager layoutManager = new LinearLayoutManager(
                  this.getContext(), 0, false);
          recyclerView.setLayoutManager(layoutManager);
          recyclerView.setAdapter(adapter);
          if (vagueSeekBar != null) {
             vagueSeekBar.setProgress(vague);
          }
      }
   }

   /**
    * Sets the selection from outside; notifyDataSetChanged rebinds the items so the check marks
    * match.
    */
   public final void setSelection(Bitmap bitmap, boolean live) {
      selectedBitmap = bitmap;
      this.live = live;
      adapter.notifyDataSetChanged();
   }

   /**
    * Static accessors that read or write the backgrounds, live, selectedBitmap, listener,
    * coverBitmap and vague fields of the given layout.
    */
   public static final ArrayList access$getBackgrounds$p(EditVideoBgLayout $this) {
      return $this.backgrounds;
   }

   public static final boolean access$isLive$p(EditVideoBgLayout $this) {
      return $this.live;
   }

   public static final void access$setLive$p(EditVideoBgLayout $this, boolean value) {
      $this.live = value;
   }

   public static final Bitmap access$getSelectedBitmap$p(EditVideoBgLayout $this) {
      return $this.selectedBitmap;
   }

   public static final void access$setSelectedBitmap$p(EditVideoBgLayout $this, Bitmap value) {
      $this.selectedBitmap = value;
   }

   public static final BgListener access$getListener$p(EditVideoBgLayout $this) {
      return $this.listener;
   }

   public static final Bitmap access$getCoverBitmap$p(EditVideoBgLayout $this) {
      return $this.coverBitmap;
   }

   public static final void access$setVague(EditVideoBgLayout $this, int value) {
      $this.vague = value;
   }

   public static final int access$getVague$p(EditVideoBgLayout $this) {
      return $this.vague;
   }

   /**
    * onBackgroundChanged gets null for the none item and a list bitmap otherwise; onLiveSelected
    * and onAddBackgroundClick carry no data.
    */
   public static interface BgListener {
      void onVagueChanged(int vague);

      void onBackgroundChanged(@Nullable Bitmap bitmap);

      void onLiveSelected();

      void onAddBackgroundClick();
   }

   // Items: 0 = add, 1 = none, 2 = live cover, then the background bitmaps
   public final class EditVideoBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
      /**
       * Each branch sets the item's image, shows or hides the live badge and the check mark, and
       * installs a click listener that captures this bind's position. Every click ends in
       * notifyDataSetChanged, so the listeners are rebuilt with fresh positions.
       */
      public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, final int position) {
         if (viewHolder instanceof EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder) {
            RecyclerView.ViewHolder holderImplementation = viewHolder;
            holderImplementation.itemView.setTag(Integer.valueOf(position));
            if (position == 0) {
               ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                  .getBgImage().setImageResource(R.drawable.ic_edit_bg_add);
               ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                  .getLiveImage().setVisibility(View.INVISIBLE);
               ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                  .getSelectImage().setVisibility(View.INVISIBLE);
               // The add item changes no selection; it only notifies the listener.
               holderImplementation.itemView.setOnClickListener(new View.OnClickListener() {
                  public final void onClick(View v) {
                     if (listener != null) {
                        listener.onAddBackgroundClick();
                     }
                  }
               });
            } else if (position != 1) {
               // Background items: for example, position 5 shows backgrounds index 2.
               if (position != 2) {
                  ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                     .getBgImage()
                     .setImageBitmap(
                        (Bitmap)backgrounds.get(position - 3)
                     );
                  ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                     .getLiveImage()
                     .setVisibility(View.INVISIBLE);
                  holderImplementation.itemView.setOnClickListener(
                     new View.OnClickListener() {
                        public final void onClick(View v) {
                           // Choosing a background turns live off, so the live item loses its
                           // check mark on rebind.
                           selectedBitmap = (Bitmap)backgrounds.get(position - 3);
                           live = false;
                           if (listener != null) {
                              listener.onBackgroundChanged(selectedBitmap);
                           }

                           notifyDataSetChanged();
                        }
                     }
                  );
                  // The check mark shows when this item's bitmap equals selectedBitmap under
                  // Objects.equals, which also handles a null selection.
                  if (Objects.equals(
                           selectedBitmap,
                           backgrounds.get(position - 3)
                        )
                     ) {
                     ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                        .getSelectImage().setVisibility(View.VISIBLE);
                  } else {
                     ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                        .getSelectImage().setVisibility(View.INVISIBLE);
                  }
               } else {
                  // With no cover bitmap the image view is cleared.
                  if (coverBitmap != null) {
                     ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                        .getBgImage().setImageBitmap(coverBitmap);
                  } else {
                     ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                        .getBgImage().setImageDrawable(null);
                  }

                  ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                     .getLiveImage().setVisibility(View.VISIBLE);
                  // Selecting live clears selectedBitmap, so no background item stays marked.
                  holderImplementation.itemView.setOnClickListener(
                     new View.OnClickListener() {
                        public final void onClick(View v) {
                           selectedBitmap = null;
                           live = true;
                           if (listener != null) {
                              listener.onLiveSelected();
                           }

                           notifyDataSetChanged();
                        }
                     }
                  );
                  if (live) {
                     ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                        .getSelectImage().setVisibility(View.VISIBLE);
                  } else {
                     ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                        .getSelectImage().setVisibility(View.INVISIBLE);
                  }
               }
            } else {
               ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                  .getBgImage().setImageResource(R.drawable.ic_edit_bg_no);
               ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                  .getLiveImage().setVisibility(View.INVISIBLE);
               // The none item reports a null background and clears both live and selectedBitmap.
               holderImplementation.itemView.setOnClickListener(new View.OnClickListener() {
                  public final void onClick(View v) {
                     selectedBitmap = null;
                     live = false;
                     if (listener != null) {
                        listener.onBackgroundChanged((Bitmap)null);
                     }

                     notifyDataSetChanged();
                  }
               });
               // None is marked in the starting state, before any choice, because live is false
               // and selectedBitmap is null.
               if (!live && selectedBitmap == null) {
                  ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                     .getSelectImage().setVisibility(View.VISIBLE);
               } else {
                  ((EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder)holderImplementation)
                     .getSelectImage().setVisibility(View.INVISIBLE);
               }
            }

         }
      }

      /**
       * Every position uses the same item layout; onBindViewHolder is what makes the items differ.
       */
      @NotNull
      public ItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
         View itemView = LayoutInflater
            .from(parent.getContext())
            .inflate(
               R.layout.edit_video_bg_item_layout,
               parent,
               false
            );
         return new EditVideoBgLayout.EditVideoBgAdapter.ItemViewHolder(itemView);
      }

      /**
       * Three fixed items come before the backgrounds, so the ten bundled images give 13 items.
       */
      public int getItemCount() {
         return backgrounds.size()+3;
      }

      public final class ItemViewHolder extends RecyclerView.ViewHolder {
         public ImageView bgImage;
         public ImageView selectImage;
         public ImageView liveImage;

         public final ImageView getBgImage() {
            return this.bgImage;
         }

         public final ImageView getSelectImage() {
            return this.selectImage;
         }

         public final ImageView getLiveImage() {
            return this.liveImage;
         }

         /**
          * Finds the main image, the live badge and the check mark inside the inflated item.
          */
         public ItemViewHolder(View v) {
            super(v);
            View view = v.findViewById(R.id.bg_img);
            this.bgImage = (ImageView)view;
            view = v.findViewById(R.id.bg_live_img);
            this.liveImage = (ImageView)view;
            view = v.findViewById(R.id.bg_select_img);
            this.selectImage = (ImageView)view;
         }
      }
   }
}
