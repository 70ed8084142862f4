package com.netease.nim.uikit.custom.entity;

/**
 * 用户扩展信息（UserExtensionEntity）里的一个年级标签。没有代码读它的字段，这里不定义。
 */
public class GradeTypeModel {
}
