/*
 * Sends HTTP requests over the MIDP connection framework through one shared instance. HttpByGet
 * opens a given URL with GET, reads the whole body one byte at a time, each byte becoming one
 * char, and returns it as a string. HttpByPost posts to the fixed url field with two request
 * headers, reads the body and returns the value of one response header instead. Both close the
 * input stream, the output stream and the connection, in that order, in finally blocks.
 */
package com.dortavex.menu;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Holds one shared instance, created on the first call to instance().
 */
public class HTTPPost {

    private static HTTPPost instance;
    private String url = "http://ads.example/vAppAdsController";

    public static HTTPPost instance() {
        try {
            if (instance == null) {
                instance = new HTTPPost();
            }
        } catch (Exception e) {
        }
        return instance;
    }
    public static String saveScoreBaseURL;
    public static String getBaseURL;

    public String HttpByPost() {
        HttpConnection c = null;
        InputStream is = null;
        OutputStream os = null;
        StringBuffer sb = null;

        try {
            try {
                c = (HttpConnection) Connector.open(url);
                c.setRequestMethod(HttpConnection.POST);

                c.setRequestProperty("smAppId", ConfigValue.SmId);
                c.setRequestProperty("RequestCode", "get");

                os = c.openOutputStream();

                sb = new StringBuffer();
                is = c.openDataInputStream();
                int ch;
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);
                }

                // The header value is read before the finally block closes the connection; MIDP's
                // getHeaderField gives null when the header is absent.
                return c.getHeaderField("VservAppAdsEnabled");
            } finally {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
                if (c != null) {
                    c.close();
                }
            }
        } catch (Throwable t) {
            // Any failure, checked or not, leaves as the original throwable. Since rethrow never
            // returns, the throw keyword is here only to satisfy the compiler.
            throw rethrow(t);
        }
    }

    public String HttpByGet(String getBaseURL) {
        HttpConnection c = null;
        InputStream is = null;
        OutputStream os = null;
        StringBuffer sb = null;
        // Also stores the URL in the static getBaseURL.
        this.getBaseURL = getBaseURL;
        try {
            c = (HttpConnection) Connector.open(this.getBaseURL);
            c.setRequestMethod(HttpConnection.GET);

            os = c.openOutputStream();

            sb = new StringBuffer();
            is = c.openDataInputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                sb.append((char) ch);
            }
        } catch (Exception e) {
           System.out.println("EXPHTTP:" + e.getMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
            }
        }

        // Null only when the failure came before the buffer was created, that is while opening the
        // connection, setting GET or opening the output stream. A failure while reading returns
        // the text read so far.
        return sb == null ? null : sb.toString();
    }

    // Passes a checked exception on without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable is thrown as it is, with no throws
        // clause needed for its type.
        throw (T) thrown;
    }
}
