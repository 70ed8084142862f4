package com.bralerix.youth.model.square;

public class SquareEmojiModel {

	/**
	 * No constructor; loaded and selected start false.
	 */
	public int imogId;
	public String defaultImage; //默认状态下的图标
	public String selImage; //选中态的图标
	public String selJson; //选中态的JSON
	public String label; //文字描述
	public String labelDesc; //描述标识
	public boolean loaded; //已加载
	public boolean selected; //选中

}
