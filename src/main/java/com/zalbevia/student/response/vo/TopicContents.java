/*
 * Wraps the ordered list of content items that make up a topic.
 */
package com.zalbevia.student.response.vo;

import java.util.ArrayList;

public class TopicContents {

    public ArrayList<TopicContent> contents;

}
