/*
 * Plain mutable holder filled through its setters; unlike the other data classes, it is neither an
 * ORMLite entity nor Serializable.
 */
package com.seltatro.qianjiang.dataclass;

/**
 * One local video: its MediaStore _ID, display name and file path.
 */
public class VideoInfo {
    /**
     * The MediaStore row id, 0 until it is set.
     */
    private int id;
    private String displayName;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
