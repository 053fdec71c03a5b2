package com.privinex.dg.gdlibrary.modle;

/** An uploaded file, as the page is told of it: its path, its size and the page's tag for it. */
public class UploadBackInfo {
    private final String filePath;
    private final String size;
    private final String tag;

    public UploadBackInfo(String filePath, String size, String tag) {
        this.filePath = filePath;
        this.size = size;
        this.tag = tag;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSize() {
        return size;
    }

    public String getTag() {
        return tag;
    }
}
