package com.dalnolin.mediakit.course;

import android.view.View;

/**
 * Click callback of a course banner item (ViewItemCourseBannerLayoutBinding): the image and the
 * title both forward their clicks here.
 */
public interface CourseBannerCallback {
    void onClick(View view);
}
