/*
 * Base for adapters that send an HTTP request to a backend, parse its XML reply and report how
 * long each call took. sendRequest builds an HttpGetter with the shared header set, then chains a
 * Task that hands the result to handleHttpGetterOut, and forks the chain. handleHttpGetterOut
 * checks the status and passes the body bytes to the subclass's parseInterfaceRespXml.
 * parseRespXml walks such a body, reads operResultCode and drives the IParseRespXmlCallBack
 * methods. requestStartTime and interfaceName are written on each request, so overlapping requests
 * on one instance overwrite each other's values.
 */
package com.sdk.commplatform.dynamic.java.http;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

import org.kxml2.io.KXmlParser;
import org.tantalum.Task;
import org.tantalum.net.HttpGetter;
import org.tantalum.net.HttpObject;
import org.tantalum.net.HttpTask;
import org.tantalum.util.LOR;
import org.xmlpull.v1.XmlPullParserException;

public abstract class AbstractHttpAdapter {
    private static final String LOG_TAG = "AbstractHttpAdapter";
    /**
     * Codes that may appear in operResultCode; RESULTCODE_PARSE_RESP_XML_ERROR equals the -1 that
     * parseRespXml keeps when no code is read.
     */
    public static final int RESULTCODE_0 = 0;
    public static final int RESULTCODE_20001 = 20001;
    public static final int RESULTCODE_20002 = 20002;
    public static final int RESULTCODE_20101 = 20101;
    public static final int RESULTCODE_20102 = 20102;
    public static final int RESULTCODE_20301 = 20301;
    public static final int RESULTCODE_20501 = 20501;
    public static final int RESULTCODE_20502 = 20502;
    public static final int RESULTCODE_20503 = 20503;
    public static final int RESULTCODE_20504 = 20504;
    public static final int RESULTCODE_20505 = 20505;
    public static final int RESULTCODE_20601 = 20601;
    public static final int RESULTCODE_20602 = 20602;
    public static final int RESULTCODE_20603 = 20603;
    public static final int RESULTCODE_20701 = 20701;
    public static final int RESULTCODE_20801 = 20801;
    public static final int RESULTCODE_9916 = 9916;
    public static final int RESULTCODE_9991 = 9991;
    public static final int RESULTCODE_9992 = 9992;
    public static final int RESULTCODE_9993 = 9993;
    public static final int RESULTCODE_9994 = 9994;
    public static final int RESULTCODE_9995 = 9995;
    public static final int RESULTCODE_9996 = 9996;
    public static final int RESULTCODE_9997 = 9997;
    public static final int RESULTCODE_9998 = 9998;
    public static final int RESULTCODE_9999 = 9999;
    public static final int RESULTCODE_PARSE_RESP_XML_ERROR = -1;
    /**
     * Set only by the sendRequest overload without a timeout argument, and cleared to 0 by the one
     * with it and once a duration is reported. A non-positive value therefore means there is
     * nothing to report. There is one field per adapter instance.
     */
    long requestStartTime;
    /**
     * Set from reqPath by handleHttpGetterOut; parseRespXml reports its duration events under the
     * last value stored here.
     */
    private String interfaceName;

    /**
     * Called only for a 200 or 206 reply whose output is an LOR. It receives those bytes along
     * with the callPara, reqPath and hashReq that were given to sendRequest.
     */
    protected abstract void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback);

    /**
     * Output that is not an HttpObject is dropped with no callback. A 200 or 206 reply without an
     * LOR body gives onCommonInterfaceError with -1, and any other status goes to onHttpError with
     * its code.
     */
    protected void handleHttpGetterOut(Object callPara, String reqPath, Map hashReq, Object OutPara, IRequestCallBack callback) {
        if (OutPara instanceof HttpObject) {
            HttpObject httpObj = (HttpObject) OutPara;
            Logger.d(LOG_TAG, "handleHttpGetterOut:" + httpObj.httpResultCode);
            this.interfaceName = reqPath;
            if (httpObj.httpResultCode == HttpURLConnection.HTTP_OK || httpObj.httpResultCode == HttpURLConnection.HTTP_PARTIAL) {
                if (httpObj.out == null || !(httpObj.out instanceof LOR)) {
                    Logger.d(LOG_TAG, "handleHttpGetterOut httpObj out cannot be null");
                    if (callback != null) {
                        // A duration is sent only while requestStartTime is positive. The field is
                        // then zeroed, so the same start time is not reported twice. With a null
                        // callback, nothing is reported.
                        if (this.requestStartTime > 0) {
                            long requestEndTime = System.currentTimeMillis();
                            DataReportUtils.submitInterfaceEvent("backendAPI", reqPath, "-1", requestEndTime - this.requestStartTime);
                            this.requestStartTime = 0;
                        }
                        callback.onCommonInterfaceError(callPara, -1, null);
                        return;
                    }
                    return;
                }
                parseInterfaceRespXml(callPara, reqPath, hashReq, ((LOR) httpObj.out).getBytes(), callback);
            } else if (callback != null) {
                callback.onHttpError(callPara, httpObj.httpResultCode);
            }
        }
    }

    /**
     * Unlike the overload below, this one clears requestStartTime, so handleHttpGetterOut sends no
     * duration event for it.
     */
    protected Task sendRequest(Object callPara, String billingDomain, String reqPath, String parPara, byte[] content, Map hashReq, int timeoutTime, final IRequestCallBack callback) {
        Logger.d(LOG_TAG, "sendRequest");
        Logger.d(LOG_TAG, "AbstractHttpAdapter Thread id = " + Thread.currentThread().getName());
        this.requestStartTime = 0;
        final Object obj = callPara;
        final String path = reqPath;
        final Map map = hashReq;
        // The chained Task calls handleHttpGetterOut with the values captured in the final locals.
        // It returns OutPara unchanged, so tasks chained later still receive the HTTP result. The
        // forked Task goes back to the caller.
        Task httpTask = newHttpGetter(billingDomain, reqPath, parPara, content, timeoutTime).chain(new Task() {
            protected Object exec(Object OutPara) {
                AbstractHttpAdapter.this.handleHttpGetterOut(obj, path, map, OutPara, callback);
                return OutPara;
            }
        }).fork();
        return httpTask;
    }

    protected Task sendRequest(Object callPara, String billingDomain, String reqPath, String parPara, byte[] content, Map hashReq, final IRequestCallBack callback) {
        Logger.d(LOG_TAG, "sendRequest");
        Logger.d(LOG_TAG, "AbstractHttpAdapter Thread id = " + Thread.currentThread().getName());
        // Recorded so that handleHttpGetterOut can report a duration when the reply has no usable
        // body; this overload uses the default timeout of 15000.
        this.requestStartTime = System.currentTimeMillis();
        final Object obj = callPara;
        final String path = reqPath;
        final Map map = hashReq;
        Task httpTask = newHttpGetter(billingDomain, reqPath, parPara, content).chain(new Task() {
            protected Object exec(Object OutPara) {
                AbstractHttpAdapter.this.handleHttpGetterOut(obj, path, map, OutPara, callback);
                return OutPara;
            }
        }).fork();
        return httpTask;
    }

    protected Task sendRequest(Object callPara, String billingDomain, String reqPath, String parPara, Map hashReq, IRequestCallBack callback) {
        // Sends no body. Like the next overload, it ends in the overload without a timeout, so
        // requestStartTime is recorded.
        return sendRequest(callPara, billingDomain, reqPath, parPara, null, hashReq, callback);
    }

    protected Task sendRequest(Object callPara, String billingDomain, String reqPath, String parPara, IRequestCallBack callback) {
        // The casts match the two nulls to the byte[] and Map parameters of that overload.
        return sendRequest(callPara, billingDomain, reqPath, parPara, (byte[]) null, (Map) null, callback);
    }

    protected HttpGetter newHttpGetter(String billingDomain, String reqPath, String parPara, byte[] content) {
        return newHttpGetter(billingDomain, reqPath, parPara, content, 15000);
    }

    protected HttpGetter newHttpGetter(String billingDomain, String reqPath, String parPara, byte[] content, int timeoutTime) {
        // A query is added only when parPara is not blank. With billingDomain "D", reqPath "/p"
        // and parPara "a=1", the URL is "D/p?a=1"; a parPara of "  " gives "D/p".
        String reqUrl = billingDomain + reqPath;
        if (!(parPara == null || parPara.trim().length() == 0)) {
            reqUrl = reqUrl + "?" + parPara;
        }
        HttpGetter getter = HttpTask.getHttpTask(7, reqUrl, timeoutTime, content, null, null);
        getter.setRequestProperty("Content-Type", "text/xml");
        getter.setRequestProperty("Accept", "*/*");
        getter.setRequestProperty("Langue", HttpHeadConfig.getLangue());
        getter.setRequestProperty("deviceID", HttpHeadConfig.getDeviceID());
        // The security value is computed from the path plus the query; billingDomain is not part
        // of its input.
        String fileName = reqPath;
        if (!(parPara == null || parPara.trim().length() == 0)) {
            fileName = fileName + "?" + parPara;
        }
        // One timestamp value feeds both the security computation and the timestamp header, so the
        // two headers are built from the same value.
        String timestamp = HttpHeadConfig.getUTCTimestamp();
        getter.setRequestProperty("security", HttpHeadConfig.getSecurity(fileName, timestamp));
        getter.setRequestProperty("timestamp", timestamp);
        getter.setRequestProperty("userType", HttpHeadConfig.getUserType());
        getter.setRequestProperty("x-hw-ua", HttpHeadConfig.getX_hw_ua());
        getter.setRequestProperty("x-hw-user-id", HttpHeadConfig.getX_hw_user_id());
        getter.setRequestProperty("x-hw-dev-identifier", HttpHeadConfig.getX_hw_dev_identifier());
        getter.setRequestProperty("x-hw-project", HttpHeadConfig.getX_hw_project());
        getter.setRequestProperty("x-hw-subproject", HttpHeadConfig.getX_hw_subproject());
        getter.setRequestProperty("x-hw-resolution", HttpHeadConfig.getX_hw_resolution());
        getter.setRequestProperty("Accept-Encoding", "gzip");
        getter.setRequestProperty("x-hw-chnl", HttpHeadConfig.getChannel());
        getter.setRequestProperty("x-hw-protocol-version", HttpHeadConfig.getX_hw_protocol_version());
        getter.setRequestProperty("x-hw-trace", HttpHeadConfig.getX_hw_trace());
        getter.setRequestProperty("x-hw-mnc-mcc", HttpHeadConfig.getX_hw_mnc_mcc());
        getter.setRequestProperty("x-hw-country", HttpHeadConfig.getX_hw_country());
        getter.setRequestProperty("x-authToken", HttpHeadConfig.getX_authToken());
        getter.setRequestProperty("x-hw-appId", HttpHeadConfig.getX_hw_appId());
        return getter;
    }

    /**
     * Each call sends one duration event under interfaceName: "0" on success, the code itself for
     * a rejected code, and "-1" for a parse or read failure. Each report sets startTime to 0, so
     * the later startTime > 0 checks do not send a second event.
     */
    protected void parseRespXml(Object obj, byte[] content, IParseRespXmlCallBack callback) {
        Logger.d(LOG_TAG, "parseRespXml begin");
        // the event durations reported below are measured from the start of parsing
        long startTime = System.currentTimeMillis();
        // error stays true unless a success code is read. result stays -1 when no operResultCode
        // element appears, and isSuccessResultCode rejects -1.
        boolean error = true;
        boolean hasStartTag = false;
        int result = -1;
        KXmlParser parser = new KXmlParser();
        try {
            parser.setInput(new ByteArrayInputStream(content), "UTF-8");
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
            // Event types follow XmlPullParser: 1 is END_DOCUMENT, 2 START_TAG, 3 END_TAG; all
            // other events are skipped. Example: <r><operResultCode>0</operResultCode><x/></r>
            // yields onStartTag(r), onGetResultCode(0), onStartTag(x), onEndTag(x), onEndTag(r).
            for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                switch (type) {
                    case 2:
                        hasStartTag = true;
                        String nodeName = parser.getName();
                        if (!"operResultCode".equals(nodeName)) {
                            callback.onStartTag(parser, nodeName);
                            break;
                        } else {
                            // nextText consumes the element up to its end tag. As a result,
                            // neither the start nor the end tag of operResultCode reaches
                            // onStartTag or onEndTag. Text that is no number is a parse error.
                            result = Integer.parseInt(parser.nextText().trim());
                            // If a later operResultCode element appears, it overwrites result, so
                            // the last element decides success.
                            callback.onGetResultCode(result);
                            Logger.d(LOG_TAG, "operResultCode:" + result);
                            break;
                        }
                    case 3:
                        callback.onEndTag(parser, parser.getName());
                        break;
                    default:
                        break;
                }
            }
            if (isSuccessResultCode(result)) {
                error = false;
            } else {
                if (startTime > 0) {
                    long endTime = System.currentTimeMillis();
                    DataReportUtils.submitInterfaceEvent("backendAPI", this.interfaceName, String.valueOf(result), endTime - startTime);
                    startTime = 0;
                }
                boolean commErrorHandled = false;
                if (isCommonError(result)) {
                    commErrorHandled = callback.onCommonInterfaceError(obj, result, null);
                }
                Logger.d(LOG_TAG, "parseRespXml handled:" + commErrorHandled);
                // onInterfaceError runs when the code is not common, or when
                // onCommonInterfaceError returns false. For example, 9999 is common, so a false
                // return leads on to onInterfaceError; 20504 is not common, so it goes straight
                // there.
                if (!commErrorHandled) {
                    callback.onInterfaceError(obj, parser, result, null);
                }
            }
            Logger.d(LOG_TAG, "pull parse cost:" + (System.currentTimeMillis() - startTime));
        } catch (XmlPullParserException | NumberFormatException e) {
            Logger.e(LOG_TAG, "pullParse" + e.getMessage());
            if (startTime > 0) {
                long endTime = System.currentTimeMillis();
                DataReportUtils.submitInterfaceEvent("backendAPI", this.interfaceName, "-1", endTime - startTime);
                startTime = 0;
            }
            callback.onParseXmlError();
            error = true;
        } catch (IOException e) {
            Logger.e(LOG_TAG, "pullParse" + e.getMessage());
            if (startTime > 0) {
                long endTime = System.currentTimeMillis();
                DataReportUtils.submitInterfaceEvent("backendAPI", this.interfaceName, "-1", endTime - startTime);
                startTime = 0;
            }
            callback.onParseXmlError();
            error = true;
        }
        // Covers a body in which no start tag was seen. After an exception, this calls
        // onParseXmlError again without a second event, because startTime is already 0. Without an
        // exception, it follows the onInterfaceError call made for result -1.
        if (error && !hasStartTag) {
            if (startTime > 0) {
                long endTime = System.currentTimeMillis();
                DataReportUtils.submitInterfaceEvent("backendAPI", this.interfaceName, "-1", endTime - startTime);
                startTime = 0;
            }
            callback.onParseXmlError();
        }
        // onInterfaceSuccess is called only here, after the "0" event.
        if (!error) {
            if (startTime > 0) {
                long endTime = System.currentTimeMillis();
                DataReportUtils.submitInterfaceEvent("backendAPI", this.interfaceName, "0", endTime - startTime);
            }
            callback.onInterfaceSuccess(obj);
        }
        Logger.d(LOG_TAG, "parseRespXml end");
    }

    /**
     * Protected so that subclasses can accept other codes; here only 0 counts as success.
     */
    protected boolean isSuccessResultCode(int result) {
        return result == 0;
    }

    /**
     * Accepts 9991 to 9999, 20001, 20002, 20101, 20102, 20301, 20501 to 20503, 20601 to 20603,
     * 20701 and 20801. The codes 9916, 20504, 20505, 0 and -1 are not common.
     */
    public static boolean isCommonError(int result) {
        switch (result) {
            case 9991:
            case 9992:
            case 9993:
            case 9994:
            case 9995:
            case 9996:
            case 9997:
            case 9998:
            case 9999:
            case 20001:
            case 20002:
            case 20101:
            case 20102:
            case 20301:
            case 20501:
            case 20502:
            case 20503:
            case 20601:
            case 20602:
            case 20603:
            case 20701:
            case 20801:
                return true;
            default:
                return false;
        }
    }
}
