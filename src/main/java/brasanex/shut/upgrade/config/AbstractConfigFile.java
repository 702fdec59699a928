/*
 * Holds key=value settings in a sorted map that is loaded from and saved to a GBK-encoded text
 * file whose location each subclass supplies through getPathFile. read merges the file's entries
 * into the map, get, put and the typed getters work only on the map, and write replaces the whole
 * file with the map's current contents. Nothing reaches the disk until write is called.
 */
package brasanex.shut.upgrade.config;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class AbstractConfigFile {

    protected String path;
    /**
     * TreeMap keeps keys sorted, so write emits entries in key order rather than in the order they
     * were read or put.
     */
    private Map<String, String> map = new TreeMap<String, String>();
    private PrintWriter printer;

    public String get(String key) {
        return map.get(key);
    }

    public boolean getBoolean(String key) {
        boolean result = false;
        String value = map.get(key);
        // A missing or empty value gives false, and so does any text other than "true" in any
        // letter case.
        if (value != null && !"".equals(value)) {
            result = Boolean.parseBoolean(value);
        }
        return result;
    }

    public int getInteger(String key) {
        // A missing or empty value gives -1; a non-numeric value such as "abc" makes
        // Integer.parseInt throw NumberFormatException.
        int result = -1;
        String value = map.get(key);
        if (value != null && !"".equals(value)) {
            result = Integer.parseInt(value);
        }
        return result;
    }

    public void put(String key, String value) {
        map.put(key, value);
    }

    public void read() throws Exception {
        FileInputStream in = null;
        BufferedReader bin = null;
        try {
            in = new FileInputStream(getPathFile());
            bin = new BufferedReader(new InputStreamReader(in, "gbk"));
            // Entries already in the map but absent from the file are kept, and a key seen twice
            // keeps the later line's value.
            for (String str = bin.readLine(); str != null; str = bin.readLine()) {
                int pos = str.indexOf("=");
                // Each line is split at its first '=': "a = b=c" stores key "a" with value "b=c";
                // lines with no '=' or starting with '=' are skipped.
                if (pos > 0) {
                    String key = str.substring(0,pos).trim();
                    String value = str.substring(pos + 1, str.length()).trim();
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (bin != null) {
                bin.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

    public void write() throws Exception {
        FileOutputStream out = null;
        OutputStreamWriter writer = null;
        printer = null;
        try {
            // false opens the file for overwriting, so every line not produced from the map is
            // lost.
            out = new FileOutputStream(getPathFile(), false);
            writer = new OutputStreamWriter(new BufferedOutputStream(out), "gbk");
            printer = new PrintWriter(writer);
            Set<String> set = map.keySet();
            for (String key : set) {
                printer.println(key + "=" + map.get(key));
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (printer != null) {
                printer.close();
                printer = null;
            }
            if (writer != null) {
                writer.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public abstract String getPathFile();

}
