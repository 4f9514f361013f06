/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: writes a position
 * request as XML, one element per field under the request's root.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cmcc.api.fpp.bean.ClientInfo;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PosRequestBuilder {

    private Document document;
    private Element root;

    public void begin(String name) throws ParserConfigurationException {
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        root = document.createElement(name);
        document.appendChild(root);
    }

    public Element getTag() {
        return root;
    }

    private void add(Element parent, String name, Object value) {
        Element e = document.createElement(name);
        e.setTextContent(value == null ? "" : String.valueOf(value));
        parent.appendChild(e);
    }

    public void addVersion(String version, Element tag) {
        add(tag, "Version", version);
    }

    public void addServiceId(String serviceId, Element tag) {
        add(tag, "ServiceId", serviceId);
    }

    public void addDeviceId(String deviceId, Element tag) {
        add(tag, "DeviceId", deviceId);
    }

    public void addLocType(String locType, Element tag) {
        add(tag, "LocType", locType);
    }

    public void addApkInfo(Element tag, Context context) {
        add(tag, "Package", context.getPackageName());
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version
        }
        add(tag, "ApkVersion", version);
    }

    public void addClientInfo(Element tag, Context context, ClientInfo info) {
        add(tag, "Imsi", info.getImsi());
        add(tag, "Roaming", info.isRoaming() ? "1" : "0");
        add(tag, "Neighbors", info.getNeighborCount());
    }

    public void addNetworkInfo(Element tag, Context context) {
        add(tag, "Network", NetworkUtils.getNetworkType(context));
    }

    public void addWifiInfo(Element tag, String wifiInfo) {
        add(tag, "Wifi", wifiInfo);
    }

    public void addBaseInfo(Element tag, String baseInfo) {
        add(tag, "Cell", baseInfo);
    }

    public StringBuffer build() {
        StringWriter out = new StringWriter();
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.getBuffer();
    }
}
