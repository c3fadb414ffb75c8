/*
 * Holds a list of selection ids, as used by an answer's selection data.
 */
package com.zalbevia.student.response.vo;

import java.util.List;

public class SelectionData {
	
	public List<String> selectionIds;
}
