package norrator.hello.library.holder;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.miaozhang.commonlib.utils.AppContextUtils;

/**
 * 描述：ToastUtils 持有类
 */
public class ToastHolder {

    public static void showToast(Context context, String msg) {
        // On a non-main thread a Looper is prepared before the toast is made, and the thread
        // enters Looper.loop after showing it.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Looper.prepare();
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Looper.loop();
        }
    }

    public static void showToast(String msg) {
        showToast(AppContextUtils.getContext(), msg);
    }

}
