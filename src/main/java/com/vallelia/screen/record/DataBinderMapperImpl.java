/*
 * Maps this module's layout resource ids to the binding classes that wrap each inflated layout,
 * and maps each layout's root view tag back to its resource id. A caller passes a resource id and
 * a root view to getDataBinder; the id is first turned into a small internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch on that number checks the root view's tag, and the matching
 * binding class is built. getLayoutId runs the other way, from a tag string to a resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString turns a numeric binding variable id into
 * its name through InnerBrLookup. All three tables are static, filled once when their class loads
 * and only read afterwards. collectDependencies hands back two more mappers, so layouts that are
 * not listed here are served by those mappers instead.
 */
package com.vallelia.screen.record;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallelia.screen.record.databinding.ActivityCourseBindingImpl;
import com.vallelia.screen.record.databinding.ActivityEditVideoBindingImpl;
import com.vallelia.screen.record.databinding.ActivityEditVideoCompressBindingImpl;
import com.vallelia.screen.record.databinding.ActivityEditVideoToGifBindingImpl;
import com.vallelia.screen.record.databinding.ActivityGalleryBindingImpl;
import com.vallelia.screen.record.databinding.ActivityMainBindingImpl;
import com.vallelia.screen.record.databinding.ActivityPreviewBindingImpl;
import com.vallelia.screen.record.databinding.ActivityPreviewBindingLandImpl;
import com.vallelia.screen.record.databinding.ActivityRecoveryBindingImpl;
import com.vallelia.screen.record.databinding.ActivityShareBindingImpl;
import com.vallelia.screen.record.databinding.ActivityVideoPlayBindingImpl;
import com.vallelia.screen.record.databinding.EditVideoBgLayoutBindingImpl;
import com.vallelia.screen.record.databinding.EditVideoCanvasLayoutBindingImpl;
import com.vallelia.screen.record.databinding.EditVideoClipLayoutBindingImpl;
import com.vallelia.screen.record.databinding.EditVideoCutLayoutBindingImpl;
import com.vallelia.screen.record.databinding.EditVideoFilterLayoutBindingImpl;
import com.vallelia.screen.record.databinding.EditVideoFrameLayoutBindingImpl;
import com.vallelia.screen.record.databinding.EditVideoFunLayoutBindingImpl;
import com.vallelia.screen.record.databinding.EditVideoListLayoutBindingImpl;
import com.vallelia.screen.record.databinding.EditVideoRotateLayoutBindingImpl;
import com.vallelia.screen.record.databinding.EditVideoTransitionLayoutBindingImpl;
import com.vallelia.screen.record.databinding.FragmentEditLayoutBindingImpl;
import com.vallelia.screen.record.databinding.FragmentImgLayoutBindingImpl;
import com.vallelia.screen.record.databinding.FragmentSettingLayoutBindingImpl;
import com.vallelia.screen.record.databinding.FragmentVideoLayoutBindingImpl;
import com.vallelia.screen.record.databinding.ViewEditVideoListItemAddLayoutBindingImpl;
import com.vallelia.screen.record.databinding.ViewEditVideoListItemLayoutBindingImpl;
import com.vallelia.screen.record.databinding.ViewItemBannerLayoutBindingImpl;
import com.vallelia.screen.record.databinding.ViewItemGalleryImgBindingImpl;
import com.vallelia.screen.record.databinding.ViewItemImgLayoutBindingImpl;
import com.vallelia.screen.record.databinding.ViewItemRecoveryVideoLayoutBindingImpl;
import com.vallelia.screen.record.databinding.ViewItemSelectImgLayoutBindingImpl;
import com.vallelia.screen.record.databinding.ViewItemTtLayoutBindingImpl;
import com.vallelia.screen.record.databinding.ViewItemVideoLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's mapper base class, so it takes part in the library's binding
 * lookup. The switch in getDataBinder and the two tag tables below must list the same layouts: a
 * layout added to one and not the others either returns null or fails its tag check.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal layout numbers run without gaps from 1 to 33, one per layout. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not a layout of
   * this module".
   */
  private static final int LAYOUT_ACTIVITYCOURSE = 1;

  private static final int LAYOUT_ACTIVITYEDITVIDEO = 2;

  private static final int LAYOUT_ACTIVITYEDITVIDEOCOMPRESS = 3;

  private static final int LAYOUT_ACTIVITYEDITVIDEOTOGIF = 4;

  private static final int LAYOUT_ACTIVITYGALLERY = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYPREVIEW = 7;

  private static final int LAYOUT_ACTIVITYRECOVERY = 8;

  private static final int LAYOUT_ACTIVITYSHARE = 9;

  private static final int LAYOUT_ACTIVITYVIDEOPLAY = 10;

  private static final int LAYOUT_EDITVIDEOBGLAYOUT = 11;

  private static final int LAYOUT_EDITVIDEOCANVASLAYOUT = 12;

  private static final int LAYOUT_EDITVIDEOCLIPLAYOUT = 13;

  private static final int LAYOUT_EDITVIDEOCUTLAYOUT = 14;

  private static final int LAYOUT_EDITVIDEOFILTERLAYOUT = 15;

  private static final int LAYOUT_EDITVIDEOFRAMELAYOUT = 16;

  private static final int LAYOUT_EDITVIDEOFUNLAYOUT = 17;

  private static final int LAYOUT_EDITVIDEOLISTLAYOUT = 18;

  private static final int LAYOUT_EDITVIDEOROTATELAYOUT = 19;

  private static final int LAYOUT_EDITVIDEOTRANSITIONLAYOUT = 20;

  private static final int LAYOUT_FRAGMENTEDITLAYOUT = 21;

  private static final int LAYOUT_FRAGMENTIMGLAYOUT = 22;

  private static final int LAYOUT_FRAGMENTSETTINGLAYOUT = 23;

  private static final int LAYOUT_FRAGMENTVIDEOLAYOUT = 24;

  private static final int LAYOUT_VIEWEDITVIDEOLISTITEMADDLAYOUT = 25;

  private static final int LAYOUT_VIEWEDITVIDEOLISTITEMLAYOUT = 26;

  private static final int LAYOUT_VIEWITEMBANNERLAYOUT = 27;

  private static final int LAYOUT_VIEWITEMGALLERYIMG = 28;

  private static final int LAYOUT_VIEWITEMIMGLAYOUT = 29;

  private static final int LAYOUT_VIEWITEMRECOVERYVIDEOLAYOUT = 30;

  private static final int LAYOUT_VIEWITEMSELECTIMGLAYOUT = 31;

  private static final int LAYOUT_VIEWITEMTTLAYOUT = 32;

  private static final int LAYOUT_VIEWITEMVIDEOLAYOUT = 33;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. The initial capacity
   * of 33 matches the 33 entries put in below, so the array does not need to grow while the static
   * block runs. The field is public and mutable, so any code that writes to it changes how every
   * later binding lookup resolves.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Runs once, when the class is first loaded, before any method here can read the table. Each
    // resource id is put exactly once, so no entry overwrites another, and the order of the puts
    // has no effect on the lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course, LAYOUT_ACTIVITYCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_video, LAYOUT_ACTIVITYEDITVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_video_compress, LAYOUT_ACTIVITYEDITVIDEOCOMPRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_video_to_gif, LAYOUT_ACTIVITYEDITVIDEOTOGIF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    // activity_preview has one entry here, even though two binding classes exist for it. The
    // switch tells the two apart by the root view's tag, not by resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recovery, LAYOUT_ACTIVITYRECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_play, LAYOUT_ACTIVITYVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_video_bg_layout, LAYOUT_EDITVIDEOBGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_video_canvas_layout, LAYOUT_EDITVIDEOCANVASLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_video_clip_layout, LAYOUT_EDITVIDEOCLIPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_video_cut_layout, LAYOUT_EDITVIDEOCUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_video_filter_layout, LAYOUT_EDITVIDEOFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_video_frame_layout, LAYOUT_EDITVIDEOFRAMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_video_fun_layout, LAYOUT_EDITVIDEOFUNLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_video_list_layout, LAYOUT_EDITVIDEOLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_video_rotate_layout, LAYOUT_EDITVIDEOROTATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_video_transition_layout, LAYOUT_EDITVIDEOTRANSITIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_layout, LAYOUT_FRAGMENTEDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_img_layout, LAYOUT_FRAGMENTIMGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_layout, LAYOUT_FRAGMENTSETTINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_layout, LAYOUT_FRAGMENTVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_edit_video_list_item_add_layout, LAYOUT_VIEWEDITVIDEOLISTITEMADDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_edit_video_list_item_layout, LAYOUT_VIEWEDITVIDEOLISTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_banner_layout, LAYOUT_VIEWITEMBANNERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_gallery_img, LAYOUT_VIEWITEMGALLERYIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_img_layout, LAYOUT_VIEWITEMIMGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_recovery_video_layout, LAYOUT_VIEWITEMRECOVERYVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_select_img_layout, LAYOUT_VIEWITEMSELECTIMGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_tt_layout, LAYOUT_VIEWITEMTTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_video_layout, LAYOUT_VIEWITEMVIDEOLAYOUT);
  }

  /**
   * Returns null rather than throwing when the layout is not in this module's table. It throws
   * when the layout is known but its root view has no tag, or a tag that does not name that
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the platform resource id into the small internal number the switch uses. For an
    // unknown id the lookup yields 0, the if below is skipped, and the method falls through to the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other modules
      // never reach the null-tag exception below.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be checked against its expected tag
        // string. The method stops with an exception here instead of building a binding for a view
        // it cannot verify.
        throw new RuntimeException("view must have a tag");
      }
      // Every case below either returns a new binding or throws, so control never leaves the
      // switch for a number from 1 to 33. Only a value outside that range, which the table never
      // holds, would fall through to return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOURSE: {
          // The tag is matched exactly, with equals. A view inflated from a different layout, but
          // passed in with this layout's id, fails here and ends up in the
          // IllegalArgumentException on the next line rather than in a wrong binding.
          if ("layout/activity_course_0".equals(tag)) {
            return new ActivityCourseBindingImpl(component, view);
          }
          // The message includes the tag that was received, so the view that was passed in can be
          // traced back to the layout it actually came from.
          throw new IllegalArgumentException("The tag for activity_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITVIDEO: {
          if ("layout/activity_edit_video_0".equals(tag)) {
            return new ActivityEditVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITVIDEOCOMPRESS: {
          if ("layout/activity_edit_video_compress_0".equals(tag)) {
            return new ActivityEditVideoCompressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_video_compress is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITVIDEOTOGIF: {
          if ("layout/activity_edit_video_to_gif_0".equals(tag)) {
            return new ActivityEditVideoToGifBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_video_to_gif is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGALLERY: {
          if ("layout/activity_gallery_0".equals(tag)) {
            return new ActivityGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // activity_preview is the only layout here with two accepted tags and two binding classes.
        // For example, R.layout.activity_preview maps to internal number 7; a root tagged
        // "layout-land/activity_preview_0" gets ActivityPreviewBindingLandImpl, one tagged
        // "layout/activity_preview_0" gets ActivityPreviewBindingImpl, and any other tag throws.
        case  LAYOUT_ACTIVITYPREVIEW: {
          // The landscape tag is tested first, but the two tags are different strings, so swapping
          // the two checks would not change which class a given view receives.
          if ("layout-land/activity_preview_0".equals(tag)) {
            return new ActivityPreviewBindingLandImpl(component, view);
          }
          if ("layout/activity_preview_0".equals(tag)) {
            return new ActivityPreviewBindingImpl(component, view);
          }
          // This is reached only when the tag matches neither the landscape nor the default tag
          // string.
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECOVERY: {
          if ("layout/activity_recovery_0".equals(tag)) {
            return new ActivityRecoveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recovery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAY: {
          if ("layout/activity_video_play_0".equals(tag)) {
            return new ActivityVideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
        }
        // The edit-video panel layouts from here to LAYOUT_EDITVIDEOTRANSITIONLAYOUT follow the
        // same one-tag pattern: each accepts exactly one "layout/" tag and builds one binding
        // class.
        case  LAYOUT_EDITVIDEOBGLAYOUT: {
          if ("layout/edit_video_bg_layout_0".equals(tag)) {
            return new EditVideoBgLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_video_bg_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIDEOCANVASLAYOUT: {
          if ("layout/edit_video_canvas_layout_0".equals(tag)) {
            return new EditVideoCanvasLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_video_canvas_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIDEOCLIPLAYOUT: {
          if ("layout/edit_video_clip_layout_0".equals(tag)) {
            return new EditVideoClipLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_video_clip_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIDEOCUTLAYOUT: {
          if ("layout/edit_video_cut_layout_0".equals(tag)) {
            return new EditVideoCutLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_video_cut_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIDEOFILTERLAYOUT: {
          if ("layout/edit_video_filter_layout_0".equals(tag)) {
            return new EditVideoFilterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_video_filter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIDEOFRAMELAYOUT: {
          if ("layout/edit_video_frame_layout_0".equals(tag)) {
            return new EditVideoFrameLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_video_frame_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIDEOFUNLAYOUT: {
          if ("layout/edit_video_fun_layout_0".equals(tag)) {
            return new EditVideoFunLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_video_fun_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIDEOLISTLAYOUT: {
          if ("layout/edit_video_list_layout_0".equals(tag)) {
            return new EditVideoListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_video_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIDEOROTATELAYOUT: {
          if ("layout/edit_video_rotate_layout_0".equals(tag)) {
            return new EditVideoRotateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_video_rotate_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIDEOTRANSITIONLAYOUT: {
          if ("layout/edit_video_transition_layout_0".equals(tag)) {
            return new EditVideoTransitionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_video_transition_layout is invalid. Received: " + tag);
        }
        // The fragment layouts follow the same one-tag pattern as the activity layouts above.
        case  LAYOUT_FRAGMENTEDITLAYOUT: {
          if ("layout/fragment_edit_layout_0".equals(tag)) {
            return new FragmentEditLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMGLAYOUT: {
          if ("layout/fragment_img_layout_0".equals(tag)) {
            return new FragmentImgLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_img_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGLAYOUT: {
          if ("layout/fragment_setting_layout_0".equals(tag)) {
            return new FragmentSettingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOLAYOUT: {
          if ("layout/fragment_video_layout_0".equals(tag)) {
            return new FragmentVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_layout is invalid. Received: " + tag);
        }
        // From here to the end of the switch, the list item layouts each accept a single "layout/"
        // tag, so none of them has a landscape variant in this mapper.
        case  LAYOUT_VIEWEDITVIDEOLISTITEMADDLAYOUT: {
          if ("layout/view_edit_video_list_item_add_layout_0".equals(tag)) {
            return new ViewEditVideoListItemAddLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_edit_video_list_item_add_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEDITVIDEOLISTITEMLAYOUT: {
          if ("layout/view_edit_video_list_item_layout_0".equals(tag)) {
            return new ViewEditVideoListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_edit_video_list_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMBANNERLAYOUT: {
          if ("layout/view_item_banner_layout_0".equals(tag)) {
            return new ViewItemBannerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_banner_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMGALLERYIMG: {
          if ("layout/view_item_gallery_img_0".equals(tag)) {
            return new ViewItemGalleryImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_gallery_img is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMIMGLAYOUT: {
          if ("layout/view_item_img_layout_0".equals(tag)) {
            return new ViewItemImgLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_img_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMRECOVERYVIDEOLAYOUT: {
          if ("layout/view_item_recovery_video_layout_0".equals(tag)) {
            return new ViewItemRecoveryVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_recovery_video_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMSELECTIMGLAYOUT: {
          if ("layout/view_item_select_img_layout_0".equals(tag)) {
            return new ViewItemSelectImgLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_select_img_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMTTLAYOUT: {
          if ("layout/view_item_tt_layout_0".equals(tag)) {
            return new ViewItemTtLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_tt_layout is invalid. Received: " + tag);
        }
        // This is the last of the 33 cases, matching LAYOUT_VIEWITEMVIDEOLAYOUT, the highest
        // internal number put into the table.
        case  LAYOUT_VIEWITEMVIDEOLAYOUT: {
          if ("layout/view_item_video_layout_0".equals(tag)) {
            return new ViewItemVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_video_layout is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. The null
    // result signals "not handled here" rather than an error.
    return null;
  }

  /**
   * Overload for a layout whose root is given as an array of views. An empty or null array returns
   * null before any lookup is made.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id translation as in the single-view overload, where 0 means the layout is not
    // listed here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for layouts found in the table. A missing
      // tag there throws, just as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Past the tag check, no case builds a binding from an array of views. Every input that does
    // not throw therefore returns null, including known layouts with a valid tag.
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its layout resource id. It returns 0 both for a null
   * tag and for a tag not in InnerLayoutIdLookup, so callers cannot tell those two cases apart.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // This guard comes first so that a null tag never reaches the HashMap lookup and simply
      // yields the same 0 as any unknown tag.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed because HashMap.get returns null for a missing key; unboxing that
    // null directly would throw a NullPointerException. For example, "layout/activity_main_0"
    // returns R.layout.activity_main, and "layout/unknown_0" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding variable id into its variable name through InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 20 comes back
    // as null instead of throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Gives the runtime two further mappers, so that layouts and variables not handled in this file
   * can be resolved through them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below, so the list does not grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the library's base adapters package. A new instance is made on every call, so
    // the list the caller receives shares no mapper objects with earlier results.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from the base package, whose bindings are resolved there rather than in this file.
    result.add(new com.bratalia.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds only the static name table. It is abstract and has no members besides sKeys, so it is
   * never instantiated and is used only through the static field.
   */
  public abstract static class InnerBrLookup {
    /**
     * Ids are the array keys and variable names are the values; the 21 entries fill ids 0 to 20
     * with no gaps, matching the initial capacity.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // Id 0 maps to "_all", and the other 20 names follow from id 1 in alphabetical order. Every
      // id here must match the numbering that the binding classes use for the same variables, or
      // convertBrIdToString returns the wrong name.
      sKeys.put(0, "_all");
      sKeys.put(1, "bitSeekBarProxy");
      sKeys.put(2, "callback");
      sKeys.put(3, "clickProxy");
      sKeys.put(4, "compressVideoSeekBarProxy");
      sKeys.put(5, "cp");
      sKeys.put(6, "editModeType");
      sKeys.put(7, "edit_video_compress_viewmodel");
      sKeys.put(8, "edit_video_gif_viewmodel");
      sKeys.put(9, "edit_video_viewmodel");
      sKeys.put(10, "gifVideoCutSeekBarProxy");
      sKeys.put(11, "gifVideoSeekBarProxy");
      sKeys.put(12, "info");
      sKeys.put(13, "listener");
      sKeys.put(14, "main_viewmodel");
      sKeys.put(15, "resolutionSeekBarProxy");
      sKeys.put(16, "setting_viewmodel");
      sKeys.put(17, "share_viewmodel");
      sKeys.put(18, "videoSeekBarProxy");
      sKeys.put(19, "view");
      sKeys.put(20, "vm");
    }
  }

  /**
   * Reverse table for getLayoutId, from root view tag strings to R.layout ids. Like InnerBrLookup,
   * it exists only for its static field.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * Holds 34 tags, one more than the 33 layouts, because activity_preview is listed under two
     * tags. The 34 passed here is only the initial capacity; the HashMap may still resize as the
     * entries are added.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      sKeys.put("layout/activity_course_0", R.layout.activity_course);
      sKeys.put("layout/activity_edit_video_0", R.layout.activity_edit_video);
      sKeys.put("layout/activity_edit_video_compress_0", R.layout.activity_edit_video_compress);
      sKeys.put("layout/activity_edit_video_to_gif_0", R.layout.activity_edit_video_to_gif);
      sKeys.put("layout/activity_gallery_0", R.layout.activity_gallery);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      // Both activity_preview tags map to the same resource id, so getLayoutId gives
      // R.layout.activity_preview for either the landscape or the default root tag.
      sKeys.put("layout-land/activity_preview_0", R.layout.activity_preview);
      sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
      sKeys.put("layout/activity_recovery_0", R.layout.activity_recovery);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_video_play_0", R.layout.activity_video_play);
      sKeys.put("layout/edit_video_bg_layout_0", R.layout.edit_video_bg_layout);
      sKeys.put("layout/edit_video_canvas_layout_0", R.layout.edit_video_canvas_layout);
      sKeys.put("layout/edit_video_clip_layout_0", R.layout.edit_video_clip_layout);
      sKeys.put("layout/edit_video_cut_layout_0", R.layout.edit_video_cut_layout);
      sKeys.put("layout/edit_video_filter_layout_0", R.layout.edit_video_filter_layout);
      sKeys.put("layout/edit_video_frame_layout_0", R.layout.edit_video_frame_layout);
      sKeys.put("layout/edit_video_fun_layout_0", R.layout.edit_video_fun_layout);
      sKeys.put("layout/edit_video_list_layout_0", R.layout.edit_video_list_layout);
      sKeys.put("layout/edit_video_rotate_layout_0", R.layout.edit_video_rotate_layout);
      sKeys.put("layout/edit_video_transition_layout_0", R.layout.edit_video_transition_layout);
      sKeys.put("layout/fragment_edit_layout_0", R.layout.fragment_edit_layout);
      sKeys.put("layout/fragment_img_layout_0", R.layout.fragment_img_layout);
      sKeys.put("layout/fragment_setting_layout_0", R.layout.fragment_setting_layout);
      sKeys.put("layout/fragment_video_layout_0", R.layout.fragment_video_layout);
      sKeys.put("layout/view_edit_video_list_item_add_layout_0", R.layout.view_edit_video_list_item_add_layout);
      sKeys.put("layout/view_edit_video_list_item_layout_0", R.layout.view_edit_video_list_item_layout);
      sKeys.put("layout/view_item_banner_layout_0", R.layout.view_item_banner_layout);
      sKeys.put("layout/view_item_gallery_img_0", R.layout.view_item_gallery_img);
      sKeys.put("layout/view_item_img_layout_0", R.layout.view_item_img_layout);
      sKeys.put("layout/view_item_recovery_video_layout_0", R.layout.view_item_recovery_video_layout);
      sKeys.put("layout/view_item_select_img_layout_0", R.layout.view_item_select_img_layout);
      sKeys.put("layout/view_item_tt_layout_0", R.layout.view_item_tt_layout);
      sKeys.put("layout/view_item_video_layout_0", R.layout.view_item_video_layout);
    }
  }
}
