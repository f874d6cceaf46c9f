package com.dalnolin.mediakit.paint;

import android.graphics.Paint;
import android.graphics.Path;

/** One finished stroke: its path and its own copy of the paint it was drawn with. */
public final class PaintStroke {
    private final Path path;
    private final Paint paint;

    public PaintStroke(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }
}
