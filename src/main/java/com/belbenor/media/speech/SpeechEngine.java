package com.belbenor.media.speech;

import android.speech.tts.TextToSpeech;

import com.belbenor.app.PoemApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音合成：Android的TextToSpeech，按顺序排队朗读；初始化成功之前的文字先等待
 */
public class SpeechEngine implements TextToSpeech.OnInitListener {
    private static SpeechEngine instance;

    private final TextToSpeech tts;
    private final List<String> waiting = new ArrayList<>();
    private boolean ready;

    private SpeechEngine() {
        tts = new TextToSpeech(PoemApplication.getContext(), this);
    }

    public static synchronized SpeechEngine getInstance() {
        if (instance == null) {
            instance = new SpeechEngine();
        }
        return instance;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINESE);
            ready = true;
            for (String text : waiting) {
                speak(text);
            }
            waiting.clear();
        }
    }

    public void speak(String text) {
        if (!ready) {
            waiting.add(text);
            return;
        }
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
    }

    public void stop() {
        waiting.clear();
        tts.stop();
    }

    /**
     * Android的TextToSpeech没有暂停，停止朗读
     */
    public void pause() {
        stop();
    }
}
