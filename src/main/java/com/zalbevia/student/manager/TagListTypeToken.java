/*
 * Captures the generic type ArrayList<Integer> so JsonHelper can rebuild stored tag lists as
 * Integer elements through Gson.
 */
package com.zalbevia.student.manager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TagListTypeToken extends TypeToken<ArrayList<Integer>> {
    final TagSelectionStore owner;

    TagListTypeToken(TagSelectionStore store) {
        this.owner = store;
    }
}
