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
import saf.framework.bae.wrt.API.Widget.CMap.BaiDuSdkImpl;
import saf.framework.bae.wrt.API.Widget.CMap.BaseMapManager;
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

    /** While set, a tap on a map offers its point to the page (BaseMapManager.startTapPoint). */
    public static boolean isEnableClick = false;

    public BAEWebViewClient viewClient;

    /**
     * Where the light app's script bridges post their work, to run on the page's thread: a
     * message with "url_string" loads that script; 77 tells the page a third-party app's install
     * result (PACKAGE, RESULT "1"/"0"), 78 its download step (STEP, with VALUE the percent);
     * 70656 to 70672 are the speech plug-in's (CMSpeechPlugin) recognition and synthesis; the
     * map script objects' (MarkerJS, CircleJS, PolylineJS, PolygonJS, SearchJS) go to the map
     * implementation.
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
            } else {
                map(msg.what, data);
            }
        }
    };

    private WidgetEntity widgetEntity;
    private boolean phoneGapApp;
    private final MapEntity mapEntity = new MapEntity();
    private JilApiJsBridge jsBridge;
    /** The map that markers, shapes and searches go to when they name none (SearchJS.generateSearch). */
    private String mapId;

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

    /** The map implementation of the light apps' map pages, the Baidu map's, made on first use. */
    public BaseMapManager getMapManager() {
        if (baseMapManager == null) {
            baseMapManager = new BaiDuSdkImpl();
        }
        return (BaseMapManager) baseMapManager;
    }

    public void setZoom(String mapId, int zoom) {
        getMapManager().setZoom(mapId, zoom, mapEntity);
    }

    private void map(int what, Bundle data) {
        String id = data.getString("map_handler_id");
        if (id == null) {
            id = mapId;
            data.putString("map_handler_id", id);
        }
        String overlayId = data.getString("overlay_handler_id");
        String text = data.getString("marker_lable_or_bubble_msg");
        BaseMapManager maps = getMapManager();
        switch (what) {
        case 49:
            mapId = id;
            break;
        case 18:
            maps.markerCreate(id, data, mapEntity, jsBridge);
            break;
        case 23:
            maps.markerSetLable(id, overlayId, text, mapEntity);
            break;
        case 24:
            maps.markerSetBubbleMsg(id, overlayId, text, mapEntity);
            break;
        case 25:
            maps.markerSetIcon(id, overlayId, data.getString("marker_icon"), mapEntity);
            break;
        case 26:
            maps.markerCloseBubble(mapEntity, overlayId);
            break;
        case 27:
            maps.circleCreate(id, data, mapEntity);
            break;
        case 28:
            maps.circleSetStrokestyle(data, mapEntity);
            break;
        case 29:
            maps.circleSetStrokeopacity(data, mapEntity);
            break;
        case 30:
            maps.circleSetFillstyle(id, mapEntity, data);
            break;
        case 31:
            maps.circleSetFillopacity(id, mapEntity, data);
            break;
        case 32:
            maps.circleSetLinewidth(data, mapEntity);
            break;
        case 33:
            maps.polylineCreate(id, mapEntity, data);
            break;
        case 34:
            maps.polylineSetStrokestyle(id, data, mapEntity);
            break;
        case 35:
            maps.polylineSetStrokeOpacity(id, data, mapEntity);
            break;
        case 36:
            maps.polylineSetLineWidth(id, data, mapEntity);
            break;
        case 37:
            maps.polylineSetPath(id, data, mapEntity);
            break;
        case 38:
            maps.polygonCreate(id, mapEntity, data, jsBridge);
            break;
        case 39:
            maps.polygonSetStrokestyle(data, mapEntity);
            break;
        case 40:
            maps.polygonSetStrokeopacity(data, mapEntity);
            break;
        case 41:
            maps.polygonSetFillstyle(id, data, mapEntity);
            break;
        case 42:
            maps.polygonSetFillopacity(id, data, mapEntity);
            break;
        case 43:
            maps.polygonSetLinewidth(data, mapEntity);
            break;
        case 44:
            maps.polygonSetPath(id, data, mapEntity);
            break;
        case 50:
            maps.doPoiSearchQuery(mapEntity, data, jsBridge);
            break;
        case 100:
            maps.doPoiQueryNearBy(mapEntity, data, jsBridge);
            break;
        case 200:
            maps.doPoiQueryInBounds(mapEntity, data, jsBridge);
            break;
        case 58:
            maps.routesearchQueryByStrings(mapEntity, data, jsBridge);
            break;
        case 59:
            maps.routesearchQueryByPoint(mapEntity, data, jsBridge);
            break;
        case 60:
            maps.routeAdd(mapEntity, data, jsBridge);
            break;
        case 61:
            maps.routeRemove(mapEntity, data, jsBridge);
            break;
        case 62:
            maps.buslinesearchQueryByStrings(mapEntity, data, jsBridge);
            break;
        case 66:
            maps.buslinedetailsearchQueryByStrings(mapEntity, data, jsBridge);
            break;
        case 68:
            maps.buslineAdd(mapEntity, data, jsBridge);
            break;
        case 69:
            maps.buslineRemove(mapEntity, data, jsBridge);
            break;
        case 76:
            maps.gpsOffset(data.getString("longitude"), data.getString("latitude"), getContext(), id, handler);
            break;
        default:
            break;
        }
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
            recognizer.destroy();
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
            synthesizer.destroy();
            synthesizer = null;
            widgetEvent("CMSpeech.onError", String.valueOf(code), "speech synthesis is not available");
        }
    }

    public void close() {
        if (jsBridge != null) {
            jsBridge.close();
        }
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        if (synthesizer != null) {
            synthesizer.destroy();
            synthesizer = null;
        }
        destroy();
    }
}
