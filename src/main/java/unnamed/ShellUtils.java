/*
 * Runs a command through an "sh" process and collects its standard output as text, and also offers
 * a reflective lookup of Android system properties. readStream reads in 512-byte chunks and ends a
 * call at the first short read, so execShell calls it repeatedly until it returns an empty string.
 * A single shared instance is created lazily through the nested holder class.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ShellUtils {

    public static class SingletonHolder {
        public static final ShellUtils INSTANCE = new ShellUtils();

        public static ShellUtils getInstance() {
            return INSTANCE;
        }
    }

    public ShellUtils() {
    }

    public static final ShellUtils getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns an empty string for a null stream; a read error is printed, and whatever was
     * gathered so far is returned.
     */
    public static String readStream(BufferedInputStream is) {
        if (null == is) {
            return "";
        }
        int bufferSize = 512;
        byte[] buffer = new byte[bufferSize];
        StringBuilder sb = new StringBuilder();
        int readByte = bufferSize;
        try {
            while ((readByte = is.read(buffer)) > 0) {
                String s = new String(buffer, 0, readByte);
                sb.append(s);
                // A read shorter than the buffer ends this call even if more output follows later,
                // so callers loop to gather the rest.
                if (readByte < bufferSize) {
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Writes the command and a newline to sh's standard input, reads its standard output, then
     * waits for the shell to exit. Returns null on any Exception; other Throwables are rethrown
     * after cleanup.
     */
    public String execShell(String shellCmd) {
        BufferedInputStream is = null;
        Process process = null;
        BufferedOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            os = new BufferedOutputStream(process.getOutputStream());
            is = new BufferedInputStream(process.getInputStream());
            String msgFromRoot = null;
            os.write(shellCmd.getBytes());
            os.write('\n');
            os.flush();
            // Closing standard input after the command and newline lets the shell reach the end of
            // its input and exit, which allows waitFor below to return.
            os.close();
            msgFromRoot = readStream(is);
            // Keeps reading until readStream yields nothing, which happens when the stream ends.
            for (String more; !(more = readStream(is)).isEmpty(); ) {
                msgFromRoot += more;
            }
            // Cleanup runs only after waitFor, so the streams are closed and the process destroyed
            // once it has exited.
            process.waitFor();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
            return msgFromRoot;
        } catch (Exception ex) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        } catch (Throwable th) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
            throw th;
        }
        return null;
    }

    public String getSystemProperty(String propName) {
        String value = null;
        try {
            // Reflection is used to call SystemProperties.get(String); any Throwable, including a
            // missing class or method, leaves the result null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class[]{String.class});
            Object result = method.invoke(null, new Object[]{propName});
            if (result != null) {
                value = (String) result;
            }
        } catch (Throwable th) {
        }
        return value;
    }

}
