/*
 * ViewModel that holds a LifecycleOwner handed in after creation, so subclasses can observe
 * LiveData against it. The field stays null until setLifecycleOwner runs.
 */
package norrator.hello.library.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

/**
 * 描述：ViewModel 基类，持有界面的 LifecycleOwner，供子类观察数据源返回的 LiveData。
 * LViewModelProviders.of 取得实例时设置
 */
public class BaseViewModel extends ViewModel {

    protected LifecycleOwner lifecycleOwner;

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

}
