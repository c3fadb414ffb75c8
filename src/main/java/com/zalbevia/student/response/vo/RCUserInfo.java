/*
 * Holds a user id, display name and portrait URL as strings.
 */
package com.zalbevia.student.response.vo;

public class RCUserInfo {

    public String userId;
    public String name;
    public String portraitUrl;
}
