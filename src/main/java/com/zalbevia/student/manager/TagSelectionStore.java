/*
 * Persists the selected tag ids for each subject as a JSON list in the "com_tiantian_student"
 * store. The key is "TAG_SELECTED_" plus the subject id, so subject 3 uses "TAG_SELECTED_3".
 */
package com.zalbevia.student.manager;

import android.content.Context;

import com.zalbevia.util.JsonHelper;

import java.util.ArrayList;

public class TagSelectionStore {

    private static TagSelectionStore instance;
    private Context context;

    private TagSelectionStore(Context context) {
        this.context = context;
    }

    public static TagSelectionStore getInstance(Context context) {
        if (instance == null) {
            synchronized (TagSelectionStore.class) {
                if (instance == null) {
                    instance = new TagSelectionStore(context);
                }
            }
        }
        // The application context replaces the one passed to the constructor, so the singleton
        // does not keep the caller's own context.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void saveSelectedTags(int subjectId, ArrayList<Integer> tags) {
        String keyName = "TAG_SELECTED_" + subjectId;
        JsonHelper.put(context, "com_tiantian_student", keyName, tags);
    }

    public ArrayList<Integer> getSelectedTags(int subjectId) {
        String keyName = "TAG_SELECTED_" + subjectId;
        ArrayList<Integer> result = (ArrayList<Integer>) JsonHelper.getObject(context, "com_tiantian_student", keyName, new TagListTypeToken(this).getType());
        // A key with no stored value yields an empty list, so callers can iterate and add without
        // checking for null.
        if (result == null) result = new ArrayList<>();
        return result;
    }

}
