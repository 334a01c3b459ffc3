/*
 * Holds one folder that contains songs: its id, display name and full path.
 */
package com.alratix.yuiop.music.entity;


/**
 * Row of table FOLDER_INFO.
 */
public class FolderInfo {

    private Long id;
    private String folderName;
    /**
     * MusicUtils dedupes folders by this path and takes folderName from its last segment. The id
     * is left null there.
     */
    private String folderPath;

    public FolderInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

}
