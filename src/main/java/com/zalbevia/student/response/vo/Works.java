/*
 * Declares a public class with no fields or methods.
 */
package com.zalbevia.student.response.vo;

public class Works {

}
