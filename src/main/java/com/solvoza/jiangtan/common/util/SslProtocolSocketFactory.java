/*
 * Commons HttpClient socket factory that opens TLS sockets from a lazily built SSLContext, which
 * uses the platform's default key and trust managers. Each createSocket overload builds the socket
 * and then calls verifyHost. verifyHost checks the name with HttpsURLConnection's default
 * verifier, and on a mismatch it closes the socket and throws SSLPeerUnverifiedException. The
 * context is created on first use and kept per instance.
 */
package com.solvoza.jiangtan.common.util;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

/**
 * 使用系统默认证书校验的SSLSocket工厂
 */
public final class SslProtocolSocketFactory implements ProtocolSocketFactory {

    private SSLContext sslContext = null;

    public SslProtocolSocketFactory() {
        super();
    }

    @SuppressLint("TrulyRandom")
    private static SSLContext createSslContext() {
        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null,
                    new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return sslContext;
    }

    /**
     * If creation failed, the field stays null and the next call tries again.
     */
    private SSLContext getSslContext() {
        if (this.sslContext == null) {
            this.sslContext = createSslContext();
        }

        return this.sslContext;
    }

    /**
     * getSession starts the handshake if it has not yet run; a failed handshake yields an invalid
     * session, which the verifier rejects. The cast holds because the sockets come from an SSL
     * socket factory.
     */
    private static void verifyHost(Socket socket, String host) throws IOException {
        SSLSession session = ((SSLSocket) socket).getSession();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
            socket.close();
            throw new SSLPeerUnverifiedException("Host name not verified: " + host);
        }
    }

    @Override
    public final Socket createSocket(String host, int port)
            throws IOException, UnknownHostException {
        Socket socket = this.getSslContext().getSocketFactory()
                .createSocket(host, port);
        verifyHost(socket, host);
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port,
                                     InetAddress clientHost, int clientPort) throws IOException,
            UnknownHostException {
        Socket socket = this
                .getSslContext()
                .getSocketFactory()
                .createSocket(host, port, clientHost, clientPort);
        verifyHost(socket, host);
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port,
                                     InetAddress localAddress, int localPort, HttpConnectionParams params)
            throws IOException, UnknownHostException, ConnectTimeoutException {
        // Null params are rejected before any socket is created.
        if (params == null) {
            throw new IllegalArgumentException(
                    "Parameters may not be null");
        } else {
            int timeout = params.getConnectionTimeout();
            Socket socket = null;
            SocketFactory socketfactory = getSslContext().getSocketFactory();
            // A timeout of 0 connects through the factory's direct overload with no limit;
            // otherwise an unconnected socket is bound locally and connected with the timeout in
            // milliseconds.
            if (timeout == 0) {
                socket = socketfactory.createSocket(host, port, localAddress,
                        localPort);
            } else {
                socket = socketfactory.createSocket();
                SocketAddress localSocketAddr = new InetSocketAddress(
                        localAddress, localPort);
                SocketAddress remoteSocketAddr = new InetSocketAddress(host, port);
                try {
                    socket.bind(localSocketAddr);
                    socket.connect(remoteSocketAddr, timeout);
                } catch (IOException e) {
                    socket.close();
                    throw e;
                }
            }
            verifyHost(socket, host);
            return socket;
        }
    }

}
