/*
 * Holds an organization's profile: name and abbreviation, logo and homepage links, contact
 * numbers, address, status and creation time.
 */
package com.zalbevia.student.response.vo;

public class Organization {

    public int id;
    public String name;
    public String abbreviation;
    public String logoUrl;
    public String homepageUrl;
    public String info;
    public String mobile;
    public String address;
    public byte status;
    public long createTime;
    public String contactMobile;
}
