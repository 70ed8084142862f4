/*
 * Public page of grouped dynamics with a hasMore flag, false by default.
 */
package com.bralerix.youth.model.person_center;

import java.util.List;

/**
 * 动态列表模型
 */

public class PersonDynamicListNewModel {

    public List<PersonDynamicModel> dynamicList;
    public boolean hasMore;
}
