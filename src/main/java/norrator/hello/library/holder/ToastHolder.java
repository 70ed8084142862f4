package norrator.hello.library.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.miaozhang.commonlib.utils.AppContextUtils;

/**
 * 描述：ToastUtils 持有类
 */
public class ToastHolder {

    public static void showToast(Context context, String msg) {
        // On a non-main thread the toast is handed to the main thread, and the caller goes on.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, msg));
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        showToast(AppContextUtils.getContext(), msg);
    }

}
