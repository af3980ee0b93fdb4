/*
 * Wraps the platform TextToSpeech engine as one process-wide instance, with on/off, engine,
 * volume, speed and pitch settings kept in SharedPreferences. init stores the application context
 * and starts engine creation, which runs as a task on the main thread. Until that engine reports
 * success, speak keeps only the latest request in pendingRequests, and onInit replays it. Each
 * utterance gets a unique id whose callback waits in callbacks until the engine reports done or
 * error, then runs on the main thread. The lock guards tts, ready, initializing, pendingRequests
 * and callbacks.
 */
package com.evlelix.group.common.tts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TtsManager {
    private static final TtsManager INSTANCE = new TtsManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    /**
     * Holds at most one request, since every add is preceded by a clear.
     */
    private final List<SpeakRequest> pendingRequests = new ArrayList<>();
    /**
     * Keyed by utterance id and cleared before each new utterance, so it holds at most one entry.
     */
    private final Map<String, SpeechCallback> callbacks = new HashMap<>();

    private Context appContext;
    private SharedPreferences prefs;
    private TextToSpeech tts;
    /**
     * ready turns true only when the current engine reported SUCCESS. initializing spans
     * initEngine to onInit or a failed constructor, and it keeps speak from starting a second
     * init.
     */
    private boolean ready;
    private boolean initializing;
    /**
     * Appended to ids so two utterances in the same millisecond still differ.
     */
    private long utteranceCounter;

    private TtsManager() {
    }

    public static TtsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Until this runs, speak fails, and settings read as defaults and are not saved. Calling it
     * again rebuilds the engine.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("dmq_local_tts", Context.MODE_PRIVATE);
        initEngine();
    }

    public boolean isEnabled() {
        return prefs == null || prefs.getBoolean("enabled", true);
    }

    public void setEnabled(boolean enabled) {
        if (prefs != null) {
            prefs.edit().putBoolean("enabled", enabled).apply();
        }
        if (!enabled) {
            stop();
        }
    }

    public String getEngineName() {
        return prefs != null ? prefs.getString("engine", "") : "";
    }

    /**
     * A null name is stored as empty, which selects the system default engine; the engine is
     * rebuilt at once.
     */
    public void setEngine(String engineName) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putString("engine", engineName == null ? "" : engineName).apply();
        reinitEngine();
    }

    /**
     * Merges engines reported by the live TextToSpeech, keyed by engine name, with installed TTS
     * services keyed by package name. A service whose package matches an earlier name replaces
     * that entry's label but keeps its position, and empty labels fall back to the name.
     */
    public List<EngineOption> getAvailableEngines() {
        Map<String, EngineOption> options = new LinkedHashMap<>();
        TextToSpeech currentTts = tts;

        // Engines reported by the current TextToSpeech instance
        if (currentTts != null) {
            List<TextToSpeech.EngineInfo> engines = currentTts.getEngines();
            if (engines != null) {
                for (TextToSpeech.EngineInfo engine : engines) {
                    if (engine != null && !TextUtils.isEmpty(engine.name)) {
                        String label = TextUtils.isEmpty(engine.label) ? engine.name : engine.label;
                        options.put(engine.name, new EngineOption(engine.name, label));
                    }
                }
            }
        }

        // Installed TTS services, keyed by package name
        if (appContext != null) {
            PackageManager packageManager = appContext.getPackageManager();
            List<ResolveInfo> services = packageManager.queryIntentServices(
                    new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE),
                    0
            );
            if (services != null) {
                for (ResolveInfo service : services) {
                    if (service == null || service.serviceInfo == null
                            || TextUtils.isEmpty(service.serviceInfo.packageName)) {
                        continue;
                    }
                    String packageName = service.serviceInfo.packageName;
                    CharSequence label = service.loadLabel(packageManager);
                    String finalLabel = TextUtils.isEmpty(label) ? packageName : label.toString();
                    options.put(packageName, new EngineOption(packageName, finalLabel));
                }
            }
        }

        return new ArrayList<>(options.values());
    }

    /**
     * Tries the saved engine's label, then the label of the live engine's default. Failing both,
     * it returns a fixed system-default text when nothing is saved, else the raw saved name.
     */
    public String getEngineLabel() {
        String engineName = getEngineName();
        for (EngineOption engine : getAvailableEngines()) {
            if (TextUtils.equals(engineName, engine.name)) {
                return engine.label;
            }
        }

        TextToSpeech currentTts = tts;
        if (currentTts != null) {
            String defaultEngine = currentTts.getDefaultEngine();
            for (EngineOption engine : getAvailableEngines()) {
                if (TextUtils.equals(defaultEngine, engine.name)) {
                    return engine.label;
                }
            }
        }

        return TextUtils.isEmpty(engineName) ? "系统默认" : engineName;
    }

    /**
     * Volume is read afresh by speakInternal for each utterance, so setVolume needs no engine
     * update, unlike speed and pitch.
     */
    public int getVolume() {
        return loadInt("volume", 10);
    }

    public void setVolume(int volume) {
        saveInt("volume", volume);
    }

    public int getSpeed() {
        return loadInt("speed", 5);
    }

    public void setSpeed(int speed) {
        saveInt("speed", speed);
        applyVoiceParams(tts);
    }

    public int getPitch() {
        return loadInt("pitch", 5);
    }

    public void setPitch(int pitch) {
        saveInt("pitch", pitch);
        applyVoiceParams(tts);
    }

    public void reinitEngine() {
        if (appContext != null) {
            initEngine();
        }
    }

    /**
     * Returns true when text was spoken, queued or empty; empty text reports success at once with
     * an empty id. Without init it posts a failure and returns false. While the engine is not
     * ready, the request replaces any queued one, whose callback then never runs, and an init
     * starts unless one is already running.
     */
    public boolean speak(String text, SpeechCallback callback) {
        if (TextUtils.isEmpty(text)) {
            if (callback != null) {
                callback.onSuccess("");
            }
            return true;
        }
        if (appContext == null) {
            notifyFailure(callback);
            return false;
        }

        synchronized (lock) {
            if (!ready || tts == null) {
                pendingRequests.clear();
                pendingRequests.add(new SpeakRequest(text, callback));
                if (!initializing && appContext != null) {
                    initEngine();
                }
                return true;
            }
        }

        // Runs outside the lock; speakInternal re-queues the request if the engine was torn down
        // in between.
        return speakInternal(text, callback);
    }

    /**
     * Clearing callbacks first means no callback fires for stopped or queued speech.
     */
    public void stop() {
        synchronized (lock) {
            pendingRequests.clear();
            callbacks.clear();
            if (tts != null) {
                tts.stop();
            }
        }
    }

    /**
     * Flags change before the post so speak starts queueing immediately. The posted task shuts
     * down the old engine and builds the new one on the main thread.
     */
    private void initEngine() {
        if (appContext == null) {
            return;
        }
        synchronized (lock) {
            ready = false;
            initializing = true;
        }

        mainHandler.post(() -> {
            TextToSpeech oldTts;
            synchronized (lock) {
                oldTts = tts;
                tts = null;
                callbacks.clear();
            }
            if (oldTts != null) {
                oldTts.stop();
                oldTts.shutdown();
            }

            String engineName = getEngineName();
            // The array lets the listener reach the instance under construction. Since the
            // listener posts onInit to the main handler, onInit runs after this task stores the
            // instance, even if the listener fires inside the constructor.
            final TextToSpeech[] created = new TextToSpeech[1];
            TextToSpeech.OnInitListener listener =
                    status -> mainHandler.post(() -> onInit(created[0], status));
            try {
                created[0] = TextUtils.isEmpty(engineName)
                        ? new TextToSpeech(appContext, listener)
                        : new TextToSpeech(appContext, listener, engineName);
            } catch (RuntimeException e) {
                synchronized (lock) {
                    initializing = false;
                }
                failPendingRequests();
                return;
            }

            synchronized (lock) {
                tts = created[0];
            }
        });
    }

    private void onInit(TextToSpeech speech, int status) {
        synchronized (lock) {
            // Ignores listeners of engines replaced meanwhile, so only the current engine can set
            // ready or replay requests.
            if (speech == null || speech != tts) {
                return;
            }
            initializing = false;
            ready = status == TextToSpeech.SUCCESS;
        }

        if (status != TextToSpeech.SUCCESS) {
            failPendingRequests();
            return;
        }

        speech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                notifyUtterance(utteranceId, true);
            }

            @Override
            public void onError(String utteranceId) {
                notifyUtterance(utteranceId, false);
            }
        });

        applyVoiceParams(speech);
        speakPendingRequests();
    }

    /**
     * Falls back to the default locale when the app locale lacks data or is unsupported. Stored
     * values are divided by 5 with a floor of 0.2: 5 gives the normal rate 1.0, 10 gives 2.0, and
     * 0 gives 0.2.
     */
    private void applyVoiceParams(TextToSpeech speech) {
        if (speech == null) {
            return;
        }

        Context context = appContext;
        Locale locale = context == null
                ? Locale.getDefault()
                : context.getResources().getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }

        int result = speech.setLanguage(locale);
        if (result == TextToSpeech.LANG_MISSING_DATA
                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            speech.setLanguage(Locale.getDefault());
        }

        speech.setSpeechRate(Math.max(0.2f, getSpeed() / 5.0f));
        speech.setPitch(Math.max(0.2f, getPitch() / 5.0f));
    }

    private boolean speakInternal(String text, SpeechCallback callback) {
        // Ids look like dmq_53210_4: uptime in ms, then the counter.
        final String utteranceId = "dmq_" + SystemClock.uptimeMillis() + "_" + (++utteranceCounter);
        TextToSpeech speech;

        // Only the latest utterance keeps a callback
        synchronized (lock) {
            speech = tts;
            if (speech == null) {
                pendingRequests.clear();
                pendingRequests.add(new SpeakRequest(text, callback));
                if (!initializing) {
                    initEngine();
                }
                return true;
            }
            callbacks.clear();
            if (callback != null) {
                callbacks.put(utteranceId, callback);
            }
        }

        applyVoiceParams(speech);

        // QUEUE_FLUSH cuts off whatever is playing. Volume is the stored value divided by 10 with
        // a floor of 0.1, so 10 plays at 1.0 and 0 at 0.1. Before Lollipop the id travels in the
        // legacy parameter map.
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bundle params = new Bundle();
            params.putFloat(
                    TextToSpeech.Engine.KEY_PARAM_VOLUME,
                    Math.max(0.1f, getVolume() / 10.0f)
            );
            result = speech.speak(text, TextToSpeech.QUEUE_FLUSH, params, utteranceId);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
            params.put(
                    TextToSpeech.Engine.KEY_PARAM_VOLUME,
                    String.valueOf(Math.max(0.1f, getVolume() / 10.0f))
            );
            result = speech.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        }

        // An immediate ERROR fails the stored callback through the same path as an engine error.
        if (result == TextToSpeech.ERROR) {
            notifyUtterance(utteranceId, false);
            return false;
        }
        return true;
    }

    /**
     * Copies and clears under the lock, then speaks outside it, because speakInternal takes the
     * lock itself and may re-queue.
     */
    private void speakPendingRequests() {
        List<SpeakRequest> requests;
        synchronized (lock) {
            requests = new ArrayList<>(pendingRequests);
            pendingRequests.clear();
        }
        for (SpeakRequest request : requests) {
            speakInternal(request.text, request.callback);
        }
    }

    private void failPendingRequests() {
        List<SpeakRequest> requests;
        synchronized (lock) {
            requests = new ArrayList<>(pendingRequests);
            pendingRequests.clear();
        }
        for (SpeakRequest request : requests) {
            notifyFailure(request.callback);
        }
    }

    /**
     * Removing the callback makes it run at most once and skips ids cleared by a newer utterance
     * or stop. The callback is always delivered on the main thread.
     */
    private void notifyUtterance(final String utteranceId, final boolean success) {
        final SpeechCallback callback;
        synchronized (lock) {
            callback = callbacks.remove(utteranceId);
        }
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (success) {
                callback.onSuccess(utteranceId);
            } else {
                callback.onFailure();
            }
        });
    }

    private void notifyFailure(SpeechCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onFailure);
        }
    }

    private int loadInt(String key, int defaultValue) {
        return prefs != null ? prefs.getInt(key, defaultValue) : defaultValue;
    }

    private void saveInt(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    private static final class SpeakRequest {
        final String text;
        final SpeechCallback callback;

        SpeakRequest(String text, SpeechCallback callback) {
            this.text = text;
            this.callback = callback;
        }
    }

    /**
     * An engine identifier accepted by setEngine, with its display label.
     */
    public static final class EngineOption {
        public final String name;
        public final String label;

        EngineOption(String name, String label) {
            this.name = name;
            this.label = label;
        }
    }
}
