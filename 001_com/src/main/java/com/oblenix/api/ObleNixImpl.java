/*
 * Sends public-account requests to a server and turns the XML replies into bean objects for a
 * caller's callback. The requests cover subscribing, listing, details, menus, past messages,
 * complaints and accept status. Every overriding method builds an XML body that opens with the
 * generalinfo block from getGeneralinfo, then passes it to the Handler-based post. That post
 * forwards the body to RcsHttpClient and wraps the reply code, description and XML in a
 * ResultBean, which it sends to the Handler as a Message. The Handler callback parses the XML with
 * DOM only when the code is ResultCode._000000 and the body is non-empty, runs the matching
 * builder, and calls the caller's OnHttpResponse. A second, thread-based post performs an HTTP
 * exchange itself and maps status, headers and exceptions onto ResultCode values.
 */
package com.oblenix.api;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.oblenix.api.bean.MenuList;
import com.oblenix.api.bean.MsgContent;
import com.oblenix.api.bean.PublicDetail;
import com.oblenix.api.bean.PublicList;
import com.oblenix.api.bean.ResultCode;
import com.oblenix.api.tools.MenuListBuilder;
import com.oblenix.api.tools.MsgContentBuilder;
import com.oblenix.api.tools.PublicDetailBuilder;
import com.oblenix.api.tools.PublicListBuilder;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds no fields, so calls share no state beyond the ObleNixFactory singleton they read. Each
 * method creates a Handler with no Looper argument, so it must be called on a thread that has a
 * Looper, and the reply callback runs on that same thread.
 */
public class ObleNixImpl implements ObleNix {

    /**
     * Subscribes to the account paUuid; paUuid goes into the body without escapeXml, so it must
     * already be valid XML text. The callback gets the pa_uuid echoed in the reply, "" when none
     * is present, or null on a parse or other error.
     */
    @Override
    public void addSubscribe(String paUuid,
                             final OnHttpResponse<String> callback) {
        String url = ObleNixFactory.getInstance().getUrl_addsubscribe();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        // The msgname inside generalinfo is the same string passed to post below, which carries it
        // on as the request's message name.
        sb.append(getGeneralinfo("addsubscribe"));
        sb.append("<pa_uuid>").append(paUuid).append("</pa_uuid>");
        sb.append("</body>");

        // The Handler is built here on the calling thread, so handleMessage runs on that thread's
        // Looper once the reply message is queued.
        this.post(url, "addsubscribe", sb.toString(), new Handler(
                new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        // The cast holds because this Handler is local and is only handed to the
                        // Handler-based post, whose sole message carries a ResultBean.
                        ResultBean bean = (ResultBean) msg.obj;
                        String puuid = "";
                        try {
                            // Any other code, or an empty body, skips parsing and passes the code
                            // and description through with puuid still "".
                            if (bean.code == ResultCode._000000
                                    && !bean.xml.isEmpty()) {
                                StringReader sr = new StringReader(bean.xml);
                                InputSource is = new InputSource(sr);
                                DocumentBuilder db = DocumentBuilderFactory
                                        .newInstance().newDocumentBuilder();
                                Document doc = db.parse(is);
                                Element root = doc.getDocumentElement();
                                NodeList puuidModes = root
                                        .getElementsByTagName("pa_uuid");
                                // getElementsByTagName finds pa_uuid at any depth; with several
                                // matches the last one overwrites the others, so replies holding
                                // "a" then "b" yield "b".
                                for (int i = 0; i < puuidModes.getLength(); i++) {
                                    Node mNode = puuidModes.item(i);
                                    puuid = mNode.getTextContent();
                                }
                            }
                            callback.onHttpResponse(bean.code, bean.desc, puuid);
                        } catch (SAXException e) {
                            callback.onHttpResponse(ResultCode._200009, "消息解析失败",
                                    null);
                            e.printStackTrace();
                        } catch (Exception e) {
                            callback.onHttpResponse(ResultCode._200000, "未知错误",
                                    null);
                            e.printStackTrace();
                        }

                        // Returning true tells the Handler the message was consumed.
                        return true;
                    }

                }));

    }

    /**
     * Unsubscribes from paUuid using the cancelsubscribe message name; paUuid is inserted
     * unescaped, and the reply is read the same way as in addSubscribe, with the last pa_uuid
     * winning.
     */
    @Override
    public void cancelSubscribe(String paUuid, final OnHttpResponse<String> callback) {

        String url = ObleNixFactory.getInstance().getUrl_cancelsubscribe();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("cancelsubscribe"));
        sb.append("<pa_uuid>").append(paUuid).append("</pa_uuid>");
        sb.append("</body>");

        this.post(url, "cancelsubscribe", sb.toString(), new Handler(
                new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        ResultBean bean = (ResultBean) msg.obj;
                        String puuid = "";
                        try {
                            if (bean.code == ResultCode._000000
                                    && !bean.xml.isEmpty()) {
                                StringReader sr = new StringReader(bean.xml);
                                InputSource is = new InputSource(sr);
                                DocumentBuilder db = DocumentBuilderFactory
                                        .newInstance().newDocumentBuilder();
                                Document doc = db.parse(is);
                                Element root = doc.getDocumentElement();
                                NodeList puuidModes = root
                                        .getElementsByTagName("pa_uuid");
                                for (int i = 0; i < puuidModes.getLength(); i++) {
                                    Node mNode = puuidModes.item(i);
                                    puuid = mNode.getTextContent();
                                }
                            }
                            // On success with no pa_uuid in the reply, the caller receives ""
                            // rather than null; null is reserved for the error branches below.
                            callback.onHttpResponse(bean.code, bean.desc, puuid);
                        } catch (SAXException e) {
                            callback.onHttpResponse(ResultCode._200009, "消息解析失败",
                                    null);
                            e.printStackTrace();
                        } catch (Exception e) {
                            callback.onHttpResponse(ResultCode._200000, "未知错误",
                                    null);
                            e.printStackTrace();
                        }

                        return true;
                    }

                }));

    }

    /**
     * Searches public accounts; only keyword is escaped, and the three ints are written as decimal
     * text. For example keyword "A&B" becomes <keyword>A&amp;B</keyword>, while a null keyword
     * makes escapeXml return null, and StringBuilder then writes the text "null".
     */
    @Override
    public void getPublicList(String keyword, int order, int pagesize,
                              int pageNum, final OnHttpResponse<List<PublicList>> callback) {

        String url = ObleNixFactory.getInstance().getUrl_getpubliclist();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("getpubliclist"));
        sb.append("<keyword>").append(escapeXml(keyword)).append("</keyword>");
        sb.append("<order>").append(order).append("</order>");
        sb.append("<pagesize>").append(pagesize).append("</pagesize>");
        sb.append("<pagenum>").append(pageNum).append("</pagenum>");
        sb.append("</body>");

        this.post(url, "getpubliclist", sb.toString(), new Handler(
                new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        ResultBean bean = (ResultBean) msg.obj;
                        // Created before the try so the error branches can hand it back too; if
                        // the third of five entries throws a non-parse exception, the caller gets
                        // _200000 with the two entries already built.
                        List<PublicList> publicList = new ArrayList<PublicList>();
                        try {

                            if (bean.code == ResultCode._000000
                                    && !bean.xml.isEmpty()) {
                                StringReader sr = new StringReader(bean.xml);
                                InputSource is = new InputSource(sr);
                                DocumentBuilder db = DocumentBuilderFactory
                                        .newInstance().newDocumentBuilder();
                                Document doc = db.parse(is);
                                Element root = doc.getDocumentElement();
                                NodeList publicaccountsModes = root
                                        .getElementsByTagName("publicaccounts");
                                // Every publicaccounts element in the reply, at any depth and in
                                // document order, becomes one PublicList through a fresh
                                // PublicListBuilder.
                                for (int i = 0; i < publicaccountsModes
                                        .getLength(); i++) {
                                    Node mNode = publicaccountsModes.item(i);
                                    PublicListBuilder plb = new PublicListBuilder();
                                    publicList.add(plb.builder(mNode));
                                }
                            }
                            callback.onHttpResponse(bean.code, bean.desc, publicList);
                        } catch (SAXException e) {
                            callback.onHttpResponse(ResultCode._200009, "消息解析失败",
                                    publicList);
                            e.printStackTrace();
                        } catch (Exception e) {
                            callback.onHttpResponse(ResultCode._200000, "未知错误",
                                    publicList);
                            e.printStackTrace();
                        }

                        return true;
                    }

                }));

    }

    /**
     * Uses the same URL as getPublicList; only the msgname getpublicrecommend and the type field
     * in place of keyword and order set this request apart. The reply is parsed exactly like the
     * public list.
     */
    @Override
    public void getPublicRecommend(int type, int pagesize, int pageNum, final OnHttpResponse<List<PublicList>> callback) {
        String url = ObleNixFactory.getInstance().getUrl_getpubliclist();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("getpublicrecommend"));
        sb.append("<type>").append(type).append("</type>");
        sb.append("<pagesize>").append(pagesize).append("</pagesize>");
        sb.append("<pagenum>").append(pageNum).append("</pagenum>");
        sb.append("</body>");

        this.post(url, "getpublicrecommend", sb.toString(), new Handler(
                new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        ResultBean bean = (ResultBean) msg.obj;
                        List<PublicList> publicList = new ArrayList<PublicList>();
                        try {
                            if (bean.code == ResultCode._000000
                                    && !bean.xml.isEmpty()) {
                                StringReader sr = new StringReader(bean.xml);
                                InputSource is = new InputSource(sr);
                                DocumentBuilder db = DocumentBuilderFactory
                                        .newInstance().newDocumentBuilder();
                                Document doc = db.parse(is);
                                Element root = doc.getDocumentElement();
                                NodeList publicaccountsModes = root
                                        .getElementsByTagName("publicaccounts");
                                for (int i = 0; i < publicaccountsModes
                                        .getLength(); i++) {
                                    Node mNode = publicaccountsModes.item(i);
                                    PublicListBuilder plb = new PublicListBuilder();
                                    publicList.add(plb.builder(mNode));
                                }
                            }
                            // An empty list with code _000000 means the reply held no
                            // publicaccounts elements or came back with an empty body.
                            callback.onHttpResponse(bean.code, bean.desc, publicList);
                        } catch (SAXException e) {
                            callback.onHttpResponse(ResultCode._200009, "消息解析失败",
                                    publicList);
                            e.printStackTrace();
                        } catch (Exception e) {
                            callback.onHttpResponse(ResultCode._200000, "未知错误",
                                    publicList);
                            e.printStackTrace();
                        }

                        return true;
                    }

                }));
    }

    /**
     * Fetches one account's detail under the message name getpublicinfo, sending paUuid and
     * updatetime unescaped. pd stays null until the builder runs, so error branches pass null if
     * the failure came earlier, or the partly filled detail if it came later.
     */
    @Override
    public void getPublicDetail(String paUuid, String updatetime, final OnHttpResponse<PublicDetail> callback) {

        String url = ObleNixFactory.getInstance().getUrl_getpublicdetail();
        Log.e("RF_Public_RcsHttpClient", "getPublicDetail url = " + url);
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("getpublicinfo"));
        sb.append("<pa_uuid>").append(paUuid).append("</pa_uuid>");
        sb.append("<updatetime>").append(updatetime).append("</updatetime>");
        sb.append("</body>");

        this.post(url, "getpublicinfo", sb.toString(), new Handler(
                new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        ResultBean bean = (ResultBean) msg.obj;
                        PublicDetail pd = null;
                        try {
                            if (bean.code == ResultCode._000000
                                    && !bean.xml.isEmpty()) {
                                StringReader sr = new StringReader(bean.xml);
                                InputSource is = new InputSource(sr);
                                DocumentBuilder db = DocumentBuilderFactory
                                        .newInstance().newDocumentBuilder();
                                Document doc = db.parse(is);
                                Element root = doc.getDocumentElement();
                                NodeList publicaccountModes = root
                                        .getElementsByTagName("publicaccount");
                                //java 中NodeList的item的序号是从0开始, 每个元素都是一个节点, 这个节点可以转化为一个具体的模式.
                                Node mNode = publicaccountModes.item(0);
                                // Only the first publicaccount element is read; later ones are
                                // ignored. item(0) is null when the reply has none, and that null
                                // goes to the builder.
                                PublicDetailBuilder pdb = new PublicDetailBuilder();
                                pd = pdb.builder(mNode);

                                // 菜单列表转换成xml后存入详情
                                NodeList menulistModes = root
                                        .getElementsByTagName("menulist");
                                // When the reply has no menulist element, setMenulist is never
                                // called on the detail.
                                if (menulistModes.item(0) != null) {
                                    MenuList mb = null;
                                    mb = new MenuList();
                                    // All child nodes of all menulist elements, text nodes
                                    // included, go into one MenuList; two menulist elements with 3
                                    // and 2 children give 5 entries.
                                    for (int i = 0; i < menulistModes
                                            .getLength(); i++) {
                                        Node menulistNode = menulistModes.item(i);
                                        NodeList childList = menulistNode.getChildNodes();
                                        for (int j = 0; j < childList.getLength(); j++) {
                                            MenuListBuilder mb1 = new MenuListBuilder();
                                            mb.getMenuList().add(mb1.builder(childList.item(j)));
                                        }
                                    }

                                    // The menu is stored only when at least one entry was built.
                                    // It is stored as an XML string wrapped in a declaration and a
                                    // body element, because objToXml writes no root element of its
                                    // own; if objToXml fails, this leaves an empty body element.
                                    if (mb.getMenuList() != null && mb.getMenuList().size() > 0) {
                                        pd.setMenulist("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                                                + "<body>"
                                                + objToXml(mb)
                                                + "</body>");
                                    }
                                }
                            }

                            // The description from the transport layer is passed unchanged; only
                            // the data object depends on parsing.
                            callback.onHttpResponse(bean.code, bean.desc, pd);
                        } catch (SAXException e) {
                            callback.onHttpResponse(ResultCode._200009, "消息解析失败",
                                    pd);
                            e.printStackTrace();
                        } catch (Exception e) {
                            callback.onHttpResponse(ResultCode._200000, "未知错误",
                                    pd);
                            e.printStackTrace();
                        }

                        return true;
                    }

                }));
    }

    /**
     * 把实体对象转换成xml格式字符串
     * @param entity
     *            需要转换的对象
     * @return 转换后的xml字符串, 失败时为空字符串
     */
    public static <T> String objToXml(T entity) {
        String result = "";
        try {
            // Gson turns the object's fields into JSON text, JSONObject reads it back, and
            // XML.toString writes each key as an element in turn with no enclosing tag. For
            // example {"a":1} becomes <a>1</a>, and a JSON array under one key becomes that
            // element repeated once per item.
            Gson gson = new Gson();
            JSONObject obj = new JSONObject(gson.toJson(entity));
            result = XML.toString(obj);
        } catch (Throwable t) {
            // 转换失败时返回空字符串
        }
        return result;
    }

    /**
     * Lists the user's subscriptions, sending order, page size, page number and the timestamp
     * string, the last unescaped. The description in the callback is extended with a tag taken
     * from the reply, as built below.
     */
    @Override
    public void queryUserSub(int order, int pagesize,
                             int pageNum, String timestamp, final OnHttpResponse<List<PublicList>> callback) {
        String url = ObleNixFactory.getInstance().getUrl_queryusersub();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("queryusersub"));
        sb.append("<order>").append(order).append("</order>");
        sb.append("<pagesize>").append(pagesize).append("</pagesize>");
        sb.append("<pagenum>").append(pageNum).append("</pagenum>");
        sb.append("<timestamp>").append(timestamp).append("</timestamp>");
        sb.append("</body>");

        this.post(url, "queryusersub", sb.toString(), new Handler(
                new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        ResultBean bean = (ResultBean) msg.obj;
                        // Starts as the plain description, so non-success codes and empty bodies
                        // reach the caller without the "&" suffix.
                        String result = bean.desc;
                        List<PublicList> publicList = new ArrayList<PublicList>();
                        try {

                            if (bean.code == ResultCode._000000
                                    && !bean.xml.isEmpty()) {
                                StringReader sr = new StringReader(bean.xml);
                                InputSource is = new InputSource(sr);
                                DocumentBuilder db = DocumentBuilderFactory
                                        .newInstance().newDocumentBuilder();
                                Document doc = db.parse(is);
                                Element root = doc.getDocumentElement();
                                NodeList publicaccountsModes = root
                                        .getElementsByTagName("publicaccounts");
                                for (int i = 0; i < publicaccountsModes
                                        .getLength(); i++) {
                                    Node mNode = publicaccountsModes.item(i);
                                    PublicListBuilder plb = new PublicListBuilder();
                                    publicList.add(plb.builder(mNode));
                                }

                                // The tag is the text of the last child node of the first
                                // generalinfo element; it stays "" if there is no generalinfo or
                                // it has no children.
                                String _pauuidTag = "";
                                NodeList generalinfoModes = root.getElementsByTagName("generalinfo");
                                // The length check must run before item(0), which is null for an
                                // empty list and would throw if used.
                                if (generalinfoModes.getLength() > 0 && generalinfoModes.item(0).getLastChild() != null) {
                                    _pauuidTag = generalinfoModes.item(0).getLastChild().getTextContent();
                                }

                                // Joins description and tag with "&": description "ok" and tag
                                // "p1" give "ok&p1", and an empty tag gives "ok&", so the
                                // separator is present on every parsed success.
                                StringBuilder resultSb = new StringBuilder();
                                resultSb.append(bean.desc);
                                resultSb.append("&");
                                if (!TextUtils.isEmpty(_pauuidTag)) {
                                    resultSb.append(_pauuidTag);
                                }
                                result = resultSb.toString();
                            }
                            callback.onHttpResponse(bean.code, result, publicList);
                        } catch (SAXException e) {
                            callback.onHttpResponse(ResultCode._200009, "消息解析失败",
                                    publicList);
                            e.printStackTrace();
                        } catch (Exception e) {
                            callback.onHttpResponse(ResultCode._200000, "未知错误",
                                    publicList);
                            e.printStackTrace();
                        }

                        return true;
                    }

                }));

    }

    /**
     * Fetches an account's menu under the message name getpublicmenu, sending paUuid and the menu
     * timestamp unescaped. mb is created before the try, so the error branches still return a
     * MenuList holding any entries built up to the failure.
     */
    @Override
    public void getPublicMenu(String paUuid, String menuTimestamp, final OnHttpResponse<MenuList> callback) {
        String url = ObleNixFactory.getInstance().getUrl_getpublicmenu();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("getpublicmenu"));
        sb.append("<pa_uuid>").append(paUuid).append("</pa_uuid>");
        sb.append("<menutimestamp>").append(menuTimestamp).append("</menutimestamp>");
        sb.append("</body>");
        this.post(url, "getpublicmenu", sb.toString(), new Handler(
                new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        ResultBean bean = (ResultBean) msg.obj;
                        MenuList mb = new MenuList();
                        try {
                            if (bean.code == ResultCode._000000
                                    && !bean.xml.isEmpty()) {
                                StringReader sr = new StringReader(bean.xml);
                                InputSource is = new InputSource(sr);
                                DocumentBuilder db = DocumentBuilderFactory
                                        .newInstance().newDocumentBuilder();
                                Document doc = db.parse(is);
                                Element root = doc.getDocumentElement();

                                NodeList menulistModes = root
                                        .getElementsByTagName("menulist");
                                // Entries from every menulist element's child nodes, text nodes
                                // included, are appended in document order to the single MenuList.
                                for (int i = 0; i < menulistModes.getLength(); i++) {
                                    Node mNode = menulistModes.item(i);
                                    NodeList nl = mNode.getChildNodes();
                                    for (int k = 0; k < nl.getLength(); k++) {
                                        MenuListBuilder mb1 = new MenuListBuilder();
                                        mb.getMenuList().add(mb1.builder(nl.item(k)));
                                    }
                                }

                                NodeList menuTimestampModes = root
                                        .getElementsByTagName("menutimestamp");
                                // With several menutimestamp elements the last one is kept; with
                                // none the MenuList keeps whatever timestamp it was constructed
                                // with.
                                for (int i = 0; i < menuTimestampModes.getLength(); i++) {
                                    Node mNode = menuTimestampModes.item(i);
                                    mb.setMenuTimestamp(mNode.getTextContent());
                                }
                            }
                            callback.onHttpResponse(bean.code, bean.desc, mb);
                        } catch (SAXException e) {
                            callback.onHttpResponse(ResultCode._200009, "消息解析失败",
                                    mb);
                            e.printStackTrace();
                        } catch (Exception e) {
                            callback.onHttpResponse(ResultCode._200000, "未知错误",
                                    mb);
                            e.printStackTrace();
                        }

                        return true;
                    }

                }));

    }

    /**
     * Pages through earlier messages of an account; the msgid argument is written into the
     * timestamp element, alongside order, page size and page number. Each msg_content element in
     * the reply, at any depth, becomes one MsgContent.
     */
    @Override
    public void getPreMessage(String pauuid, String msgid, int order, int pagesize,
                              int pagenum, final OnHttpResponse<List<MsgContent>> callback) {
        String url = ObleNixFactory.getInstance().getUrl_getpremessage();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("getpremessage"));
        sb.append("<pa_uuid>").append(pauuid).append("</pa_uuid>");
        sb.append("<timestamp>").append(msgid).append("</timestamp>");
        sb.append("<order>").append(order).append("</order>");
        sb.append("<pagesize>").append(pagesize).append("</pagesize>");
        sb.append("<pagenum>").append(pagenum).append("</pagenum>");
        sb.append("</body>");
        this.post(url, "getpremessage", sb.toString(), new Handler(
                new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        ResultBean bean = (ResultBean) msg.obj;
                        List<MsgContent> msgContentList = new ArrayList<MsgContent>();
                        try {
                            if (bean.code == ResultCode._000000
                                    && !bean.xml.isEmpty()) {
                                StringReader sr = new StringReader(bean.xml);
                                InputSource is = new InputSource(sr);
                                DocumentBuilder db = DocumentBuilderFactory
                                        .newInstance().newDocumentBuilder();
                                Document doc = db.parse(is);
                                Element root = doc.getDocumentElement();
                                NodeList msgContentModes = root
                                        .getElementsByTagName("msg_content");
                                for (int i = 0; i < msgContentModes
                                        .getLength(); i++) {
                                    Node mNode = msgContentModes.item(i);
                                    MsgContentBuilder mcb = new MsgContentBuilder();
                                    msgContentList.add(mcb.builder(mNode));
                                }

                            }
                            // On success the list keeps the reply's document order of msg_content
                            // elements.
                            callback.onHttpResponse(bean.code, bean.desc, msgContentList);
                        } catch (SAXException e) {
                            callback.onHttpResponse(ResultCode._200009, "消息解析失败",
                                    msgContentList);
                            e.printStackTrace();
                        } catch (Exception e) {
                            callback.onHttpResponse(ResultCode._200000, "未知错误",
                                    msgContentList);
                            e.printStackTrace();
                        }

                        return true;
                    }

                }));

    }

    /**
     * Files a complaint about an account; reason and description are escaped, while pauuid and
     * data are inserted as they are and type as a decimal int. On a non-success code the caller
     * gets a new empty PublicList, and on an exception it gets null.
     */
    @Override
    public void complainPublic(String pauuid, int type, String reason, String data,
                               String description, final OnHttpResponse<PublicList> callback) {
        String url = ObleNixFactory.getInstance().getUrl_complainpublic();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("complainpublic"));
        sb.append("<pa_uuid>").append(pauuid).append("</pa_uuid>");
        sb.append("<type>").append(type).append("</type>");
        sb.append("<data>").append(data).append("</data>");
        sb.append("<reason>").append(escapeXml(reason)).append("</reason>");
        sb.append("<description>").append(escapeXml(description)).append("</description>");
        sb.append("</body>");
        this.post(url, "complainpublic", sb.toString(), new Handler(
                new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        ResultBean bean = (ResultBean) msg.obj;
                        PublicList pub = new PublicList();
                        try {
                            if (bean.code == ResultCode._000000
                                    && !bean.xml.isEmpty()) {
                                StringReader sr = new StringReader(bean.xml);
                                InputSource is = new InputSource(sr);
                                DocumentBuilder db = DocumentBuilderFactory
                                        .newInstance().newDocumentBuilder();
                                Document doc = db.parse(is);
                                Element root = doc.getDocumentElement();
                                NodeList publicaccountsModes = root
                                        .getElementsByTagName("body");
                                // The root element itself is handed to the builder, so the
                                // PublicList is read from the children directly under the reply's
                                // root rather than from any named sub-element.
                                Node mNode = root;
                                PublicListBuilder plb = new PublicListBuilder();
                                pub = plb.builder(mNode);

                            }
                            callback.onHttpResponse(bean.code, bean.desc, pub);
                        } catch (SAXException e) {
                            callback.onHttpResponse(ResultCode._200009, "消息解析失败",
                                    null);
                            e.printStackTrace();
                        } catch (Exception e) {
                            callback.onHttpResponse(ResultCode._200000, "未知错误",
                                    null);
                            e.printStackTrace();
                        }

                        return true;
                    }

                }));

    }

    /**
     * Sets whether messages from paUuid are accepted, sending acceptStatus as a decimal int in the
     * acceptStatus element. The reply handling matches addSubscribe: the last pa_uuid found, ""
     * when none, or null on errors.
     */
    @Override
    public void setAcceptStatus(String paUuid, int acceptStatus, final OnHttpResponse<String> callback) {
        String url = ObleNixFactory.getInstance().getUrl_setacceptstatus();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<body>");
        sb.append(getGeneralinfo("setacceptstatus"));
        sb.append("<pa_uuid>").append(paUuid).append("</pa_uuid>");
        sb.append("<acceptStatus>").append(acceptStatus).append("</acceptStatus>");
        sb.append("</body>");
        this.post(url, "setacceptstatus", sb.toString(), new Handler(
                new Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        ResultBean bean = (ResultBean) msg.obj;
                        String puuid = "";
                        try {
                            if (bean.code == ResultCode._000000
                                    && !bean.xml.isEmpty()) {
                                StringReader sr = new StringReader(bean.xml);
                                InputSource is = new InputSource(sr);
                                DocumentBuilder db = DocumentBuilderFactory
                                        .newInstance().newDocumentBuilder();
                                Document doc = db.parse(is);
                                Element root = doc.getDocumentElement();
                                NodeList puuidModes = root
                                        .getElementsByTagName("pa_uuid");
                                for (int i = 0; i < puuidModes.getLength(); i++) {
                                    Node mNode = puuidModes.item(i);
                                    puuid = mNode.getTextContent();
                                }
                            }
                            // The caller sees the server's code and description even when parsing
                            // is skipped, with puuid left as "".
                            callback.onHttpResponse(bean.code, bean.desc, puuid);
                        } catch (SAXException e) {
                            callback.onHttpResponse(ResultCode._200009, "消息解析失败",
                                    null);
                            e.printStackTrace();
                        } catch (Exception e) {
                            callback.onHttpResponse(ResultCode._200000, "未知错误",
                                    null);
                            e.printStackTrace();
                        }

                        return true;
                    }

                }));

    }

    /**
     * Checks characters from last to first and stops at the first non-digit, so "200" passes,
     * while "2a" and "-1" fail. An empty string passes because the loop never runs, which is why
     * the caller tests emptiness first, and a null argument throws on length().
     */
    private boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0;) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Bridges the RcsHttpClient reply onto the given Handler, so the caller-facing callback runs
     * on the Handler's Looper thread rather than on whatever thread delivers the reply.
     */
    private void post(String url, String msgName, String body,
                      final Handler handler) {

        RcsHttpClient.getInstance().post(url, msgName, body,
                new RcsResponse() {

                    @Override
                    public void rcsResponse(int code, String desc, String xml) {
                        // obtainMessage takes a pooled Message whose target is already this
                        // Handler, so sendMessage queues it for that Handler's handleMessage.
                        Message msg = handler.obtainMessage();
                        ResultBean bean = new ResultBean();
                        bean.code = code;
                        bean.desc = desc;
                        bean.xml = xml;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Builds the header block every request body starts with. For msgName "addsubscribe" it yields
     * <generalinfo><msgname>addsubscribe</msgname><version>1.0.0</version><userid>…</userid></generalinfo>,
     * with the user id read from the factory at call time and inserted unescaped.
     */
    private String getGeneralinfo(String msgName) {
        String generalinfo = "<generalinfo>";
        generalinfo += ("<msgname>" + msgName + "</msgname>");
        // The version text matches the version header set on the HTTP request in the thread-based
        // post.
        generalinfo += "<version>1.0.0</version>";
        generalinfo += ("<userid>"
                + ObleNixFactory.getInstance().getUserId() + "</userid>");
        generalinfo += "</generalinfo>";
        return generalinfo;
    }

    // 转义用户输入的文本, 防止破坏请求报文的xml结构
    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        // The ampersand must be replaced first; otherwise the "&" inside "&lt;" and "&gt;" would
        // be turned into "&amp;lt;". For example "a<b & c" becomes "a&lt;b &amp; c". Quotes are
        // left as they are, which is enough for element text.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Carries one reply from the transport callback to handleMessage through Message.obj. code is
     * either a ResultCode value or the server's numeric result, and xml is the raw reply body that
     * the Handler callbacks check with isEmpty.
     */
    class ResultBean {
        public int code;
        public String desc;
        public String xml;
    }


  /**
   * Performs one HTTP POST on a new thread and reports exactly one outcome through callback on
   * that worker thread, not on the caller's. The caller returns at once after the thread starts.
   */
  private void post(final String url, final String msgname,
                    final String body, final RcsResponse callback) {
      Log.d("http post(" + msgname + "):url", url);
      Log.d("http post(" + msgname + "):request", body);
      new Thread(new Runnable() {
          @Override
          public void run() {
              // A fresh client per request keeps calls independent; its connections are released
              // by the shutdown in finally.
              HttpClient client = new DefaultHttpClient();

              HttpPost post = new HttpPost(url);

              // The message name, version, user id and realm travel as headers alongside the XML
              // body, and gzip is announced as an accepted encoding.
              post.addHeader("msgname", msgname);
              post.addHeader("Accept-Encoding", "gzip");
              post.addHeader("Content-Type", "text/xml");
              post.addHeader("version", "1.0.0");
              post.addHeader("userid", ObleNixFactory.instance.getUserId());
              post.addHeader("realm",ObleNixFactory.instance.getRealm());

              HttpParams httpParameters = new BasicHttpParams();

              // Set the timeout in milliseconds until a connection is established.
              int timeoutConnection = 5000;
              HttpConnectionParams.setConnectionTimeout(httpParameters,
                      timeoutConnection);
              // Set the default socket timeout (SO_TIMEOUT)
              // in milliseconds which is the timeout for waiting for data.
              int timeoutSocket = 10000;
              HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

              post.setParams(httpParameters);

              try {
                  // UTF-8 matches the encoding named in the XML declaration at the head of every
                  // body built above.
                  StringEntity entity = new StringEntity(body, "UTF-8");
                  post.setEntity(entity);
              } catch (Exception e) {
                  e.printStackTrace();
              }

              try {
                  HttpResponse response = client.execute(post);
                  // Only status 200 reads the body and headers; any other status reports _100000
                  // with an empty body, so the Handler callbacks skip parsing.
                  switch (response.getStatusLine().getStatusCode()) {

                      case HttpStatus.SC_OK:

                          int result = 0;
                          String resultdesc = "";
                          String entityResult = EntityUtils.toString(response.getEntity(), "UTF-8");
                          // Removes every "\n" from the body before it is passed on, while "\r"
                          // characters stay.
                          entityResult = entityResult.replaceAll("\n", "");

                          // The resultdesc header is URL-decoded as UTF-8, so "a%20b" or "a+b"
                          // becomes "a b". A malformed escape throws IllegalArgumentException,
                          // which this inner catch does not take; it reaches the outer catch and
                          // is reported as _100000.
                          if (response.containsHeader("resultdesc")) {
                              try {
                                  resultdesc = response.getLastHeader("resultdesc").getValue();
                                  resultdesc = URLDecoder.decode(resultdesc, "utf-8");
                              } catch (UnsupportedEncodingException e1) {
                                  e1.printStackTrace();
                              }
                          }

                          // A reply without a result header still hands the body on, but under
                          // _100000 instead of a server code.
                          if (!response.containsHeader("result")) {
                              callback.rcsResponse(ResultCode._100000, "服务器未返回执行状态", entityResult);
                              return;
                          }

                          String r = response.getLastHeader("result").getValue();
                          // Emptiness is tested first because isNumeric accepts the empty string.
                          if (TextUtils.isEmpty(r) || !isNumeric(r)) {
                              callback.rcsResponse(ResultCode._100000, "服务器返回执行状态非标准编码", entityResult);
                              return;
                          }
                          // A digit string beyond int range, such as "99999999999", makes valueOf
                          // throw NumberFormatException, which the outer catch reports as _100000.
                          result = Integer.valueOf(r);
                          Log.d("RF_RCSPublic", "http post(" + msgname + "):response result" + result + " ");
                          Log.d("RF_RCSPublic", "http post(" + msgname + "):response resultdesc" + resultdesc + " ");
                          // On this path the caller gets the server's own code and decoded
                          // description, which the Handler callbacks compare with
                          // ResultCode._000000.
                          callback.rcsResponse(result, resultdesc, entityResult);
                          break;

                      default:
                          callback.rcsResponse(ResultCode._100000, "未知错误", "");
                          break;

                  }
              } catch (Exception e) {
                  // Matching is by exact class, so a subclass of any listed exception falls
                  // through to the final _100000 branch. HttpHostConnectException maps to _100003
                  // and SocketTimeoutException to _100002, while ClientProtocolException,
                  // ConnectTimeoutException and ConnectionPoolTimeoutException map to _100001.
                  if (e.getClass() == HttpHostConnectException.class) {
                      callback.rcsResponse(ResultCode._100003, "网络连接异常", "");
                  }

                  else if (e.getClass() == SocketTimeoutException.class) {
                      callback.rcsResponse(ResultCode._100002, "操作超时", "");
                  }
                  else if (e.getClass() == ClientProtocolException.class
                          || e.getClass() == ConnectTimeoutException.class
                          || e.getClass() == ConnectionPoolTimeoutException.class) {
                      callback.rcsResponse(ResultCode._100001, "系统忙", "");
                  } else {
                      callback.rcsResponse(ResultCode._100000, "未知错误", "");
                  }
              } finally {
                  // Runs on every path, including the early returns for a missing or non-numeric
                  // result header, and only after the callback has returned.
                  client.getConnectionManager().shutdown();
              }
          }

      }).start();
  }

    /**
     * Receives the outcome of one post: a ResultCode value or the server's result code, a
     * description, and the reply body, which is empty after transport errors and non-200 statuses.
     */
    interface RcsResponse {
        void rcsResponse(int code, String desc, String xml);
    }

}
