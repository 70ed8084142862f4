/*
 * Tab list with a count of new posts from followed users and a red-dot flag.
 */
package com.bralerix.youth.model.square;

import java.util.List;

public class TabListModel {

	public int friendNewDynamicCount; //关注的新动态数量
	public boolean friendRed;

	public List<TabModel> tabList;

}
