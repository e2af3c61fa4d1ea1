/*
 * Records microblog labels as one comma-separated string in a private SharedPreferences file, with
 * the newest label at the end. Adding a label reads and splits the string, moves an existing equal
 * label to the end or appends a new one, then joins and commits the list. Reading splits the
 * string back into a list, and clearing wipes the file. Errors are caught and logged, and they
 * show up only as a false or null return.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvitor.adrnews.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MicroblogLabelHelper {
    /**
     * Used both as the key and as part of the file name, which keeps this history apart from the
     * search history file.
     */
    private static String NAME = "label";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.norvitor.adrnews.MicroblogLabelHistory." + NAME, Context.MODE_PRIVATE);
    }

    public static boolean clearLabels(Context context) {
        boolean res = false;

        try {
            SharedPreferences historySP = getPreferences(context);

            // Two commits are used: one empties the file and one puts the key back holding an
            // empty string.
            historySP.edit().clear().commit();
            historySP.edit().putString(NAME, "").commit();

            res = true;
        } catch (Exception e) {
            LogUtil.d(ArticleHistoryHelper.class, "clearHistory Failed!");
        }

        return res;
    }

    public static boolean setLabels(Context context, String str) {
        boolean res = false;

        try {
            SharedPreferences historySP = getPreferences(context);

            if (historySP.getString(NAME, "").equals(null) || historySP.getString(NAME, "").equals("")){
                historySP.edit().putString(NAME, "").commit();
            }
            String string = historySP.getString(NAME, "");
            String newString = new String();

            List<String> list = new ArrayList<String>();

            // An empty stored string would split into one blank entry, so it is skipped and the
            // list starts empty.
            if(!string.isEmpty()) {
                String strings[] = string.split(",");
                for(int i = 0; i < strings.length; i ++) {
                    list.add(strings[i]);
                }
            }

            // Example with "x,y" stored: adding "x" matches at index 0, so x is moved to the end,
            // giving "y,x". Adding "z" reaches the last index 1 with no match and is appended,
            // giving "x,y,z". An entry equal to str is never added twice.
            if (!list.isEmpty()) {
                for(int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(str)) {
                        list.remove(list.get(i));
                        list.add(str);
                        break;
                    }else if(i == list.size() - 1) {
                        list.add(str);
                        break;
                    }
                }
            } else {
                list.add(str);
            }

            for (String myStr : list) {
                newString = newString + myStr + ",";
            }
            // At least one label was joined, so a trailing comma exists and removing it leaves a
            // valid string.
            newString = newString.substring(0, newString.length() -1);


            historySP.edit().putString(NAME, newString).commit();
            res = true;
        } catch (Exception e) {
            LogUtil.d(ArticleHistoryHelper.class, "setHistory Failed!");
        }
        return res;
    }


    public static List<String> getLabels(Context context) {
        List<String> strList = null;

        try {
            SharedPreferences sp = getPreferences(context);
            String string = sp.getString(NAME,"");
            if(string.equals("")) {
                return new ArrayList<>();
            }

            // Labels are separated only by commas, so a label holding a comma is read back as two
            // labels.
            String[] labels = string.split(",");
            strList = new ArrayList<>();
            for(int i = 0; i < labels.length; i++) {
                strList.add(labels[i]);
            }
        } catch (Exception e){
            LogUtil.d(LoginHelper.class, "getloginMessage Failed!");
        }

        // An exception leaves this null, while an empty store returns an empty list earlier.
        return strList;
    }
}
