/*
 * Immutable value that FaceConversionUtil creates when it builds the emoji pages and FaceAdapter
 * reads to pick each cell's image.
 */
package com.example.facedemo;

/**
 * 一个表情：图片资源和它在文字里的代码（如 "[微笑]"）
 */
public class ChatEmoji {
    /**
     * 表情图片的资源id；删除键是 R.id.face_del_icon，空格子是 0
     */
    private int id;
    /**
     * 表情代码，删除键和空格子为空
     */
    private String character;

    public ChatEmoji(int id, String character) {
        this.id = id;
        this.character = character;
    }

    public int getId() {
        return id;
    }

    public String getCharacter() {
        return character;
    }
}
