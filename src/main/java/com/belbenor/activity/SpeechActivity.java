/*
 * Turns text into speech from an activity that can be swiped back to close. On creation it asks at
 * runtime for whichever of its listed permissions are not yet granted. speak() cuts the text into
 * chunks no longer than a length held in a string resource and hands each chunk in turn to the
 * shared SpeechEngine. stripMarkup() removes tags and character entities from text, and stop and
 * pause go straight to the engine.
 */
package com.belbenor.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.belbenor.app.R;
import com.belbenor.media.speech.SpeechEngine;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class SpeechActivity extends SwipeBackActivity {

    /**
     * 语音合成接口对一次能合成的字数有限制，因此需要按R.string.txt_single_speaker给出的字数分割
     */
    private List<String> splitText(String text) {
        // The limit is parsed before the emptiness check, so it must be a positive integer even
        // for empty text: a non-numeric value throws NumberFormatException, and zero throws
        // ArithmeticException at the division below once the text is non-empty.
        String maxChars = getString(R.string.txt_single_speaker);
        int max = Integer.parseInt(maxChars);
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        int len = text.length();
        if (len > max) {//如果文本的字数已经超过最大字数
            // The group count is a ceiling division: with max 100 and 250 characters, 250 / 100
            // gives 2, and the remainder of 50 raises it to 3.
            int group = len / max;//每段max个字
            if (len % max != 0) {
                group++;//分割的段数（有余下的字才多一段）
            }
            for (int i = 0; i < group; i++) {
                int start = i * max;
                int end = (i + 1) * max;
                // The last chunk is clamped to the text's end, so the example gives the ranges
                // [0,100), [100,200) and [200,250).
                if (end > len) {
                    end = len;
                }
                String subText = text.substring(start, end);
                list.add(subText);
            }
        } else {
            list.add(text);
        }
        return list;
    }

    /**
     * 申请使用语音服务所需的权限
     */
    private void requestPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
        };

        // Only the permissions still missing are collected, so when all are granted no request is
        // made.
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            int granted = ContextCompat.checkSelfPermission(this, permission);
            if (granted != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        String[] array = new String[list.size()];
        if (!list.isEmpty()) {
            final int REQUEST_CODE = 123;
            ActivityCompat.requestPermissions(this, list.toArray(array), REQUEST_CODE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Android 6.0 以上系统还需要在运行时申请权限
        requestPermissions();
    }

    /**
     * Null or empty text yields no chunks, so nothing reaches the engine; otherwise the chunks go
     * out in text order.
     */
    public void speak(String text) {
        List<String> list = splitText(text);
        for (String s : list) {
            SpeechEngine.getInstance().speak(s);
        }
    }

    public String stripMarkup(String markupString) {
        // Null or empty input returns an empty string. Otherwise the first pattern removes each
        // tag such as <p> or <br />, and its trailing lazy .*? matches nothing, so the text
        // between tags stays.
        if (TextUtils.isEmpty(markupString)) {
            return "";
        }
        //去除HTML 标记
        String ret = markupString.replaceAll("<(S*?)[^>]*>.*?|<.*? />", "");
        // Removes any & followed by two to six characters and a semicolon, so &nbsp; and &amp;
        // disappear.
        ret = ret.replaceAll("&.{2,6}?;", "");
        ret = ret.replaceAll("hrshangxi", "");
        return ret;
    }

    public void stopSpeaking() {
        SpeechEngine.getInstance().stop();
    }

    public void pauseSpeaking() {
        SpeechEngine.getInstance().pause();
    }
}
