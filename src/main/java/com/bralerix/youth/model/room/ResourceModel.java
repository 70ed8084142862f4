package com.bralerix.youth.model.room;

/**
 * Effect resource. id names the effect as a string and num is how many.
 */
public class ResourceModel {
    /**
     * 资源编号
     * id : 特效id
     * num : 数量
     */

    private String id;
    private int num;

}
