/*
 * Writes text to a file and reads text back. save places the file under knapp/cet4/audio, on
 * external storage when it is mounted and otherwise under the device data directory, creating each
 * folder as needed. read instead opens a .txt file from the app's private files area through the
 * stored Context, so the two methods do not share a location.
 */
package com.telnonix.english.cet4.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class FileService {
    /**
     * Used only by read, to open files in the app's private storage.
     */
    private Context context;
    public FileService(Context context){
        this.context = context;
    }
    public static final String TAG = "FileService";

    public void save(String fileName,String content) throws Exception{
        File targetFile;
        String savePath;
        // Both branches build the same knapp/cet4/audio chain and differ only in the base
        // directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){    // 判断SD卡是否已挂载
            String path = Environment.getExternalStorageDirectory().toString();
            savePath = path+"/knapp";
            File rootPath = new File(savePath);
            if(!rootPath.exists()){
                rootPath.mkdir();
            }
            String subRootPath = rootPath.toString()+"/cet4";
            File subPath = new File(subRootPath);
            if(!subPath.exists()){
                subPath.mkdir();
            }
            String audioPath = subPath+"/audio";
            File audioFolder = new File(audioPath);
            if(!audioFolder.exists()){
                audioFolder.mkdir();
            }
            // The file name is used as given, with no extension added.
            savePath = audioPath + "/"+fileName;
            targetFile = new File(savePath);
        }else {  // 若SD卡未挂载,将存储到机身存储区
            String path = Environment.getDataDirectory().toString();
            savePath = path+"/knapp";
            File rootPath = new File(savePath);
            if(!rootPath.exists()){
                rootPath.mkdir();
            }
            String subRootPath = rootPath.toString()+"/cet4";
            File subPath = new File(subRootPath);
            if(!subPath.exists()){
                subPath.mkdir();
            }
            String audioPath = subPath+"/audio";
            File audioFolder = new File(audioPath);
            if(!audioFolder.exists()){
                audioFolder.mkdir();
            }
            savePath = audioPath + "/"+fileName;
            targetFile = new File(savePath);
        }
        // The three folders above usually exist by now, but a name with a slash, such as
        // "a/b.mp3", needs the extra audio/a parent.
        if (!targetFile.getParentFile().exists())
            targetFile.getParentFile().mkdirs();
        PrintStream outputStream = null;

        try {
            outputStream = new PrintStream(new FileOutputStream(targetFile));

            // println adds a line separator after the content, and PrintStream reports write
            // errors through checkError rather than by throwing.
            outputStream.println(content);
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public String read(String fileName)throws Exception{
        // "unit1" becomes "unit1.txt", while "unit1.txt" is left unchanged.
        if(!fileName.endsWith(".txt")) fileName = fileName+".txt";
        FileInputStream inputStream = context.openFileInput(fileName);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1){
            byteArrayOutputStream.write(buffer,0,len);
        }
        inputStream.close();
        byteArrayOutputStream.close();
        // The collected bytes are decoded with the platform default charset.
        return byteArrayOutputStream.toString();
    }

}
