/*
 * Desktop entry point that opens the mdpi dimens.xml under the working directory's app/src/main
 * and passes it, with an empty map, to DimenXmlParse.buildDimen. It has to be run with the project
 * root as working directory, and of the four path constants only the mdpi one is read here.
 */
package com.meldarex.meijia.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DimenUtil {
    public static final String mdpiDimens="/res/values-mdpi/dimens.xml";
    public static final String hdpiDimens="/res/values-hdpi/dimens.xml";
    public static final String xhdpiDimens="/res/values-xhdpi/dimens.xml";
    public static final String xxhdpiDimens="/res/values-xxhdpi/dimens.xml";

    public static void main(String[] args) {
        DimenXmlParse dimenXmlParse = null;
        InputStream is=null;
        boolean isSaveSdcard=false;

        Map<String, String> map = new HashMap<String, String>();
        try {
            //读取当前工程目录
            String projectDir = System.getProperty("user.dir");
            //定位到app/src/main/目录
            projectDir = projectDir + "/app/src/main";
            System.out.println(projectDir);

            dimenXmlParse = new DimenXmlParse();

            String asua= projectDir + DimenUtil.mdpiDimens;
            File file = new File(asua);
            // When the file is missing the flag becomes true, but the FileInputStream below then
            // throws FileNotFoundException, which is printed, so buildDimen is reached only for an
            // existing file.
            if(file.exists()){
                isSaveSdcard=false;
                file.createNewFile();
            }else{
                isSaveSdcard=true;
            }
            is = new FileInputStream(asua);
            dimenXmlParse.buildDimen(is, isSaveSdcard, map);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
