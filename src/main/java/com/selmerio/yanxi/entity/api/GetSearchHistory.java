/*
 * Keeps the search history as one Java-serialized SearchHistoryVo, stored in a file named
 * SearchHistoryVo in a Serializable folder under the app's files directory. getInstance builds one
 * shared instance, and its constructor creates that folder. getSearchHistory reads the object back
 * or falls back to a fresh one, and setSearchHistory overwrites the file. putHistory only changes
 * the object in memory, so its result must be passed to setSearchHistory for the change to reach
 * the file.
 */
package com.selmerio.yanxi.entity.api;

import android.content.Context;

import com.selmerio.yanxi.entity.SearchHistoryVo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class GetSearchHistory {

    public static String Search_History="SearchHistoryVo";
    private static GetSearchHistory instance;
    private String path;
    /**
     * Upper bound on the number of entries putHistory keeps.
     */
    private static int size=12;

    /**
     * The first call's context fixes the storage path; contexts passed on later calls are ignored.
     */
    public static GetSearchHistory getInstance(Context context){
        if (instance == null) {
            instance = new GetSearchHistory(context);
        }
        return instance;
    }

    public GetSearchHistory(Context context){
        path= context.getFilesDir().toString()+"/Serializable";
        File filePath = new File(path);
        if(!filePath.exists() && !filePath.isDirectory()){
            filePath.mkdir();
        }
    }

    /**
     * 返回SearchHistoryVo类
     */
    public SearchHistoryVo getSearchHistory() {
        SearchHistoryVo searchHistoryVo;
        ObjectInputStream ois = null;
        FileInputStream fis = null;

        File f =new File(path,Search_History);
        // A missing file means no history has been saved yet; it yields an empty SearchHistoryVo
        // rather than null.
        if(f.exists()) {
            try {
                fis = new FileInputStream(f);
                ois = new ObjectInputStream(fis);
                searchHistoryVo = (SearchHistoryVo) ois.readObject();
            } catch (Exception e) {
                searchHistoryVo = new SearchHistoryVo();
                e.printStackTrace();
            } finally {
                try {
                    if (ois != null)
                        ois.close();
                    if (fis != null)
                        fis.close();
                } catch (Exception e) {
                    searchHistoryVo = new SearchHistoryVo();
                    e.printStackTrace();
                }
            }
        }else{
            searchHistoryVo=new SearchHistoryVo();
        }
        return searchHistoryVo;
    }

    /**
     * 存储SearchHistoryVo类
     */
    public void setSearchHistory(SearchHistoryVo searchHistoryVo){
        ObjectOutputStream oos = null;
        FileOutputStream fos =null;

        // A null argument is ignored and the existing file is left untouched.
        if(searchHistoryVo != null) {
            File f =new File(path,Search_History);
            try {
                // FileOutputStream truncates the old file, so each save replaces the whole history
                // rather than appending.
                fos = new FileOutputStream(f);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(searchHistoryVo);
                oos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (oos != null)
                        oos.close();
                    if (oos != null)
                        fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把搜索词移到历史记录最前面，去掉重复项并限制条数
     */
    public static SearchHistoryVo putHistory(SearchHistoryVo vo, String name){
        // Works with size 12. For example, history [a, b, c] with name b becomes [b, a, c]. A full
        // list of 12 given a new name puts it first and drops the last, oldest item. Only the
        // first equal entry is removed. position is written back unchanged.
        int position=vo.getPosition();
        ArrayList<String> history=vo.getHistory();
        for(int i=0;i<history.size();i++){
            if(history.get(i).equals(name)){
                history.remove(i);
                break;
            }
        }
        history.add(0,name);
        while(history.size()>size){
            history.remove(history.size()-1);
        }
        vo.setPosition(position);
        vo.setHistory(history);
        return vo;
    }
}
