/*
 * Holds the ordered list of clips being edited and a set of LiveData fields that act as the
 * working copy of one clip's settings for the editing screen. selectVideoInfo copies a clip's
 * stored config into those fields, and the UI changes them. buildConfig, applyCurrentConfig and
 * applyModeConfig copy them back into a clip and rebuild its GL filter config and media item
 * through MediaEditor. buildMediaItems turns the list into player items in list order, and the
 * progress methods convert between a seek index and a time, using currentPositionLive as the base.
 * After each list change the same list instance is posted again on videoInfosLive.
 */
package com.vallelia.screen.record.ui.viewmodel;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.prefs.DurationFormatter;
import com.dalnolin.mediakit.prefs.MediaEditor;
import com.dalnolin.mediakit.render.filter.GlFilterConfig;
import com.dalnolin.mediakit.render.filter.GlFilterParameter;
import com.dalnolin.mediakit.render.filter.GlFilterType;
import com.dalnolin.mediakit.render.gl.GlMediaItem.Builder;
import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.bean.EditVideoInfo;
import com.vallelia.screen.record.bean.EditVideoInfo.EditVideoInfoConfig;
import com.bratalia.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EditVideoViewModel extends BaseViewModel {
    /**
     * Shared by reference with videoInfosLive, so changes made in place are visible through it;
     * methods post it again after each change so observers are notified.
     */
    public final ArrayList videoInfos = new ArrayList();
    public final MutableLiveData videoInfosLive;
    public final MutableLiveData editModeLive;
    /**
     * Serves as the base value in getTimeByIndex and setProgressByTime; it starts at 0 and is
     * changed by setCurrentPosition.
     */
    public final MutableLiveData currentPositionLive;
    public final MutableLiveData isLoadingLive;
    public final MutableLiveData progressLive;
    public final MutableLiveData timeTextLive;
    public final MutableLiveData cutLeftDurationLive;
    public final MutableLiveData cutRightDurationLive;
    public final MutableLiveData positionTextLive;
    public final MutableLiveData filterModeLive;
    public final MutableLiveData transitionModeLive;
    public final MutableLiveData isSavingLive;
    public final MutableLiveData isEnabledLive;
    public final MutableLiveData tailorRectLive;
    public final MutableLiveData rotateModeLive;
    public final MutableLiveData rotateImageHorizontalLive;
    public final MutableLiveData rotateImageVerticalLive;
    public final MutableLiveData frameModeImgRidLive;
    public final MutableLiveData canvasModeLive;
    public final MutableLiveData bgBitmapLive;
    public final MutableLiveData bgLiveLive;
    public final MutableLiveData bgVagueLive;
    /**
     * Duration of the selected clip, copied in selectVideoInfo and written into every config that
     * buildConfig makes.
     */
    public long videoDuration;

    /**
     * Gives a non-null start value to every field that later code unboxes after checkNotNull (cut
     * durations, rotate mode, flips, frame id, canvas, blur, live flag, current position), so
     * building a config before any clip is selected does not throw. Filter, transition, crop rect,
     * background bitmap, position text and the saving flag start unset.
     */
    public EditVideoViewModel() {
        MutableLiveData liveData = new MutableLiveData();
        // The LiveData holds the list itself, not a copy.
        liveData.setValue(this.videoInfos);
        this.videoInfosLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        liveData.setValue(EditModeType.NORMAL);
        this.editModeLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        liveData.setValue(0L);
        this.currentPositionLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        liveData.setValue(false);
        this.isLoadingLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        liveData.setValue(0);
        this.progressLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        liveData.setValue("00:00");
        this.timeTextLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        // Stored as a Double because buildConfig casts the value to Double.
        liveData.setValue(0.0);
        this.cutLeftDurationLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        liveData.setValue(0.0);
        this.cutRightDurationLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        this.positionTextLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        this.filterModeLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        this.transitionModeLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        this.isSavingLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        liveData.setValue(true);
        this.isEnabledLive = (MutableLiveData)liveData;
        this.tailorRectLive = new MutableLiveData();
        liveData = new MutableLiveData();
        // Rotate mode starts at -1 until selectVideoInfo copies a clip's value.
        liveData.setValue(-1);
        this.rotateModeLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        liveData.setValue(false);
        this.rotateImageHorizontalLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        liveData.setValue(false);
        this.rotateImageVerticalLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        liveData.setValue(0);
        this.frameModeImgRidLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        // Stored as a Float because buildConfig, applyModeConfig and buildGlFilterConfigById cast
        // it to Float.
        liveData.setValue(0.0f);
        this.canvasModeLive = (MutableLiveData)liveData;
        this.bgBitmapLive = new MutableLiveData();
        liveData = new MutableLiveData();
        liveData.setValue(false);
        this.bgLiveLive = (MutableLiveData)liveData;
        liveData = new MutableLiveData();
        liveData.setValue(0);
        this.bgVagueLive = (MutableLiveData)liveData;
    }

    public final MutableLiveData getVideoInfosLive() {
        return this.videoInfosLive;
    }

    public final MutableLiveData getEditModeLive() {
        return this.editModeLive;
    }

    public final MutableLiveData getBgLiveLive() {
        return this.bgLiveLive;
    }

    public final MutableLiveData getIsLoadingLive() {
        return this.isLoadingLive;
    }

    public final MutableLiveData getProgressLive() {
        return this.progressLive;
    }

    public final MutableLiveData getTimeTextLive() {
        return this.timeTextLive;
    }

    public final MutableLiveData getCutLeftDurationLive() {
        return this.cutLeftDurationLive;
    }

    public final MutableLiveData getCutRightDurationLive() {
        return this.cutRightDurationLive;
    }

    public final MutableLiveData getPositionTextLive() {
        return this.positionTextLive;
    }

    public final MutableLiveData getFilterModeLive() {
        return this.filterModeLive;
    }

    public final MutableLiveData getTransitionModeLive() {
        return this.transitionModeLive;
    }

    public final MutableLiveData getIsSavingLive() {
        return this.isSavingLive;
    }

    public final MutableLiveData getIsEnabledLive() {
        return this.isEnabledLive;
    }

    public final MutableLiveData getTailorRectLive() {
        return this.tailorRectLive;
    }

    public final MutableLiveData getRotateModeLive() {
        return this.rotateModeLive;
    }

    public final MutableLiveData getRotateImageHorizontalLive() {
        return this.rotateImageHorizontalLive;
    }

    public final MutableLiveData getRotateImageVerticalLive() {
        return this.rotateImageVerticalLive;
    }

    public final MutableLiveData getFrameModeImgRidLive() {
        return this.frameModeImgRidLive;
    }

    public final MutableLiveData getCanvasModeLive() {
        return this.canvasModeLive;
    }

    public final MutableLiveData getBgBitmapLive() {
        return this.bgBitmapLive;
    }

    public final MutableLiveData getBgVagueLive() {
        return this.bgVagueLive;
    }

    /**
     * The names the activity's binding reads: the edit mode, the total duration text (title), the
     * playing flag (enabled), the seek bar progress and the position text (time).
     */
    public final MutableLiveData getEditMode() {
        return this.editModeLive;
    }

    public final MutableLiveData getTitle() {
        return this.positionTextLive;
    }

    public final MutableLiveData getEnabled() {
        return this.isLoadingLive;
    }

    public final MutableLiveData getProgress() {
        return this.progressLive;
    }

    public final MutableLiveData getTime() {
        return this.timeTextLive;
    }

    /**
     * Walks the clips in list order and makes one media item for each, keyed by the clip id. A
     * clip's Uri wins over its path, and the GL filter config is attached only when the clip has
     * one. An empty list gives an empty result.
     */
    public final List buildMediaItems() {
        List mediaItems = (List)(new ArrayList());
        Iterator iterator = this.videoInfos.iterator();

        while(iterator.hasNext()) {
            Builder builder;
            EditVideoInfo edit = (EditVideoInfo)iterator.next();
            if (edit.getUri() != null) {
                builder = (new Builder()).setMediaId(edit.getId()).setMediaUri(edit.getUri());
            } else {
                // Without a Uri, the stored path string is parsed into one.
                builder = (new Builder()).setMediaId(edit.getId()).setMediaUri(Uri.parse(edit.getPath()));
            }

            if (edit.getMediaGlFilterConfig() != null) {
                builder.setConfig(edit.getMediaGlFilterConfig());
            }

            mediaItems.add(builder.build());
        }

        return mediaItems;
    }

    /**
     * Builds a render config for the first clip whose id matches. It mixes that clip's own stored
     * values (cut durations, crop rect, filter, rotation, flips, duration) with the shared
     * LiveData values (transition, canvas, blur, background bitmap, live flag, frame id). Returns
     * null when no clip has the id.
     */
    public final GlFilterConfig buildGlFilterConfigById(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Iterator iterator = this.videoInfos.iterator();

        while(iterator.hasNext()) {
            EditVideoInfo info = (EditVideoInfo)iterator.next();
            if (Intrinsics.areEqual(id, info.getId())) {
                EditVideoInfoConfig config = new EditVideoInfoConfig();
                config.setCut_left_duration(info.getInfoConfig().getCut_left_duration());
                config.setCut_right_duration(info.getInfoConfig().getCut_right_duration());
                config.setTailorRect(info.getInfoConfig().getTailorRect());
                config.setFilterMode(info.getInfoConfig().getFilterMode());
                // The transition comes from the current LiveData, not from the clip's stored
                // config.
                config.setTransitionMode((GlFilterType)this.transitionModeLive.getValue());
                config.setRotateMode(info.getInfoConfig().getRotateMode());
                Float canvasValue = (Float)this.canvasModeLive.getValue();
                Intrinsics.checkNotNull(canvasValue);
                config.setCanvasMode(canvasValue.floatValue());
                Integer bgVagueValue = (Integer)this.bgVagueLive.getValue();
                Intrinsics.checkNotNull(bgVagueValue);
                config.setBgVague(bgVagueValue.intValue());
                config.setBgBitmap((Bitmap)this.bgBitmapLive.getValue());
                Boolean bgLiveValue = (Boolean)this.bgLiveLive.getValue();
                Intrinsics.checkNotNull(bgLiveValue);
                config.setBgLive(bgLiveValue.booleanValue());
                config.setRotateImageHorizontal(info.getInfoConfig().getRotateImageHorizontal());
                config.setRotateImageVertical(info.getInfoConfig().getRotateImageVertical());
                Integer frameId = (Integer)this.frameModeImgRidLive.getValue();
                Intrinsics.checkNotNull(frameId);
                config.setFrameModeImgRID(frameId.intValue());
                config.setVideoDuration(info.getVideoDuration());
                // Returns inside the loop, so later clips with the same id are never considered.
                return MediaEditor.instance.buildFilterConfig(config);
            }
        }

        return null;
    }

    /**
     * Appends to the end and posts the same list again so observers redraw.
     */
    public final void addVideoInfo(EditVideoInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        this.videoInfos.add(info);
        this.videoInfosLive.setValue(this.videoInfos);
    }

    /**
     * Removes the first clip whose id matches the argument's, and returns true only when the
     * removal also cleared a transition from the clip before it. Example: with clips A, B, C where
     * B has a transition, removing C drops B's transition parameter and mode and returns true;
     * removing A or B returns false.
     */
    public final boolean removeVideoInfo(EditVideoInfo editVideoInfo) {
        Intrinsics.checkNotNullParameter(editVideoInfo, "editVideoInfo");
        int size = this.videoInfos.size();
        boolean result = false;
        int i = 0;

        while(true) {
            if (i >= size) {
                break;
            }

            if (Intrinsics.areEqual(((EditVideoInfo)this.videoInfos.get(i)).getId(), editVideoInfo.getId())) {
                boolean removedTransition = false;
                // Removing the last clip clears the transition of the clip before it
                if (i == this.videoInfos.size() - 1 && this.videoInfos.size() > 1 && ((EditVideoInfo)this.videoInfos.get(i - 1)).getInfoConfig().getTransitionMode() != null) {
                    // Here i is the last index and the size is above 1, so i is at least 1 and i -
                    // 1 is a valid index.
                    int index = i - 1;
                    GlFilterConfig previousFilterConfig = ((EditVideoInfo)this.videoInfos.get(index)).getMediaGlFilterConfig();
                    if (previousFilterConfig != null) {
                        Map configs = previousFilterConfig.getConfigs();
                        if (configs != null) {
                            // Drops the parameter keyed by the transition type from the previous
                            // clip's GL config map, so the built config loses it as well as the
                            // stored mode.
                            GlFilterParameter temp = (GlFilterParameter)configs.remove(((EditVideoInfo)this.videoInfos.get(index)).getInfoConfig().getTransitionMode());
                        }
                    }

                    ((EditVideoInfo)this.videoInfos.get(index)).getInfoConfig().setTransitionMode((GlFilterType)null);
                    removedTransition = true;
                }

                // When the removed clip was selected, the flag goes to the clip that will be first
                // after removal: index 1 when the removed clip is first, otherwise index 0. This
                // runs before remove, so the indexes still refer to the old list. The working
                // LiveData fields are not reloaded here.
                if (editVideoInfo.isSelect()) {
                    ((EditVideoInfo)this.videoInfos.get(i == 0 && this.videoInfos.size() > 1 ? 1 : 0)).setSelect(true);
                }

                this.videoInfos.remove(i);
                result = removedTransition;
                break;
            }

            ++i;
        }

        // Posted even when no id matched.
        this.videoInfosLive.setValue(this.videoInfos);
        return result;
    }

    /**
     * Scans the whole list without stopping, so with duplicate ids the last match wins. When
     * nothing matches, checkNotNull throws instead of returning null, so callers must pass an id
     * that is in the list.
     */
    public final EditVideoInfo getVideoInfoById(String infoId) {
        Intrinsics.checkNotNullParameter(infoId, "infoId");
        ArrayList infos = this.videoInfos;
        EditVideoInfo found = null;
        // infos is the final field set at construction, so the null test never fails; the empty
        // test only skips the loop.
        if (infos != null && !infos.isEmpty()) {
            Iterator iterator = infos.iterator();

            while(iterator.hasNext()) {
                EditVideoInfo it = (EditVideoInfo) iterator.next();
                if (Intrinsics.areEqual(it.getId(), infoId)) {
                    found = it;
                }
            }
        }

        Intrinsics.checkNotNull(found);
        return found;
    }

    /**
     * Makes the clip with the argument's id the only selected one. It loads every working LiveData
     * field and videoDuration from the passed object's config rather than from the list entry,
     * which is the reverse of buildConfig. If no id matches, all clips are deselected and the
     * fields keep their values.
     */
    public final void selectVideoInfo(EditVideoInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        int i = 0;

        for(int size = this.videoInfos.size(); i < size; ++i) {
            if (Intrinsics.areEqual(((EditVideoInfo)this.videoInfos.get(i)).getId(), info.getId())) {
                EditVideoInfoConfig editVideoInfoConfig = info.getInfoConfig();
                this.rotateModeLive.setValue(editVideoInfoConfig.getRotateMode());
                this.rotateImageHorizontalLive.setValue(editVideoInfoConfig.getRotateImageHorizontal());
                this.rotateImageVerticalLive.setValue(editVideoInfoConfig.getRotateImageVertical());
                this.transitionModeLive.setValue(editVideoInfoConfig.getTransitionMode());
                this.tailorRectLive.setValue(editVideoInfoConfig.getTailorRect());
                this.filterModeLive.setValue(editVideoInfoConfig.getFilterMode());
                this.frameModeImgRidLive.setValue(editVideoInfoConfig.getFrameModeImgRID());
                this.cutLeftDurationLive.setValue(editVideoInfoConfig.getCut_left_duration());
                this.cutRightDurationLive.setValue(editVideoInfoConfig.getCut_right_duration());
                this.bgBitmapLive.setValue(editVideoInfoConfig.getBgBitmap());
                this.bgVagueLive.setValue(editVideoInfoConfig.getBgVague());
                this.canvasModeLive.setValue(editVideoInfoConfig.getCanvasMode());
                this.bgLiveLive.setValue(editVideoInfoConfig.getBgLive());
                this.videoDuration = info.getVideoDuration();
                ((EditVideoInfo)this.videoInfos.get(i)).setSelect(true);
            } else {
                ((EditVideoInfo)this.videoInfos.get(i)).setSelect(false);
            }
        }

    }

    /**
     * Removes nothing: it writes the current mode's working value into clips and rebuilds them.
     * With hasInterlude true, every clip in range gets the value; otherwise only the first clip
     * matching nowInfoId does, and the loop stops. In INTERLUDE mode the range ends one short, so
     * the last clip is not touched; with an empty list, count becomes -1 and the loop does
     * nothing.
     */
    public final void removeVideoInfoById(String nowInfoId, boolean hasInterlude) {
        Intrinsics.checkNotNullParameter(nowInfoId, "nowInfoId");
        int count;
        EditModeType value = (EditModeType)this.editModeLive.getValue();
        // A null edit mode is handled like any mode other than INTERLUDE.
        if (value != null) {
            switch ((EditModeType) value) {
                case INTERLUDE:
                    count = this.videoInfos.size() - 1;
                    break;
                default:
                    count = this.videoInfos.size();
                    break;
            }
        } else {
            count = this.videoInfos.size();
        }


        for(int i = 0; i < count; ++i) {
            if (hasInterlude) {
                EditVideoInfo info = (EditVideoInfo)this.videoInfos.get(i);
                Intrinsics.checkNotNullExpressionValue(info, "get(...)");
                this.applyModeConfig(info);
            } else if (Intrinsics.areEqual(((EditVideoInfo)this.videoInfos.get(i)).getId(), nowInfoId)) {
                EditVideoInfo info = (EditVideoInfo)this.videoInfos.get(i);
                Intrinsics.checkNotNullExpressionValue(info, "get(...)");
                this.applyModeConfig(info);
                break;
            }
        }

        this.videoInfosLive.setValue(this.videoInfos);
    }

    /**
     * Replaces the clip's whole config with a fresh one built from all working fields (null mode,
     * so both cut durations and crop rect are included), then derives its GL filter config and
     * media item. The config must be set first because buildFilterConfig reads it from the clip.
     */
    public final void applyCurrentConfig(EditVideoInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        info.setInfoConfig(this.buildConfig(null));
        MediaEditor mediaEditor = MediaEditor.instance;
        info.setMediaGlFilterConfig(mediaEditor.buildFilterConfig(info.getInfoConfig()));
        mediaEditor.buildMediaItem(info);
    }

    /**
     * Copies only the working value that belongs to the current edit mode into the clip's existing
     * config and leaves its other settings alone. Modes without a case, and a null mode, change
     * nothing but still rebuild. Example: in FILTER mode only filterMode is written, then the GL
     * config and media item are rebuilt from the whole config.
     */
    public final void applyModeConfig(EditVideoInfo info) {
        EditModeType value = (EditModeType)this.editModeLive.getValue();
        if (value != null) {
            switch (value) {
                case INTERLUDE:
                    info.getInfoConfig().setTransitionMode((GlFilterType)this.transitionModeLive.getValue());
                    break;
                case FILTER:
                    info.getInfoConfig().setFilterMode((GlFilterType)this.filterModeLive.getValue());
                    break;
                case FRAME:
                    EditVideoInfoConfig infoConfig = info.getInfoConfig();
                    Integer frameId = (Integer)this.frameModeImgRidLive.getValue();
                    Intrinsics.checkNotNull(frameId);
                    infoConfig.setFrameModeImgRID(frameId.intValue());
                    break;
                case CANVAS:
                    infoConfig = info.getInfoConfig();
                    Float canvasValue = (Float)this.canvasModeLive.getValue();
                    Intrinsics.checkNotNull(canvasValue);
                    infoConfig.setCanvasMode(canvasValue.floatValue());
                    break;
                // Background mode writes three values together: blur, bitmap and live flag.
                case BG:
                    infoConfig = info.getInfoConfig();
                    Integer bgVagueValue = (Integer)this.bgVagueLive.getValue();
                    Intrinsics.checkNotNull(bgVagueValue);
                    infoConfig.setBgVague(bgVagueValue.intValue());
                    info.getInfoConfig().setBgBitmap((Bitmap)this.bgBitmapLive.getValue());
                    infoConfig = info.getInfoConfig();
                    Boolean bgLiveValue = (Boolean)this.bgLiveLive.getValue();
                    Intrinsics.checkNotNull(bgLiveValue);
                    infoConfig.setBgLive(bgLiveValue.booleanValue());
                    break;
                default:
                    break;
            }
        }

        // Runs whatever the mode, rebuilding from the clip's whole config.
        GlFilterConfig glFilterConfig = MediaEditor.instance.buildFilterConfig(info.getInfoConfig());
        info.setMediaGlFilterConfig(glFilterConfig);
        MediaEditor.instance.buildMediaItem(info);
    }

    /**
     * Creates a new config from the working LiveData values. The mode decides only the cut and
     * crop fields: CLIP skips the cut durations, CUT skips the crop rect, and null or any other
     * mode copies both; all other fields are copied in every case. Example: buildConfig(CLIP)
     * carries tailorRect but leaves both cut durations at the new config's own defaults.
     */
    public final EditVideoInfoConfig buildConfig(EditModeType editModeType) {
        EditVideoInfoConfig config = new EditVideoInfoConfig();
        if (editModeType != null) {
            if (editModeType != EditModeType.CLIP) {
                Double duration = (Double)this.cutLeftDurationLive.getValue();
                Intrinsics.checkNotNull(duration);
                config.setCut_left_duration((double)duration.doubleValue());
                duration = (Double)this.cutRightDurationLive.getValue();
                Intrinsics.checkNotNull(duration);
                config.setCut_right_duration((double)duration.doubleValue());
            }

            if (editModeType != EditModeType.CUT) {
                config.setTailorRect((Rect)this.tailorRectLive.getValue());
            }
        } else {
            Double duration = (Double)this.cutLeftDurationLive.getValue();
            Intrinsics.checkNotNull(duration);
            config.setCut_left_duration((double)duration.doubleValue());
            duration = (Double)this.cutRightDurationLive.getValue();
            Intrinsics.checkNotNull(duration);
            config.setCut_right_duration((double)duration.doubleValue());
            config.setTailorRect((Rect)this.tailorRectLive.getValue());
        }

        config.setFilterMode((GlFilterType)this.filterModeLive.getValue());
        config.setTransitionMode((GlFilterType)this.transitionModeLive.getValue());
        Integer rotateModeValue = (Integer)this.rotateModeLive.getValue();
        Intrinsics.checkNotNull(rotateModeValue);
        config.setRotateMode(rotateModeValue.intValue());
        Float canvasValue = (Float)this.canvasModeLive.getValue();
        Intrinsics.checkNotNull(canvasValue);
        config.setCanvasMode(canvasValue.floatValue());
        Integer bgVagueValue = (Integer)this.bgVagueLive.getValue();
        Intrinsics.checkNotNull(bgVagueValue);
        config.setBgVague(bgVagueValue.intValue());
        config.setBgBitmap((Bitmap)this.bgBitmapLive.getValue());
        Boolean bgLiveValue = (Boolean)this.bgLiveLive.getValue();
        Intrinsics.checkNotNull(bgLiveValue);
        config.setBgLive(bgLiveValue.booleanValue());
        Boolean rotateImgHorizontalValue = (Boolean)this.rotateImageHorizontalLive.getValue();
        Intrinsics.checkNotNull(rotateImgHorizontalValue);
        config.setRotateImageHorizontal(rotateImgHorizontalValue.booleanValue());
        Boolean rotateImgVerticalValue = (Boolean)this.rotateImageVerticalLive.getValue();
        Intrinsics.checkNotNull(rotateImgVerticalValue);
        config.setRotateImageVertical(rotateImgVerticalValue.booleanValue());
        Integer frameId = (Integer)this.frameModeImgRidLive.getValue();
        Intrinsics.checkNotNull(frameId);
        config.setFrameModeImgRID(frameId.intValue());
        // The duration comes from the last selectVideoInfo call, not from any clip in the list.
        config.setVideoDuration(this.videoDuration);
        return config;
    }

    /**
     * Builds a GL config from the working values for the current mode without storing it in any
     * clip.
     */
    public final GlFilterConfig buildGlFilterConfig() {
        return MediaEditor.instance.buildFilterConfig(this.buildConfig((EditModeType)this.editModeLive.getValue()));
    }

    /**
     * Passes index to scaleByPercent with currentPositionLive as the base to get a time, shows
     * that time as text, and stores index itself as the progress.
     */
    public final void setProgressByIndex(int index) {
        DurationFormatter formatter = DurationFormatter.instance;
        long time = this.getTimeByIndex(index);
        this.timeTextLive.setValue(formatter.formatDuration(time));
        this.progressLive.setValue(index);
    }

    /**
     * The result depends on currentPositionLive, which starts at 0 until setCurrentPosition is
     * called.
     */
    public final long getTimeByIndex(int index) {
        MediaEditor mediaEditor = MediaEditor.instance;
        Object value = this.currentPositionLive.getValue();
        Intrinsics.checkNotNull(value);
        return mediaEditor.scaleByPercent(index, ((Number) value).longValue());
    }

    /**
     * Reverse of setProgressByIndex: percentOf turns the time into a progress value against
     * currentPositionLive, and the text shows the given time, not a time worked back from the
     * progress.
     */
    public final void setProgressByTime(long time) {
        MutableLiveData progress = this.progressLive;
        MediaEditor mediaEditor = MediaEditor.instance;
        Object value = this.currentPositionLive.getValue();
        Intrinsics.checkNotNull(value);
        progress.setValue(mediaEditor.percentOf(time, ((Number) value).longValue()));
        this.timeTextLive.setValue(DurationFormatter.instance.formatDuration(time));
    }

    /**
     * Sets the base value that the progress conversions use and its formatted text, which the
     * binding reads through getTitle.
     */
    public final void setCurrentPosition(long position) {
        this.currentPositionLive.setValue(position);
        this.positionTextLive.setValue(DurationFormatter.instance.formatDuration(position));
    }

    /**
     * Returns true as soon as one clip has a GL filter config or is inverted; an empty list, or
     * one where no clip has either, gives false.
     */
    public final boolean hasEdits() {
        Iterator iterator = this.videoInfos.iterator();

        EditVideoInfo it;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            it = (EditVideoInfo)iterator.next();
        } while(it.getMediaGlFilterConfig() == null && !it.getInverted());

        return true;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // videoInfosLive holds this same list, so it is emptied too.
        this.videoInfos.clear();
    }
}
