package com.lannorix.contentserver;

// Stand-in for the content server's media and TLS set-up (not part of the app): makes the track
// audio (a short WAV tone), the placeholder cover images (PNG) and the self-signed key of the
// HTTPS port, and makes this JVM trust that key.

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final class Media {
    private static final int RATE = 8000;
    private static final char[] PASSWORD = "changeit".toCharArray();

    private Media() {
    }

    /** 16-bit mono PCM WAV: a sine tone of the given length that fades in and out. */
    static byte[] wav(int seconds, double hertz) {
        int samples = RATE * Math.max(1, seconds);
        int dataLength = samples * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataLength);
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        le32(out, 36 + dataLength);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, 8);
        le32(out, 16);
        le16(out, 1); // PCM
        le16(out, 1); // mono
        le32(out, RATE);
        le32(out, RATE * 2);
        le16(out, 2);
        le16(out, 16);
        out.write("data".getBytes(StandardCharsets.US_ASCII), 0, 4);
        le32(out, dataLength);
        int fade = RATE / 10;
        for (int i = 0; i < samples; i++) {
            double envelope = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            int v = (int) (Math.sin(2 * Math.PI * hertz * i / RATE) * 9000 * envelope);
            le16(out, v);
        }
        return out.toByteArray();
    }

    /** A solid-colour RGB PNG, width x height. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0); // no filter
                for (int x = 0; x < width; x++) {
                    // a lighter band across the middle, so the placeholder is not a flat block
                    int c = (y > height / 3 && y < height * 2 / 3) ? lighter(rgb) : rgb;
                    raw.write((c >> 16) & 0xff);
                    raw.write((c >> 8) & 0xff);
                    raw.write(c & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!deflater.finished()) {
                packed.write(buffer, 0, deflater.deflate(buffer));
            }
            deflater.end();

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            be32(header, width);
            be32(header, height);
            header.write(new byte[] {8, 2, 0, 0, 0}); // 8 bit, RGB
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", packed.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int lighter(int rgb) {
        int r = Math.min(255, ((rgb >> 16) & 0xff) + 60);
        int g = Math.min(255, ((rgb >> 8) & 0xff) + 60);
        int b = Math.min(255, (rgb & 0xff) + 60);
        return (r << 16) | (g << 8) | b;
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        be32(png, data.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        png.write(name);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        be32(png, (int) crc.getValue());
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        le16(out, v & 0xffff);
        le16(out, (v >> 16) & 0xffff);
    }

    private static void be32(ByteArrayOutputStream out, int v) {
        out.write((v >> 24) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 8) & 0xff);
        out.write(v & 0xff);
    }

    /**
     * Generates a self-signed RSA key for 127.0.0.1 with the JDK's keytool into the given folder and
     * returns the key store holding it.
     */
    static KeyStore makeServerKey(File folder) throws IOException, InterruptedException {
        File store = new File(folder, "server.p12");
        String keytool = new File(new File(System.getProperty("java.home"), "bin"), "keytool").getPath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-noprompt",
                "-alias", "contentserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1, O=Content Server Stand-in",
                "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        String output = read(process.getInputStream());
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        try (InputStream in = new FileInputStream(store)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, PASSWORD);
            return keyStore;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    static SSLContext serverContext(KeyStore keyStore) throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Makes this JVM trust the server's certificate besides the JDK's own authorities: a trust
     * store file named by the javax.net.ssl.trustStore properties (read by SSL contexts built with
     * default trust managers, as Apache HttpClient's default socket factory does), the default
     * SSLContext, and HttpsURLConnection's default socket factory.
     */
    static void trust(KeyStore keyStore, File folder) throws Exception {
        Certificate certificate = keyStore.getCertificate("contentserver");
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, PASSWORD);
        File jdkStore = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (jdkStore.isFile()) {
            KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(jdkStore)) {
                jdk.load(in, PASSWORD);
            }
            for (String alias : java.util.Collections.list(jdk.aliases())) {
                if (jdk.isCertificateEntry(alias)) {
                    trustStore.setCertificateEntry(alias, jdk.getCertificate(alias));
                }
            }
        }
        trustStore.setCertificateEntry("contentserver-127.0.0.1", certificate);
        File file = new File(folder, "trust.p12");
        try (OutputStream out = new FileOutputStream(file)) {
            trustStore.store(out, PASSWORD);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
