package com.dalnolin.mediakit.rom;

public abstract class FileUtils {
}
