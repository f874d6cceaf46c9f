/*
 * Chains several GL filters into one rendering pipeline. The filters come either from a given list
 * or from a GlFilterConfig whose filter types are turned into concrete magic, transition and crop
 * filters. setup() orders the filters with every transition filter first, sets each one up, and
 * pairs every entry except the last with an offscreen GlFramebuffer; setFrameSize() then sizes
 * those framebuffers, so the calls must run as setup, setFrameSize, draw, and finally release. On
 * a normal frame the non-transition entries run in turn, each reading the texture the previous one
 * rendered, and the last entry writes to the target or the default framebuffer. While an attached
 * OnDrawListener reports a transition in progress, draw hands the first transition filter to the
 * listener and renders only that filter.
 */
package com.dalnolin.mediakit.render.filter;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.Pair;
import android.util.Size;

import com.dalnolin.mediakit.render.editor.GlCropFilter;
import com.dalnolin.mediakit.render.gl.GlFramebuffer;
import com.dalnolin.mediakit.render.magic.GlAirFilter;
import com.dalnolin.mediakit.render.magic.GlAntiqueFilter;
import com.dalnolin.mediakit.render.magic.GlCalmFilter;
import com.dalnolin.mediakit.render.magic.GlCoolFilter;
import com.dalnolin.mediakit.render.magic.GlCrayonFilter;
import com.dalnolin.mediakit.render.magic.GlEmotionFilter;
import com.dalnolin.mediakit.render.magic.GlEvergreenFilter;
import com.dalnolin.mediakit.render.magic.GlFairyFilter;
import com.dalnolin.mediakit.render.magic.GlFragrantFilter;
import com.dalnolin.mediakit.render.magic.GlIdealFilter;
import com.dalnolin.mediakit.render.magic.GlInkwellFilter;
import com.dalnolin.mediakit.render.magic.GlLatteFilter;
import com.dalnolin.mediakit.render.magic.GlNostalgiaFilter;
import com.dalnolin.mediakit.render.magic.GlPhotographFilter;
import com.dalnolin.mediakit.render.magic.GlPixarFilter;
import com.dalnolin.mediakit.render.magic.GlRecordsFilter;
import com.dalnolin.mediakit.render.magic.GlRomanceFilter;
import com.dalnolin.mediakit.render.magic.GlSakuraFilter;
import com.dalnolin.mediakit.render.magic.GlSketchFilter;
import com.dalnolin.mediakit.render.magic.GlSunnyFilter;
import com.dalnolin.mediakit.render.magic.GlSunriseFilter;
import com.dalnolin.mediakit.render.magic.GlSunsetFilter;
import com.dalnolin.mediakit.render.magic.GlSweetsFilter;
import com.dalnolin.mediakit.render.magic.GlTenderFilter;
import com.dalnolin.mediakit.render.magic.GlVibrantFilter;
import com.dalnolin.mediakit.render.magic.GlWarmFilter;
import com.dalnolin.mediakit.render.magic.GlWhiteningFilter;
import com.dalnolin.mediakit.render.transition.GlBounceFilter;
import com.dalnolin.mediakit.render.transition.GlBufferflyWaveFilter;
import com.dalnolin.mediakit.render.transition.GlCircleOpenFilter;
import com.dalnolin.mediakit.render.transition.GlColorDistanceFilter;
import com.dalnolin.mediakit.render.transition.GlColorPhaseFilter;
import com.dalnolin.mediakit.render.transition.GlCrossWrapFilter;
import com.dalnolin.mediakit.render.transition.GlCrossZoomFilter;
import com.dalnolin.mediakit.render.transition.GlCubeFilter;
import com.dalnolin.mediakit.render.transition.GlDirectionFilter;
import com.dalnolin.mediakit.render.transition.GlDirectionWrapFilter;
import com.dalnolin.mediakit.render.transition.GlDreamyFilter;
import com.dalnolin.mediakit.render.transition.GlDreamyZoomFilter;
import com.dalnolin.mediakit.render.transition.GlFadeColorFilter;
import com.dalnolin.mediakit.render.transition.GlFlueyeFilter;
import com.dalnolin.mediakit.render.transition.GlGlitchMemoriesFilter;
import com.dalnolin.mediakit.render.transition.GlInvertedPageCurlFilter;
import com.dalnolin.mediakit.render.transition.GlLinearBlurFilter;
import com.dalnolin.mediakit.render.transition.GlMosaicFilter;
import com.dalnolin.mediakit.render.transition.GlPerlinFilter;
import com.dalnolin.mediakit.render.transition.GlPixelizeFilter;
import com.dalnolin.mediakit.render.transition.GlRadialFilter;
import com.dalnolin.mediakit.render.transition.GlRippleFilter;
import com.dalnolin.mediakit.render.transition.GlSimpleZoomFilter;
import com.dalnolin.mediakit.render.transition.GlSqueezeFilter;
import com.dalnolin.mediakit.render.transition.GlSteraoViewerFilter;
import com.dalnolin.mediakit.render.transition.GlSwapFilter;
import com.dalnolin.mediakit.render.transition.GlTransitionFilter;
import com.dalnolin.mediakit.render.transition.GlWaterDropFilter;
import com.dalnolin.mediakit.render.transition.GlWindowSliceFilter;
import com.dalnolin.mediakit.render.transition.GlWipeRightFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Pass through the group滤镜转换组
 */
public class GlFilterGroup extends GlFilter {
    /**
     * Filters as supplied to or built by a constructor, in their given order. setup() reads this
     * to build list, and the lookup methods scan it, so they also see filters that setup has not
     * yet run on.
     */
    private final Collection<GlFilter> filters;
    /**
     * Render chain built by setup(): transition filters first, then the rest in the order of
     * filters. Each is paired with the framebuffer it renders into, or with null for the final
     * entry, which renders to the draw target. Only release() clears this list, so calling setup()
     * twice without release() in between appends a second copy of every entry.
     */
    private final ArrayList<Pair<GlFilter, GlFramebuffer>> list = new ArrayList<>();

    /**
     * Wraps the varargs array as a fixed-size list view; the order given is the chain order for
     * the non-transition filters.
     */
    public GlFilterGroup(GlFilter... filters) {
        this(Arrays.asList(filters));
    }

    /**
     * Keeps the caller's collection itself rather than a copy, so changes made to it before
     * setup() change which filters get chained; a null collection makes setup() add nothing to
     * list.
     */
    public GlFilterGroup(Collection<GlFilter> filters) {
        this.filters = filters;
    }

    /**
     * Builds the chain from a config: each map key becomes at most one filter, and the map values
     * only matter for the crop type.
     */
    public GlFilterGroup(Resources resources, GlFilterConfig config) {
        ArrayList<GlFilter> filters = new ArrayList<>();
        // The order in which this map's key set iterates is the order filters are added, and so
        // the chain order of the non-transition filters.
        Map<GlFilterType, GlFilterParameter> configs = config.getConfigs();
        Set<GlFilterType> types = configs.keySet();
        for (GlFilterType type : types) {
            switch (type) {
                // Every magic and transition case builds one filter from resources only; keys are
                // unique, so each such type appears at most once in the result.
                case MAGIC_SAKURA: {
                    filters.add(new GlSakuraFilter(resources));
                }
                break;
                case MAGIC_AIR: {
                    filters.add(new GlAirFilter(resources));
                }
                break;
                case MAGIC_CALM: {
                    filters.add(new GlCalmFilter(resources));
                }
                break;
                case MAGIC_LATTE: {
                    filters.add(new GlLatteFilter(resources));
                }
                break;
                case MAGIC_IDEAL: {
                    filters.add(new GlIdealFilter(resources));
                }
                break;
                case MAGIC_ANTIQUE: {
                    filters.add(new GlAntiqueFilter(resources));
                }
                break;
                case MAGIC_RECORDS: {
                    filters.add(new GlRecordsFilter(resources));
                }
                break;
                case MAGIC_PHOTOGRAPH: {
                    filters.add(new GlPhotographFilter(resources));
                }
                break;
                case MAGIC_ROMANCE: {
                    filters.add(new GlRomanceFilter(resources));
                }
                break;
                case MAGIC_WHITENING: {
                    filters.add(new GlWhiteningFilter(resources));
                }
                break;
                case MAGIC_SUNSET: {
                    filters.add(new GlSunsetFilter(resources));
                }
                break;
                case MAGIC_SUNRAISE: {
                    filters.add(new GlSunriseFilter(resources));
                }
                break;
                case MAGIC_NOSTALGIA: {
                    filters.add(new GlNostalgiaFilter(resources));
                }
                break;
                case MAGIC_PIXAR: {
                    filters.add(new GlPixarFilter(resources));
                }
                break;
                case MAGIC_EMOTION: {
                    filters.add(new GlEmotionFilter(resources));
                }
                break;
                case MAGIC_TENDER: {
                    filters.add(new GlTenderFilter(resources));
                }
                break;
                case MAGIC_COOL: {
                    filters.add(new GlCoolFilter(resources));
                }
                break;
                case MAGIC_EVERGREEN: {
                    filters.add(new GlEvergreenFilter(resources));
                }
                break;
                case MAGIC_SUNNY: {
                    filters.add(new GlSunnyFilter(resources));
                }
                break;
                case MAGIC_INKWELL: {
                    filters.add(new GlInkwellFilter(resources));
                }
                break;
                case MAGIC_SKETCH: {
                    filters.add(new GlSketchFilter(resources));
                }
                break;
                case MAGIC_CRAYON: {
                    filters.add(new GlCrayonFilter(resources));
                }
                break;
                case MAGIC_WARM: {
                    filters.add(new GlWarmFilter(resources));
                }
                break;
                case MAGIC_FRAGRANT: {
                    filters.add(new GlFragrantFilter(resources));
                }
                break;
                case MAGIC_VIBRANT: {
                    filters.add(new GlVibrantFilter(resources));
                }
                break;
                case MAGIC_FAIRY: {
                    filters.add(new GlFairyFilter(resources));
                }
                break;
                case MAGIC_SWEETS: {
                    filters.add(new GlSweetsFilter(resources));
                }
                break;
                case TRANSITION_BOUNCE: {
                    filters.add(new GlBounceFilter(resources));
                }
                break;
                case TRANSITION_BUFFERFLY_WAVE: {
                    filters.add(new GlBufferflyWaveFilter(resources));
                }
                break;
                case TRANSITION_CIRCLE_OPEN: {
                    filters.add(new GlCircleOpenFilter(resources));
                }
                break;
                case TRANSITION_COLOR_PHASE: {
                    filters.add(new GlColorPhaseFilter(resources));
                }
                break;
                case TRANSITION_COLOR_DISTANCE: {
                    filters.add(new GlColorDistanceFilter(resources));
                }
                break;
                case TRANSITION_CROSS_WRAP: {
                    filters.add(new GlCrossWrapFilter(resources));
                }
                break;
                case TRANSITION_CROSS_ZOOM: {
                    filters.add(new GlCrossZoomFilter(resources));
                }
                break;
                case TRANSITION_CUBE: {
                    filters.add(new GlCubeFilter(resources));
                }
                break;
                case TRANSITION_DIRECTION: {
                    filters.add(new GlDirectionFilter(resources));
                }
                break;
                case TRANSITION_DIRECTION_WRAP: {
                    filters.add(new GlDirectionWrapFilter(resources));
                }
                break;
                case TRANSITION_DREAMY: {
                    filters.add(new GlDreamyFilter(resources));
                }
                break;
                case TRANSITION_DREAMY_ZOOM: {
                    filters.add(new GlDreamyZoomFilter(resources));
                }
                break;
                case TRANSITION_FADE_COLOR: {
                    filters.add(new GlFadeColorFilter(resources));
                }
                break;
                case TRANSITION_FLUEYE: {
                    filters.add(new GlFlueyeFilter(resources));
                }
                break;
                case TRANSITION_GLITCH_MEMORIES: {
                    filters.add(new GlGlitchMemoriesFilter(resources));
                }
                break;
                case TRANSITION_INVERTED_PAGE_CURL: {
                    filters.add(new GlInvertedPageCurlFilter(resources));
                }
                break;
                case TRANSITION_LINEAR_BLUE: {
                    filters.add(new GlLinearBlurFilter(resources));
                }
                break;
                case TRANSITION_MOSAIC: {
                    filters.add(new GlMosaicFilter(resources));
                }
                break;
                case TRANSITION_PERLIN: {
                    filters.add(new GlPerlinFilter(resources));
                }
                break;
                case TRANSITION_PIXELIZE: {
                    filters.add(new GlPixelizeFilter(resources));
                }
                break;
                case TRANSITION_RADIAL: {
                    filters.add(new GlRadialFilter(resources));
                }
                break;
                case TRANSITION_RIPPLE: {
                    filters.add(new GlRippleFilter(resources));
                }
                break;
                case TRANSITION_SIMPLE_ZOOM: {
                    filters.add(new GlSimpleZoomFilter(resources));
                }
                break;
                case TRANSITION_SQUEEZE: {
                    filters.add(new GlSqueezeFilter(resources));
                }
                break;
                case TRANSITION_STERAO_VIEWER: {
                    filters.add(new GlSteraoViewerFilter(resources));
                }
                break;
                case TRANSITION_SWAP: {
                    filters.add(new GlSwapFilter(resources));
                }
                break;
                case TRANSITION_WATER_DROP: {
                    filters.add(new GlWaterDropFilter(resources));
                }
                break;
                case TRANSITION_WINDOW_SLICE: {
                    filters.add(new GlWindowSliceFilter(resources));
                }
                break;
                case TRANSITION_WIPE_RIGHT: {
                    filters.add(new GlWipeRightFilter(resources));
                }
                break;
                case EDITOR_CROP: {
                    // The value stored for EDITOR_CROP must be a GlFilterCropParameter or this
                    // cast throws ClassCastException, and a null value fails on getX with
                    // NullPointerException; x, y, width and height go straight into the crop
                    // filter.
                    GlFilterParameter.GlFilterCropParameter parameter = (GlFilterParameter.GlFilterCropParameter) configs.get(type);
                    filters.add(new GlCropFilter(
                            parameter.getX(),
                            parameter.getY(),
                            parameter.getWidth(),
                            parameter.getHeight()
                    ));
                }
                break;
                // These editor types add no GL pass here; a config holding only them ends up with
                // the single plain GlFilter added below.
                case EDITOR_CLIP:
                case EDITOR_COMPRESS:
                case EDITOR_ROTATE:
                case EDITOR_FITMODE:
                case EDITOR_FLIP_VERTICAL:
                case EDITOR_FLIP_HORIZONTAL:
                case EDITOR_TIMESCALE:
                case EDITOR_MUTE:
                case EDITOR_PITCH_CHANGE:
                case EDITOR_CANVAS:
                case EDITOR_BACKGROUND:
                case EDITOR_DECORATION:
                case EDITOR_MOSAIC:
                case EDITOR_MUSIC:
                case EDITOR_VIDEO:
                case EDITOR_TEXT:
                case EDITOR_COLOR:
                case EDITOR_TRANSFORM: {
                    // 编辑参数，什么都不做
                }
                break;
                // Any type without its own case still takes a slot in the chain, as a plain
                // GlFilter that getFilterType later reports as UNKNOWN.
                default:
                    filters.add(new GlFilter());
                    break;
            }
        }
        // Guarantees at least one filter, so setup() always creates a final entry that draws to
        // the target, even for an empty config or one with only editor types.
        if (filters.isEmpty()) filters.add(new GlFilter());
        this.filters = filters;
    }

    /**
     * Decides by enum position, not by class: compareTo on an enum compares declaration order, so
     * a type counts as a transition when it is declared anywhere from TRANSITION_BOUNCE through
     * TRANSITION_WIPE_RIGHT. A new transition type must be declared inside that span and mapped in
     * getFilterType, or this returns false for it; an empty collection also gives false.
     */
    public boolean containTransition() {
        for (GlFilter filter : filters) {
            GlFilterType filterType = getFilterType(filter);
            if (filterType.compareTo(GlFilterType.TRANSITION_BOUNCE) >= 0
                    && filterType.compareTo(GlFilterType.TRANSITION_WIPE_RIGHT) <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same declaration-order test as containTransition, over the span MAGIC_SAKURA through
     * MAGIC_SWEETS; it returns on the first filter found in that span.
     */
    public boolean containMagic() {
        for (GlFilter filter : filters) {
            GlFilterType filterType = getFilterType(filter);
            if (filterType.compareTo(GlFilterType.MAGIC_SAKURA) >= 0
                    && filterType.compareTo(GlFilterType.MAGIC_SWEETS) <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first filter, in the order of filters, whose mapped type equals type, or null if
     * none matches. Every unrecognised filter maps to UNKNOWN, so asking for UNKNOWN returns the
     * first such filter, for example the plain GlFilter the config constructor adds.
     */
    public GlFilter getFilter(GlFilterType type) {
        for (GlFilter filter : filters) {
            if (getFilterType(filter).equals(type))
                return filter;
        }
        return null;
    }

    /**
     * Maps a filter back to its config type by testing concrete classes one after another; the
     * first instanceof that matches wins, so if one listed class extended another, its place in
     * this sequence would decide the result. Any other class, including plain GlFilter and a bare
     * GlTransitionFilter, gives UNKNOWN, as does null. Keep this in step with the config
     * constructor's switch so types round-trip.
     */
    public GlFilterType getFilterType(GlFilter filter) {
        if (filter instanceof GlSakuraFilter) {
            return GlFilterType.MAGIC_SAKURA;
        }
        if (filter instanceof GlAirFilter) {
            return GlFilterType.MAGIC_AIR;
        }
        if (filter instanceof GlCalmFilter) {
            return GlFilterType.MAGIC_CALM;
        }
        if (filter instanceof GlLatteFilter) {
            return GlFilterType.MAGIC_LATTE;
        }
        if (filter instanceof GlIdealFilter) {
            return GlFilterType.MAGIC_IDEAL;
        }
        if (filter instanceof GlAntiqueFilter) {
            return GlFilterType.MAGIC_ANTIQUE;
        }
        if (filter instanceof GlRecordsFilter) {
            return GlFilterType.MAGIC_RECORDS;
        }
        if (filter instanceof GlPhotographFilter) {
            return GlFilterType.MAGIC_PHOTOGRAPH;
        }
        if (filter instanceof GlRomanceFilter) {
            return GlFilterType.MAGIC_ROMANCE;
        }
        if (filter instanceof GlWhiteningFilter) {
            return GlFilterType.MAGIC_WHITENING;
        }
        if (filter instanceof GlSunsetFilter) {
            return GlFilterType.MAGIC_SUNSET;
        }
        if (filter instanceof GlSunriseFilter) {
            return GlFilterType.MAGIC_SUNRAISE;
        }
        if (filter instanceof GlNostalgiaFilter) {
            return GlFilterType.MAGIC_NOSTALGIA;
        }
        if (filter instanceof GlPixarFilter) {
            return GlFilterType.MAGIC_PIXAR;
        }
        if (filter instanceof GlEmotionFilter) {
            return GlFilterType.MAGIC_EMOTION;
        }
        if (filter instanceof GlTenderFilter) {
            return GlFilterType.MAGIC_TENDER;
        }
        if (filter instanceof GlCoolFilter) {
            return GlFilterType.MAGIC_COOL;
        }
        if (filter instanceof GlEvergreenFilter) {
            return GlFilterType.MAGIC_EVERGREEN;
        }
        if (filter instanceof GlSunnyFilter) {
            return GlFilterType.MAGIC_SUNNY;
        }
        if (filter instanceof GlInkwellFilter) {
            return GlFilterType.MAGIC_INKWELL;
        }
        if (filter instanceof GlSketchFilter) {
            return GlFilterType.MAGIC_SKETCH;
        }
        if (filter instanceof GlCrayonFilter) {
            return GlFilterType.MAGIC_CRAYON;
        }
        if (filter instanceof GlWarmFilter) {
            return GlFilterType.MAGIC_WARM;
        }
        if (filter instanceof GlFragrantFilter) {
            return GlFilterType.MAGIC_FRAGRANT;
        }
        if (filter instanceof GlVibrantFilter) {
            return GlFilterType.MAGIC_VIBRANT;
        }
        if (filter instanceof GlFairyFilter) {
            return GlFilterType.MAGIC_FAIRY;
        }
        if (filter instanceof GlSweetsFilter) {
            return GlFilterType.MAGIC_SWEETS;
        }
        if (filter instanceof GlBounceFilter) {
            return GlFilterType.TRANSITION_BOUNCE;
        }
        if (filter instanceof GlBufferflyWaveFilter) {
            return GlFilterType.TRANSITION_BUFFERFLY_WAVE;
        }
        if (filter instanceof GlCircleOpenFilter) {
            return GlFilterType.TRANSITION_CIRCLE_OPEN;
        }
        if (filter instanceof GlColorPhaseFilter) {
            return GlFilterType.TRANSITION_COLOR_PHASE;
        }
        if (filter instanceof GlColorDistanceFilter) {
            return GlFilterType.TRANSITION_COLOR_DISTANCE;
        }
        if (filter instanceof GlCrossWrapFilter) {
            return GlFilterType.TRANSITION_CROSS_WRAP;
        }
        if (filter instanceof GlCrossZoomFilter) {
            return GlFilterType.TRANSITION_CROSS_ZOOM;
        }
        if (filter instanceof GlCubeFilter) {
            return GlFilterType.TRANSITION_CUBE;
        }
        if (filter instanceof GlDirectionFilter) {
            return GlFilterType.TRANSITION_DIRECTION;
        }
        if (filter instanceof GlDirectionWrapFilter) {
            return GlFilterType.TRANSITION_DIRECTION_WRAP;
        }
        if (filter instanceof GlDreamyFilter) {
            return GlFilterType.TRANSITION_DREAMY;
        }
        if (filter instanceof GlDreamyZoomFilter) {
            return GlFilterType.TRANSITION_DREAMY_ZOOM;
        }
        if (filter instanceof GlFadeColorFilter) {
            return GlFilterType.TRANSITION_FADE_COLOR;
        }
        if (filter instanceof GlFlueyeFilter) {
            return GlFilterType.TRANSITION_FLUEYE;
        }
        if (filter instanceof GlGlitchMemoriesFilter) {
            return GlFilterType.TRANSITION_GLITCH_MEMORIES;
        }
        if (filter instanceof GlInvertedPageCurlFilter) {
            return GlFilterType.TRANSITION_INVERTED_PAGE_CURL;
        }
        if (filter instanceof GlLinearBlurFilter) {
            return GlFilterType.TRANSITION_LINEAR_BLUE;
        }
        if (filter instanceof GlMosaicFilter) {
            return GlFilterType.TRANSITION_MOSAIC;
        }
        if (filter instanceof GlPerlinFilter) {
            return GlFilterType.TRANSITION_PERLIN;
        }
        if (filter instanceof GlPixelizeFilter) {
            return GlFilterType.TRANSITION_PIXELIZE;
        }
        if (filter instanceof GlRadialFilter) {
            return GlFilterType.TRANSITION_RADIAL;
        }
        if (filter instanceof GlRippleFilter) {
            return GlFilterType.TRANSITION_RIPPLE;
        }
        if (filter instanceof GlSimpleZoomFilter) {
            return GlFilterType.TRANSITION_SIMPLE_ZOOM;
        }
        if (filter instanceof GlSqueezeFilter) {
            return GlFilterType.TRANSITION_SQUEEZE;
        }
        if (filter instanceof GlSteraoViewerFilter) {
            return GlFilterType.TRANSITION_STERAO_VIEWER;
        }
        if (filter instanceof GlSwapFilter) {
            return GlFilterType.TRANSITION_SWAP;
        }
        if (filter instanceof GlWaterDropFilter) {
            return GlFilterType.TRANSITION_WATER_DROP;
        }
        if (filter instanceof GlWindowSliceFilter) {
            return GlFilterType.TRANSITION_WINDOW_SLICE;
        }
        if (filter instanceof GlWipeRightFilter) {
            return GlFilterType.TRANSITION_WIPE_RIGHT;
        }
        // Crop is the only editor type the config constructor turns into a filter, so it is the
        // only editor type mapped back.
        if (filter instanceof GlCropFilter) {
            return GlFilterType.EDITOR_CROP;
        }
        return GlFilterType.UNKNOWN;
    }

    /**
     * Releases only what setup() put in list, meaning each filter and its framebuffer, then clears
     * list so a later setup() starts fresh. Filters that were never set up are left alone, and the
     * filters collection itself is kept.
     */
    @Override
    public void release() {
        for (Pair<GlFilter, GlFramebuffer> filter : list) {
            if (filter.first != null) filter.first.release();
            if (filter.second != null) filter.second.release();
        }
        list.clear();
        super.release();
    }

    /**
     * Forwards both sizes to every chained filter and sets up each intermediate framebuffer with
     * the frame width and height, not the layout size. It walks list, so it only reaches the chain
     * after setup(); called earlier, only the base filter gets the sizes.
     */
    @Override
    public void setFrameSize(Size frameSize, Size layoutSize) {
        super.setFrameSize(frameSize, layoutSize);
        for (Pair<GlFilter, GlFramebuffer> filter : list) {
            if (filter.first != null) filter.first.setFrameSize(frameSize, layoutSize);
            if (filter.second != null) filter.second.setup(frameSize.getWidth(), frameSize.getHeight());
        }
    }

    @Override
    public void draw(int texName, GlFramebuffer target) {
        // Transition mode: only the first transition entry in list is drawn. It reads the group's
        // input texture directly and writes to target, so no other pass runs in this frame. If
        // list holds no transition filter, the loop ends without drawing anything.
        if (listener != null && listener.isTransiting()) {
            for (Pair<GlFilter, GlFramebuffer> filter : list) {
                if (filter.first instanceof GlTransitionFilter) {
                    // A null target means rendering to framebuffer 0, the default on-screen
                    // framebuffer.
                    if (target != null) {
                        target.enable();
                    } else {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    }
                    // Clearing first means the transition is drawn over an empty buffer rather
                    // than over whatever the framebuffer last held.
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    // 转场混合过度
                    listener.doTransiting(filter.first);
                    // doTransiting runs before draw, so anything the listener changes on the
                    // filter takes effect in this frame's draw.
                    filter.first.draw(texName, target);
                    // Returning after one draw means any later transition entries are never drawn
                    // in this mode.
                    return;
                }
            }
        } else {
            for (Pair<GlFilter, GlFramebuffer> filter : list) {
                // In the normal path, transition entries are skipped whenever list has two or more
                // entries; a lone transition entry is still visited and handled below. Example:
                // filters Warm, Bounce, Crop give list Bounce+fb, Warm+fb, Crop+null; Bounce is
                // skipped, Warm renders the input into its framebuffer, and Crop reads that
                // texture and renders to target.
                if (filter.first instanceof GlTransitionFilter && list.size() >= 2) continue;
                // An entry with a framebuffer is an intermediate pass and renders into its own
                // framebuffer whatever target is, so the target is written only by the final
                // entry.
                if (filter.second != null) {
                    filter.second.enable();
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    filter.first.draw(texName, filter.second);
                    // 前一个 filter 输出的纹理对象给下一个 filter 用
                    texName = filter.second.getTexName();
                } else {
                    // Only the last entry lacks a framebuffer, so this branch writes the chain's
                    // final output, to target when one is given or else to the default
                    // framebuffer.
                    if (target != null) {
                        target.enable();
                    } else {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    }
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    // A transition reaches this branch only when it is the sole entry; the group's
                    // own base GlFilter draw is then used instead of the transition's draw.
                    if (filter.first instanceof GlTransitionFilter) {
                        super.draw(texName, target);
                    } else {
                        filter.first.draw(texName, target);
                    }
                }
            }
        }
    }

    /**
     * Set by setOnDrawListener; while it is null, draw never enters transition mode.
     */
    private OnDrawListener listener;

    /**
     * Builds list in two passes, so every transition filter comes before every other filter
     * whatever the constructor order. The counter i runs across both passes, and only the entry at
     * index filters.size() - 1, the last one added, gets no framebuffer; all others get a new
     * GlFramebuffer that setFrameSize later sizes.
     */
    @Override
    public void setup() {
        super.setup();
        if (filters != null) {
            int i = 0;
            for (GlFilter filter : filters) {
                if (filter instanceof GlTransitionFilter) {
                    filter.setup();
                    // Because transitions are added first, a transition misses out on a
                    // framebuffer only when every filter is a transition, so that the last
                    // transition is also the last entry overall.
                    list.add(Pair.create(filter, i < (filters.size() - 1) ? new GlFramebuffer() : null));
                    i++;
                }
            }
            for (GlFilter filter : filters) {
                // Second pass skips the transitions already added, keeping the other filters in
                // their original relative order.
                if (filter instanceof GlTransitionFilter) continue;
                filter.setup();
                list.add(Pair.create(filter, i < (filters.size() - 1) ? new GlFramebuffer() : null));
                i++;
            }
        }
    }

    /**
     * Passing null returns draw to the normal chained path on every frame.
     */
    public void setOnDrawListener(OnDrawListener listener) {
        this.listener = listener;
    }

    /**
     * Polled by draw once per frame: isTransiting picks the mode, and doTransiting receives the
     * transition filter just before it draws.
     */
    public interface OnDrawListener {
        boolean isTransiting();

        /**
         * Called only when isTransiting returned true and list holds a transition filter, and then
         * only for the first such filter.
         */
        void doTransiting(GlFilter filter);
    }
}
