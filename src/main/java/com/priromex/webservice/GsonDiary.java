package com.priromex.webservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 日记的Gson：只读写实体里标了@Expose的字段，日期用固定格式
 */
public class GsonDiary {

    public static Gson init() {
        // A new Gson on each call; fields without @Expose are skipped when reading and writing,
        // and Date fields use this pattern.
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    }
}
