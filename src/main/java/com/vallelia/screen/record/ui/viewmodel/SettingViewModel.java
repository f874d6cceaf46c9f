/*
 * Holds the settings screen's state as LiveData fields and applies each recording setting.
 * loadSettings reads every stored value from AppPreferences and passes it through the matching
 * apply method. Each apply method saves the value back, publishes a display label and reports an
 * event through UMPostUtils.onEventMap. Afterwards loadSettings publishes the three switch states,
 * device info, app version and free space. Switch toggles take a separate path: switchListener
 * only writes AppPreferences and does not touch the subject fields. splitText is shared by the
 * size-based and the time-based split, so whichever apply method ran last decides its label.
 */
package com.vallelia.screen.record.ui.viewmodel;

import android.content.Context;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.lifecycle.MutableLiveData;

import com.dalnolin.mediakit.prefs.AppPreferences;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.rom.AppInfo;
import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.R;
import com.bratalia.base.BaseViewModel;
import com.bratalia.base.EventLiveData;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class SettingViewModel extends BaseViewModel {

    public EventLiveData appVersionText = new EventLiveData<>();

    public EventLiveData previewSubject = new EventLiveData<>();

    public EventLiveData hideWindowSubject = new EventLiveData<>();

    public EventLiveData countdownText = new EventLiveData<>();

    public EventLiveData deviceInfoText = new EventLiveData<>();

    public EventLiveData errorMessage = new EventLiveData<>();

    public EventLiveData fpsText = new EventLiveData<>();

    public EventLiveData freeSpaceText = new EventLiveData<>();

    // True below Android 10 (API 29)
    public final boolean isLegacyAndroid = (Build.VERSION.SDK_INT < 29);

    public EventLiveData orientationText = new EventLiveData<>();

    public EventLiveData recordStatus = new EventLiveData<>();

    public MutableLiveData recordingState = new MutableLiveData<>();

    public MutableLiveData resolutionList = new MutableLiveData<>();

    public EventLiveData resolutionText = new EventLiveData<>();

    public EventLiveData soundText = new EventLiveData<>();

    public EventLiveData splitText = new EventLiveData<>();

    /**
     * A single listener instance serves all three switches. It forwards to the static handler, and
     * the handler uses the switch's view id to choose which preference to write.
     */
    public final CompoundButton.OnCheckedChangeListener switchListener = (compoundButton, z) -> onSwitchCheckedChanged(compoundButton, z);

    public MutableLiveData timerValue = new MutableLiveData();

    public EventLiveData shakeStopSubject = new EventLiveData<>();

    /**
     * Branches on the view id, and any id other than the three switch ids is ignored. Only the
     * preference is written, so previewSubject, hideWindowSubject and shakeStopSubject keep the
     * values set by the last loadSettings call.
     */
    public static final void onSwitchCheckedChanged(CompoundButton compoundButton, boolean z) {
        int id = compoundButton.getId();
        if (id == R.id.recording_preview_switch) {
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            Context context = compoundButton.getContext();
            appPreferences.setPreviewSwitch(context, z);
        } else if (id == R.id.recording_hide_switch) {
            AppPreferences appPreferences2 = AppPreferences.INSTANCE;
            Context context2 = compoundButton.getContext();
            appPreferences2.setHideWindow(context2, z);
        } else if (id == R.id.recording_shake_stop_switch) {
            AppPreferences appPreferences3 = AppPreferences.INSTANCE;
            Context context3 = compoundButton.getContext();
            appPreferences3.setShakeStop(context3, z);
        }
    }

    public final boolean isLegacyAndroid() {
        return this.isLegacyAndroid;
    }

    public final EventLiveData getErrorMessage() {
        return this.errorMessage;
    }

    public final EventLiveData getRecordStatus() {
        return this.recordStatus;
    }

    public final MutableLiveData getRecordingState() {
        return this.recordingState;
    }

    public final MutableLiveData getTimerValue() {
        return this.timerValue;
    }

    public final MutableLiveData getResolutionList() {
        return this.resolutionList;
    }

    public final EventLiveData getResolutionText() {
        return this.resolutionText;
    }

    public final EventLiveData getFpsText() {
        return this.fpsText;
    }

    public final EventLiveData getOrientationText() {
        return this.orientationText;
    }

    public final EventLiveData getSoundText() {
        return this.soundText;
    }

    public final EventLiveData getSplitText() {
        return this.splitText;
    }

    public final EventLiveData getPreviewSubject() {
        return this.previewSubject;
    }

    public final EventLiveData getHideWindowSubject() {
        return this.hideWindowSubject;
    }

    public final EventLiveData getShakeStopSubject() {
        return this.shakeStopSubject;
    }

    public final EventLiveData getCountdownText() {
        return this.countdownText;
    }

    public final CompoundButton.OnCheckedChangeListener getSwitchListener() {
        return this.switchListener;
    }

    public final EventLiveData getAppVersionText() {
        return this.appVersionText;
    }

    public final EventLiveData getDeviceInfoText() {
        return this.deviceInfoText;
    }

    public final EventLiveData getFreeSpaceText() {
        return this.freeSpaceText;
    }

    /**
     * Each apply call saves the value it was just given back to AppPreferences and sends its
     * event, so one load reports every setting once.
     */
    public final void loadSettings(@NotNull Context context) {
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        applyResolution(context, appPreferences.getResolution(context));
        applyFps(context, appPreferences.getFramerate(context));
        applyOrientation(context, appPreferences.getOrientation(context));
        applyCountdown(context, appPreferences.getCountdown(context));
        applySoundSource(context, appPreferences.getSoundSwitch(context));
        // Size-based splitting takes precedence over time-based splitting
        int subsection = appPreferences.getSubsection(context);
        // For example, a stored subsection of 2 gives the "1G" label whatever time split is
        // stored. A subsection of 0 or less falls through to the time-based path.
        if (subsection > 0) {
            applySplitBySize(context, subsection);
        } else {
            applySplitByTime(context, appPreferences.getSubsectionTime(context));
        }
        // The three switch states: preview, hide-window and shake-stop.
        this.previewSubject.setValue(Boolean.valueOf(appPreferences.isPreviewSwitch(context)));
        this.hideWindowSubject.setValue(Boolean.valueOf(appPreferences.isHideWindow(context)));
        this.shakeStopSubject.setValue(Boolean.valueOf(appPreferences.isShakeStop(context)));
        this.deviceInfoText.setValue(AppInfo.getDeviceInfo(context));
        this.appVersionText.setValue(AppInfo.getAppVersion(context, context.getPackageName()));
        EventLiveData eventLiveData = this.freeSpaceText;
        MediaFileUtils mediaFileUtils = MediaFileUtils.INSTANCE;
        // The result of getLeftRoom is published as it is, with no formatting here.
        eventLiveData.setValue(mediaFileUtils.getLeftRoom());
    }

    /**
     * Indexes 0 to 3 map to labels running from 1080p down to 480p. Any other index still gets
     * saved and reported but leaves the previous label in place. For example, i = 1 gives "720p"
     * and the event "video_resolution" with {"resolution": "1"}.
     */
    public final void applyResolution(@NotNull Context context, int i) {
        AppPreferences.INSTANCE.setResolution(context, i);
        if (i == 0) {
            this.resolutionText.setValue("1080p");
        } else if (i == 1) {
            this.resolutionText.setValue("720p");
        } else if (i == 2) {
            this.resolutionText.setValue("540p");
        } else if (i == 3) {
            this.resolutionText.setValue("480p");
        }
        CharSequence valueOf = String.valueOf(i);
        HashMap hashMap = new HashMap();
        hashMap.put("resolution", valueOf);
        UMPostUtils.INSTANCE.onEventMap(context, "video_resolution", hashMap);
    }

    /**
     * Indexes 0 to 5 map to frame rates from 60 down to 20. For example, i = 3 gives "30fps" and
     * sends "video_fps" with {"fps": "3"}. Any out-of-range index is saved and reported with no
     * label change.
     */
    public final void applyFps(@NotNull Context context, int i) {
        AppPreferences.INSTANCE.setFramerate(context, i);
        if (i == 0) {
            this.fpsText.setValue("60fps");
        } else if (i == 1) {
            this.fpsText.setValue("50fps");
        } else if (i == 2) {
            this.fpsText.setValue("40fps");
        } else if (i == 3) {
            this.fpsText.setValue("30fps");
        } else if (i == 4) {
            this.fpsText.setValue("25fps");
        } else if (i == 5) {
            this.fpsText.setValue("20fps");
        }
        CharSequence valueOf = String.valueOf(i);
        HashMap hashMap = new HashMap();
        hashMap.put("fps", valueOf);
        UMPostUtils.INSTANCE.onEventMap(context, "video_fps", hashMap);
    }

    /**
     * Unlike the other apply methods, this one reports a word rather than the index, and the map
     * is filled only for indexes 0 to 2. Any other index sends "video_direction" with an empty map
     * and leaves the label unchanged.
     */
    public final void applyOrientation(@NotNull Context context, int i) {
        AppPreferences.INSTANCE.setOrientation(context, i);
        HashMap hashMap = new HashMap();
        if (i == 0) {
            this.orientationText.setValue("自动");
            hashMap.put("orientation", "auto");
        } else if (i == 1) {
            this.orientationText.setValue("竖屏");
            hashMap.put("orientation", "vertical");
        } else if (i == 2) {
            this.orientationText.setValue("横屏");
            hashMap.put("orientation", "horizontal");
        }
        UMPostUtils.INSTANCE.onEventMap(context, "video_direction", hashMap);
    }

    /**
     * Any integer is accepted; the label is the number followed by a unit suffix. For example, i =
     * 5 sets "5" plus the suffix and sends "countdown_status" with {"time": "5"}.
     */
    public final void applyCountdown(@NotNull Context context, int i) {
        AppPreferences.INSTANCE.setCountdown(context, i);
        this.countdownText.setValue(i + "秒");
        Map hashMap = new HashMap();
        hashMap.put("time", String.valueOf(i));
        UMPostUtils.INSTANCE.onEventMap(context, "countdown_status", hashMap);
    }

    /**
     * Indexes 0 to 2 each select one sound-source label, and the index is reported as a string
     * under "switch".
     */
    public final void applySoundSource(@NotNull Context context, int i) {
        AppPreferences.INSTANCE.setSoundSwitch(context, i);
        if (i == 0) {
            this.soundText.setValue("麦克风");
        } else if (i == 1) {
            this.soundText.setValue("内部声音");
        } else if (i == 2) {
            this.soundText.setValue("静音");
        }
        CharSequence valueOf = String.valueOf(i);
        HashMap hashMap = new HashMap();
        hashMap.put("switch", valueOf);
        UMPostUtils.INSTANCE.onEventMap(context, "sound_status", hashMap);
    }

    /**
     * The label is derived from the value read back out of AppPreferences after saving, not from
     * i. Values 1 to 5 map to 500M, 1G, 1.5G, 2G and 3G, and any other value, including 0, gets
     * the no-split label.
     */
    public final void applySplitBySize(@NotNull Context context, int i) {
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        appPreferences.setSubsection(context, i);
        Map hashMap = new HashMap();
        int subsection = appPreferences.getSubsection(context);
        if (subsection == 1) {
            this.splitText.setValue("500M");
        } else if (subsection != 2) {
            if (subsection != 3) {
                if (subsection != 4) {
                    if (subsection != 5) {
                        this.splitText.setValue("不分段");
                    } else {
                        this.splitText.setValue("3G");
                    }
                } else {
                    this.splitText.setValue("2G");
                }
            } else {
                this.splitText.setValue("1.5G");
            }
        } else {
            this.splitText.setValue("1G");
        }
        // Every branch above sets a label, so the null check holds. The event carries the label
        // text rather than the index: for example, a stored 3 sends {"subsection": "1.5G"}.
        Object value = this.splitText.getValue();
        Objects.requireNonNull(value);
        hashMap.put("subsection", value);
        UMPostUtils.INSTANCE.onEventMap(context, "split_status", hashMap);
    }

    /**
     * The stored value is read back and mapped as follows: 0 means no split and 1 gives the
     * 30-minute label. Every other value gives the one-hour label, so 2 and 7 both show one hour.
     * The event again reports the label text.
     */
    public final void applySplitByTime(@NotNull Context context, int i) {
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        appPreferences.setSubsectionTime(context, i);
        Map hashMap = new HashMap();
        int subsectionTime = appPreferences.getSubsectionTime(context);
        if (subsectionTime == 0) {
            this.splitText.setValue("不分段");
        } else if (subsectionTime != 1) {
            this.splitText.setValue("1小时");
        } else {
            this.splitText.setValue("30分钟");
        }
        Object value = this.splitText.getValue();
        Objects.requireNonNull(value);
        hashMap.put("subsection", value);
        UMPostUtils.INSTANCE.onEventMap(context, "split_status", hashMap);
    }
}
