/*
 * Base for chat screens. onCreate sets the subclass layout, reads the peer account and session
 * customization from the intent, lets the subclass find its views, then creates the message
 * fragment and places it in the fragment's own container. A new intent re-reads those extras and
 * replaces the fragment unless the subclass allows reuse. Activity results are passed on to the
 * fragment. When the subclass opts in, the proximity sensor is watched while the screen is resumed
 * and switches audio between earpiece and speaker during voice playback.
 */
package com.bralerix.youth.nim.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;

/**
 * 聊天界面的基础：布局（getLayoutResId）里放着消息界面（createMessageFragment 做出的 MessageFragment，
 * 放进它的 containerId）。启动参数："account" 对方账号或群 id，"customization" 会话定制。
 * needsProximitySensor 时，放语音中把手机贴近耳朵改用听筒。
 */
public abstract class BaseMessageActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Set from the intent's account extra; it is null when that extra is absent.
     */
    protected String accountId;
    protected SessionCustomization customization;
    /**
     * Replaced on every showMessageFragment call, so after onCreate it always points at the
     * fragment currently placed.
     */
    protected MessageFragment messageFragment;

    private SensorManager sensorManager;
    private Sensor proximitySensor;

    protected abstract int getLayoutResId();

    /**
     * 找标题栏等控件，在做出消息界面之前调
     */
    protected abstract void setupViews();

    protected abstract MessageFragment createMessageFragment(Intent intent);

    /**
     * 是否用距离传感器切换听筒
     */
    protected boolean needsProximitySensor() {
        return false;
    }

    /**
     * 再次打开（onNewIntent）时能否留着现在的消息界面
     */
    protected boolean canReuseFragment() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        parseIntent(getIntent());
        // setupViews runs after parseIntent, so subclasses can already use accountId and
        // customization, and it runs before any fragment exists.
        setupViews();
        showMessageFragment(getIntent());
    }

    protected void parseIntent(Intent intent) {
        accountId = intent.getStringExtra("account");
        customization = (SessionCustomization) intent.getSerializableExtra("customization");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent(intent);
        // A fresh fragment is built when none exists yet or the subclass refuses reuse. Otherwise
        // the old fragment stays, even though accountId and customization now come from the new
        // intent.
        if (messageFragment == null || !canReuseFragment()) {
            showMessageFragment(intent);
        }
    }

    private void showMessageFragment(Intent intent) {
        messageFragment = createMessageFragment(intent);
        // replace drops whatever fragment is in the container. commitAllowingStateLoss lets this
        // also run from onNewIntent after state has been saved, accepting that the change may be
        // lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitAllowingStateLoss();
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * 消息界面的操作（选图片等）的结果交给它
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsProximitySensor()) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // The sensor reference doubles as the registered flag: onPause only unregisters and
            // resets audio when it is non-null, so devices without a proximity sensor skip both
            // steps.
            proximitySensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;
            if (proximitySensor != null) {
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (proximitySensor != null) {
            sensorManager.unregisterListener(this);
            proximitySensor = null;
            // Leaving the screen restores normal mode with the speaker on, so the earpiece setting
            // does not outlive the page.
            useEarpiece(false);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Near means a reading below the sensor's maximum range; with a 5 cm maximum, 0 is near
        // and 5 is far. Readings are ignored while no audio is playing, so the output only
        // switches in the middle of playback.
        boolean near = event.values[0] < event.sensor.getMaximumRange();
        if (MessageAudioControl.getInstance(this).getPlayingAudio() != null) {
            useEarpiece(near);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void useEarpiece(boolean earpiece) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        audioManager.setMode(earpiece ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(!earpiece);
    }
}
