/*
 * Generates density-specific dimens.xml files from an mdpi one. buildDimen parses each dimen
 * element into the caller's map, then writeDimens writes one file per density with each numeric
 * value multiplied by that density's factor. The paths and factors are paired by array index, and
 * writing happens only after the whole input parses.
 */
package com.meldarex.meijia.utils;

import android.os.Environment;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 读取 mdpi 的 dimens.xml，按 1.5、2、3 倍生成 hdpi、xhdpi、xxhdpi 的 dimens.xml
 */
public class DimenXmlParse {

    /**
     * PATHS[i] is written with SCALES[i], so the two arrays must keep the same length and order.
     */
    private static final String[] PATHS = {DimenUtil.hdpiDimens, DimenUtil.xhdpiDimens, DimenUtil.xxhdpiDimens};
    private static final float[] SCALES = {1.5f, 2f, 3f};

    /**
     * @param is           mdpi 的 dimens.xml
     * @param isSaveSdcard 生成的文件保存到 SD 卡(否则保存到工程的 app/src/main 下)
     * @param map          读出的 name -> 值(如 "12dp")
     */
    public void buildDimen(InputStream is, boolean isSaveSdcard, Map<String, String> map) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
            NodeList list = doc.getElementsByTagName("dimen");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                // A duplicate name overwrites the earlier entry. Entries the caller already put in
                // the map are written out as well.
                map.put(e.getAttribute("name"), e.getTextContent().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse error nothing is written.
            return;
        }
        // Each PATHS entry is appended to this root with no separator added.
        String root = isSaveSdcard ? Environment.getExternalStorageDirectory().getPath()
                : System.getProperty("user.dir") + "/app/src/main";
        for (int i = 0; i < PATHS.length; i++) {
            writeDimens(new File(root + PATHS[i]), map, SCALES[i]);
        }
    }

    private void writeDimens(File file, Map<String, String> map, float scale) {
        // Creates the parent directory before opening the stream, because FileOutputStream fails
        // when the parent is missing.
        file.getParentFile().mkdirs();
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            // Elements are written in the map's iteration order, which for a HashMap is not the
            // input order.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                writer.write("    <dimen name=\"" + entry.getKey() + "\">" + scale(entry.getValue(), scale) + "</dimen>\n");
            }
            writer.write("</resources>\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * "12dp" 按倍数换算为 "18.0dp"；不是数字加单位的值原样返回
     */
    private String scale(String value, float scale) {
        int i = 0;
        // Collects the leading run of digits, dots and minus signs. For "12dp" at scale 1.5, the
        // prefix "12" gives 12 × 1.5 = 18.0, so the result is "18.0dp".
        while (i < value.length() && (Character.isDigit(value.charAt(i)) || value.charAt(i) == '.' || value.charAt(i) == '-')) {
            i++;
        }
        // A value that starts with anything else, such as "@dimen/x", is returned unchanged. A
        // prefix that is not a valid number, such as "-" alone, also falls back to the original
        // value.
        if (i == 0) {
            return value;
        }
        try {
            return Float.parseFloat(value.substring(0, i)) * scale + value.substring(i);
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
