package saf.framework.bae.wrt.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebViewClient;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.HashMap;
import java.util.Map;

import saf.framework.bae.appmanager.entity.WidgetEntity;
import saf.framework.bae.appmanager.managerimpl.SystemEnvironmentHolder;
import saf.framework.bae.wrt.API.Widget.CMap.MapEntity;
import saf.framework.bae.wrt.bridge.JilApiJsBridge;

/**
 * The web view a light app runs in: it is given the installed widget, loads its start page, holds
 * the maps the app's pages open, and tells the page script of the widget's life (Widget.onResume,
 * onPause, onStop).
 */
public class BAEWebView extends CordovaWebView {

    /** The target density of light-app pages, and the address of the light app being opened. */
    public static String m_lightapp_tdd = null;
    public static String m_lightapp_skip = null;

    /** The map implementation that the app's map pages use, once one is made. */
    public static Object baseMapManager = null;

    public BAEWebViewClient viewClient;

    /**
     * Where the light app's script bridges post their work, to run on the page's thread: a
     * message with "url_string" loads that script; 77 tells the page a third-party app's install
     * result (PACKAGE, RESULT "1"/"0"), 78 its download step (STEP, with VALUE the percent);
     * 70656 to 70672 are the speech plug-in's (CMSpeechPlugin) recognition and synthesis.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String url = data.getString("url_string");
            if (url != null) {
                loadUrl(url);
            } else if (msg.what == 77) {
                widgetEvent("App.onInstallResult", data.getString("PACKAGE"), data.getString("RESULT"));
            } else if (msg.what == 78) {
                widgetEvent("App.onDownloadProcess", data.getString("STEP"), data.getString("VALUE"));
            } else if (msg.what >= 70656 && msg.what <= 70672) {
                speech(msg.what, msg.obj == null ? null : String.valueOf(msg.obj));
            }
        }
    };

    private WidgetEntity widgetEntity;
    private boolean phoneGapApp;
    private final MapEntity mapEntity = new MapEntity();
    private JilApiJsBridge jsBridge;

    /** The speech engine's parameters, set on the recognizer and synthesizer when they start. */
    private final Map<String, String> recognizerParams = new HashMap<String, String>();
    private final Map<String, String> synthesizerParams = new HashMap<String, String>();
    private SpeechRecognizer recognizer;
    private SpeechSynthesizer synthesizer;

    public BAEWebView(Context context) {
        super(context);
    }

    /** Screen pixels per page pixel, as the page is shown now (the map views are placed by it). */
    @SuppressWarnings("deprecation")
    public float getDisplayScale() {
        return getScale();
    }

    /** The light app's address with its target density as a parameter. */
    public static String addLightAppMetaParams(String url) {
        if (url == null || m_lightapp_tdd == null) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "lightapp_tdd=" + m_lightapp_tdd;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        if (client instanceof BAEWebViewClient) {
            viewClient = (BAEWebViewClient) client;
        }
    }

    public void initWidget(Activity activity, WidgetEntity widgetEntity, SystemEnvironmentHolder holder) {
        this.widgetEntity = widgetEntity;
        if (jsBridge != null) {
            jsBridge.close();
        }
        // the page's script objects (JilWidget, JilCPay, JilCMap_*)
        jsBridge = new JilApiJsBridge(activity, this, widgetEntity);
    }

    /** Loads the installed widget's start page. */
    public void loadWidget() {
        loadUrl("file://" + widgetEntity.getStrContent());
    }

    public WidgetEntity getWidgetEntity() {
        return widgetEntity;
    }

    public void setPhoneGapApp(boolean phoneGapApp) {
        this.phoneGapApp = phoneGapApp;
    }

    public MapEntity getMapEntity() {
        return mapEntity;
    }

    public void onWidgetResume() {
        widgetEvent("onResume");
    }

    public void onWidgetPause() {
        widgetEvent("onPause");
    }

    public void onWidgetStop() {
        widgetEvent("onStop");
    }

    private void widgetEvent(String name, String... args) {
        StringBuilder call = new StringBuilder();
        for (String arg : args) {
            call.append(call.length() == 0 ? "" : ",").append(arg == null ? "null"
                    : "'" + arg.replace("\\", "\\\\").replace("'", "\\'") + "'");
        }
        String path = "Widget." + name;
        String guard = "window.Widget&&" + (name.contains(".") ? "Widget." + name.substring(0, name.indexOf('.')) + "&&" : "");
        loadUrl("javascript:if(" + guard + path + "){" + path + "(" + call + ");}");
    }

    /**
     * The speech plug-in's requests: parameters are kept until the recognizer or synthesizer
     * starts; what the engine answers reaches the page as Widget.CMSpeech.onResult(text, last),
     * onSpeakCompleted() or onError(code, description).
     */
    private void speech(int what, String value) {
        switch (what) {
        case 70656:
            startRecognize();
            break;
        case 70657:
            recognizerParams.put("sample_rate", value);
            break;
        case 70664:
            recognizerParams.put("domain", value);
            break;
        case 70665:
            recognizerParams.put("caller.appid", value);
            break;
        case 70671:
            recognizerParams.put("rst", value);
            break;
        case 70672:
            recognizerParams.put("nlp_version", value);
            break;
        case 70658:
            int eq = value.indexOf('=');
            recognizerParams.put(value.substring(0, eq), value.substring(eq + 1));
            break;
        case 70659:
            startSynthesize(value);
            break;
        case 70660:
            synthesizerParams.put("speed", value);
            break;
        case 70661:
            synthesizerParams.put("volume", value);
            break;
        case 70662:
            synthesizerParams.put("voice_name", value);
            break;
        case 70663:
            synthesizerParams.put("sample_rate", value);
            break;
        case 70666:
            synthesizerParams.put("caller.appid", value);
            break;
        case 70667:
            if (synthesizer != null) {
                synthesizer.pauseSpeaking();
            }
            break;
        case 70668:
            if (synthesizer != null) {
                synthesizer.resumeSpeaking();
            }
            break;
        case 70669:
            if (synthesizer != null) {
                synthesizer.stopSpeaking();
            }
            break;
        default:
            break;
        }
    }

    private void startRecognize() {
        final int[] init = {ErrorCode.SUCCESS};
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createRecognizer(getContext(), new InitListener() {
                @Override
                public void onInit(int code) {
                    init[0] = code;
                }
            });
        }
        for (Map.Entry<String, String> param : recognizerParams.entrySet()) {
            recognizer.setParameter(param.getKey(), param.getValue());
        }
        int code = init[0] != ErrorCode.SUCCESS ? init[0] : recognizer.startListening(new RecognizerListener() {
            public void onVolumeChanged(int volume) {
            }

            public void onBeginOfSpeech() {
            }

            public void onEndOfSpeech() {
            }

            public void onResult(RecognizerResult result, boolean isLast) {
                widgetEvent("CMSpeech.onResult", result.getResultString(), String.valueOf(isLast));
            }

            public void onError(SpeechError error) {
                widgetEvent("CMSpeech.onError", "-1", error.getErrorDescription());
            }

            public void onEvent(int eventType, int arg1, int arg2, String msg) {
            }
        });
        if (code != ErrorCode.SUCCESS) {
            recognizer = null;
            widgetEvent("CMSpeech.onError", String.valueOf(code), "speech recognition is not available");
        }
    }

    private void startSynthesize(String text) {
        final int[] init = {ErrorCode.SUCCESS};
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(getContext(), new InitListener() {
                @Override
                public void onInit(int code) {
                    init[0] = code;
                }
            });
        }
        for (Map.Entry<String, String> param : synthesizerParams.entrySet()) {
            synthesizer.setParameter(param.getKey(), param.getValue());
        }
        int code = init[0] != ErrorCode.SUCCESS ? init[0] : synthesizer.startSpeaking(text, new SynthesizerListener() {
            public void onCompleted(SpeechError error) {
                if (error == null) {
                    widgetEvent("CMSpeech.onSpeakCompleted");
                } else {
                    widgetEvent("CMSpeech.onError", "-1", error.getErrorDescription());
                }
            }
        });
        if (code != ErrorCode.SUCCESS) {
            synthesizer = null;
            widgetEvent("CMSpeech.onError", String.valueOf(code), "speech synthesis is not available");
        }
    }

    public void close() {
        if (jsBridge != null) {
            jsBridge.close();
        }
        destroy();
    }
}
