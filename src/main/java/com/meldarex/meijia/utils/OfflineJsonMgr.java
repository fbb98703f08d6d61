/*
 * Caches JSON snapshots as files in the app's internal files directory and reads them back.
 * Readers take a class and parse the file either with fastjson or with JsonParser. Writers take
 * either a ready JSON string or an object that fastjson serializes.
 */
package com.meldarex.meijia.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.module.Bean.BeanBase;

import java.io.File;
import java.io.InputStream;

public class OfflineJsonMgr {
    private static OfflineJsonMgr sInstance = null;

    // 数据缓存的目录
    private String mDirPath = null;

    /**
     * The instance is created on the first call. Later calls ignore their context and reuse the
     * directory captured then.
     */
    public static OfflineJsonMgr getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OfflineJsonMgr(context);
        }
        return sInstance;
    }

    private OfflineJsonMgr(Context context) {
        mDirPath = context.getFilesDir().getAbsolutePath();
    }

    public Object getJsonObject(Class<?> clazz) {
        Object object = null;
        // The file is named after the class's simple name, so a save only pairs with this reader
        // when it uses that name.
        File file = FileUtils.createNewFile(mDirPath, clazz.getSimpleName());
        InputStream inputStream = FileUtils.getInputStreamFromFile(file);
        String jsonStr = FileUtils.getStringFromInputStream(inputStream);
        // A null read or a parse failure returns null.
        if (jsonStr != null) {
            try {
                object = JSON.parseObject(jsonStr, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public BeanBase getJsonBeanObject(Class<?> clazz, String filename) {
        BeanBase object = null;
        File file = FileUtils.createNewFile(mDirPath, filename);
        InputStream inputStream = FileUtils.getInputStreamFromFile(file);
        String jsonStr = FileUtils.getStringFromInputStream(inputStream);
        if (jsonStr != null) {
            try {
                // JsonParser receives the fully qualified class name, not the class object.
                object = JsonParser.parse(jsonStr, clazz.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public void saveJson(String jsonStr, String fileName) {
        // A null or empty string is not saved, so any existing file keeps its old content.
        if (jsonStr == null || jsonStr.length() < 1) {
            return;
        }

        File file = FileUtils.createNewFile(mDirPath, fileName);
        FileUtils.stringToFile(jsonStr, file);
    }

    public void saveBeanJson(Object obj, String filename) {
        if (obj != null) {
            String json = JSON.toJSONString(obj);
            File file = FileUtils.createNewFile(mDirPath, filename);
            FileUtils.stringToFile(json, file);
        }

    }
}
