// Stand-in for iFlytek MSC's SpeechRecognizer (dictation): the iFlytek speech SDK is served by no
// registry this build reaches (not on Maven Central), and its engine is native code behind a cloud
// service that is not reachable here. Nothing is recognised: createRecognizer tells the InitListener
// that no engine is available, and each listening session ends at once, on the main thread, with
// onEndOfSpeech and then onError.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** Result code of this stand-in: there is no speech engine. */
    public static final int ERROR_ENGINE_UNAVAILABLE = 21001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ERROR_ENGINE_UNAVAILABLE);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (SpeechRecognizer.this.listener == listener) {
                    SpeechRecognizer.this.listener = null;
                    listener.onEndOfSpeech();
                    listener.onError(new SpeechError(ERROR_ENGINE_UNAVAILABLE, "语音识别不可用，没有识别到内容"));
                }
            }
        });
        return ERROR_ENGINE_UNAVAILABLE;
    }

    public void stopListening() {
        listener = null;
    }
}
