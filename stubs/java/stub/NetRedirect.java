/*
 * Stand-in for the network between the app and its servers, as a phone set up with a proxy and a user-added
 * certificate would see it. Installed for a run or test, it points every http(s) request for a host other
 * than this machine at the stand-in server, whatever host the code names, and leaves the app's code as
 * written. It works at the JVM level, so Volley (HurlStack), Glide, OkHttp/Retrofit and plain
 * HttpURLConnection all follow it:
 *  - a ProxySelector: http goes to the server itself as a proxy (it reads absolute-form request lines);
 *    https goes to a local front that takes the CONNECT, ends TLS with a self-signed certificate (made by
 *    keytool, its names are the app's hosts) and hands the plain bytes to the server; other sockets to
 *    remote hosts go to a SOCKS proxy at 127.0.0.1:9, where nothing listens, so nothing leaves the machine;
 *  - the certificate is trusted by HttpsURLConnection's default socket factory and by the
 *    javax.net.ssl.trustStore that OkHttp's default trust manager reads.
 * The server side uses the JVM's default TLS provider: under Robolectric that is Conscrypt, and SunJSSE
 * fails there (its EC parameters go to Conscrypt).
 */
package stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class NetRedirect extends ProxySelector implements AutoCloseable {

    /** The names the certificate is valid for: the hosts in the app's code. Add a host here when code names a new one. */
    static final String HOSTS = "dns:*.example,dns:*.backend.example,dns:*.driverservice.example,dns:*.freightco.example,"
            + "dns:*.vehicle-expo.example,dns:*.freight.example,dns:*.turnservice.example,dns:*.rmto.ir,ip:127.0.0.1";
    private static final char[] PASSWORD = "stub-pass".toCharArray();

    private final int serverPort;
    private final ServerSocket front;
    private final SSLContext serverTls;
    private final ProxySelector oldSelector = ProxySelector.getDefault();
    private final SSLSocketFactory oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    private NetRedirect(int serverPort) throws Exception {
        this.serverPort = serverPort;
        File keys = new File("target/stub-tls-" + Integer.toHexString(HOSTS.hashCode()) + ".p12");
        if (!keys.exists()) {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=stub-server",
                    "-ext", "SAN=" + HOSTS, "-storetype", "PKCS12", "-keystore", keys.getPath(),
                    "-storepass", new String(PASSWORD)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);

        // Trust: the certificate alone, in a trust store of its own.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stub", keyStore.getCertificate("stub"));
        File trustFile = new File(keys.getPath().replace(".p12", "-trust.p12"));
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, PASSWORD);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext clientTls = SSLContext.getInstance("TLS");
        clientTls.init(null, tmf.getTrustManagers(), null);
        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());

        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "stub-tls-front");
        accept.setDaemon(true);
        accept.start();
        ProxySelector.setDefault(this);
    }

    /** Points the JVM's requests at the stand-in server on 127.0.0.1:serverPort until close(). */
    public static NetRedirect install(int serverPort) throws Exception {
        return new NetRedirect(serverPort);
    }

    @Override
    public List<Proxy> select(URI uri) {
        String host = uri.getHost();
        if (host == null || isLocal(host)) {
            return Collections.singletonList(Proxy.NO_PROXY);
        }
        String scheme = uri.getScheme().toLowerCase();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        if (scheme.equals("http")) {
            return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(loopback, serverPort)));
        }
        if (scheme.equals("https")) {
            return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(loopback, front.getLocalPort())));
        }
        return Collections.singletonList(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(loopback, 9)));
    }

    private static boolean isLocal(String host) {
        return host.equals("localhost") || host.equals("127.0.0.1") || host.equals("[::1]") || host.equals("::1");
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
    }

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket socket = front.accept();
                Thread t = new Thread(() -> tunnel(socket), "stub-tls-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Takes one CONNECT, ends its TLS, and relays the plain bytes both ways to the server. */
    private void tunnel(Socket socket) {
        try (Socket client = socket) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            OutputStream out = client.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket tls = (SSLSocket) serverTls.getSocketFactory().createSocket(client, null, client.getPort(), true);
            tls.setUseClientMode(false);
            try (Socket upstream = new Socket(InetAddress.getLoopbackAddress(), serverPort)) {
                Thread up = new Thread(() -> relay(tls, upstream), "stub-tls-up");
                up.setDaemon(true);
                up.start();
                relay(upstream, tls);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void relay(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // one side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void close() throws IOException {
        ProxySelector.setDefault(oldSelector);
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        front.close();
    }
}
