/*
 * Runs HttpAdapter against a local HTTP server and checks which callbacks each kind of outcome
 * reaches. The request path picks the server's answer: an XML result code, a 500, a junk body or a
 * 3 s delay, gzipped when the client asks for gzip. TestAdapter counts down the Recorder's latch
 * once the adapter has handled a reply. send waits up to 10 s on that latch before returning the
 * recorded events.
 */
package com.sdk.commplatform.dynamic.java.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.ability.utils.Map;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kxml2.io.KXmlParser;
import org.robolectric.RobolectricTestRunner;
import org.tantalum.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AbstractHttpAdapterTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        // A cached pool gives each exchange its own thread, so a sleeping /slow request does not
        // hold up the requests that follow it.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The reply depends on the path alone; the query and the method are ignored.
     */
    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String body;
        // The delay comes before the body is chosen, so /slow then falls through to the junk body.
        if (path.equals("/slow")) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
        }
        // substring(6) drops "/code/", so /code/20504 answers with operResultCode 20504 and
        // nickName Ann.
        if (path.startsWith("/code/")) {
            body = "<rsp><operResultCode>" + path.substring(6) + "</operResultCode><nickName>Ann</nickName></rsp>";
        } else if (path.equals("/e500")) {
            status = 500;
            body = "failed";
        } else {
            body = "not xml at all";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The reply is compressed only when the first Accept-Encoding value is exactly gzip, and
        // Content-Encoding is set to match.
        if ("gzip".equals(ex.getRequestHeaders().getFirst("Accept-Encoding"))) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(bytes);
            }
            bytes = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        // The length is taken after any compression, so it matches the bytes written.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        } catch (IOException ignored) {
            // the client gave up (timeout or cancel)
        }
    }

    /** Records every callback; done counts down once a reply has been handled in full. */
    static class Recorder implements IRequestCallBack, IParseRespXmlCallBack {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * onStartTag sets this during parsing and onInterfaceSuccess reads it, so a success event
         * carries the parsed name.
         */
        String nickName;

        public void onStartTag(KXmlParser parser, String nodeName) throws org.xmlpull.v1.XmlPullParserException, IOException {
            if ("nickName".equals(nodeName)) {
                nickName = parser.nextText();
            }
        }

        public void onEndTag(KXmlParser parser, String nodeName) {
        }

        public void onGetResultCode(int result) {
        }

        public boolean onCommonInterfaceError(Object obj, int result, String desc) {
            events.add("common " + result);
            return true;
        }

        public void onInterfaceError(Object obj, KXmlParser parser, int result, String desc) {
            events.add("interface " + result);
        }

        public void onParseXmlError() {
            events.add("parse");
        }

        public void onInterfaceSuccess(Object obj) {
            events.add("success " + nickName);
        }

        public void onCanceled(Object callPara) {
            events.add("canceled");
        }

        public void onConnectError(Object callPara, int code) {
            events.add("connect");
        }

        public void onHttpError(Object callPara, int httpStatus) {
            events.add("http " + httpStatus);
        }

        public void onRequestTimeout(Object callPara) {
            events.add("timeout");
        }
    }

    static class TestAdapter extends HttpAdapter {
        Task send(String domain, String path, int timeout, Recorder r) {
            // A positive timeout takes the overload with a timeout argument; otherwise the shorter
            // overload is used, with "a=1" as its fourth argument.
            return timeout > 0 ? sendRequest(null, domain, path, null, null, null, timeout, r)
                    : sendRequest(null, domain, path, "a=1", r);
        }

        /**
         * The countdown sits in finally, so it happens even if handling throws. send waits on it
         * for every outcome, so each case tested here, cancel, timeout and connect failure
         * included, is expected to pass through this method.
         */
        @Override
        protected void handleHttpGetterOut(Object callPara, String reqPath, Map hashReq, Object out, IRequestCallBack callback) {
            try {
                super.handleHttpGetterOut(callPara, reqPath, hashReq, out, callback);
            } finally {
                ((Recorder) callback).done.countDown();
            }
        }

        /**
         * The raw reply goes straight to parseRespXml with the Recorder as its XML callback, so
         * result codes and nickName come from the test server's body.
         */
        @Override
        protected void parseInterfaceRespXml(Object callPara, String reqPath, Map hashReq, byte[] content, IRequestCallBack callback) {
            parseRespXml(callPara, content, (IParseRespXmlCallBack) callback);
        }
    }

    /**
     * A fresh Recorder and adapter per call keeps one request's events from mixing with another's.
     */
    private List<String> send(String domain, String path, int timeout, boolean cancel) throws InterruptedException {
        Recorder r = new Recorder();
        Task task = new TestAdapter().send(domain, path, timeout, r);
        // Cancelling right after sendRequest returns happens while the server is still in its 3 s
        // sleep.
        if (cancel) {
            task.cancel();
        }
        // If nothing counts the latch down within 10 s, the test fails with the path in the
        // message instead of hanging.
        assertTrue("no reply handled for " + path, r.done.await(10, TimeUnit.SECONDS));
        return r.events;
    }

    private List<String> send(String path) throws InterruptedException {
        return send(base, path, 0, false);
    }

    @Test
    public void resultCodesReachTheirCallbacks() throws Exception {
        // Code 0 counts as success and reads nickName. 9999 is expected to end at
        // onCommonInterfaceError alone, with no interface event after it. 20504 is expected to end
        // at onInterfaceError.
        assertEquals(List.of("success Ann"), send("/code/0"));
        assertEquals(List.of("common 9999"), send("/code/9999"));
        assertEquals(List.of("interface 20504"), send("/code/20504"));
    }

    @Test
    public void badRepliesReachHttpAndParseErrors() throws Exception {
        assertEquals(List.of("http 500"), send("/e500"));
        // Only contains is checked, so other events recorded beside parse do not fail the test.
        assertTrue(send("/junk").contains("parse"));
    }

    @Test
    public void failuresWithoutStatusReachConnectTimeoutAndCancel() throws Exception {
        int closedPort;
        // Binding a loopback socket yields a free port, and leaving the try closes it again, so
        // nothing listens there and the connect fails.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        assertEquals(List.of("connect"), send("http://127.0.0.1:" + closedPort, "/code/0", 0, false));
        // A 300 ms timeout runs out long before the server's 3000 ms sleep ends, and the server's
        // late write is then swallowed by its catch.
        assertEquals(List.of("timeout"), send(base, "/slow", 300, false));
        // A timeout of 0 takes the shorter overload, and the cancel comes before the delayed
        // reply.
        assertEquals(List.of("canceled"), send(base, "/slow", 0, true));
    }
}
