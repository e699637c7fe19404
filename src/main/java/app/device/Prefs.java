/*
 * Loads a configuration asset chosen by the subscriber id, decodes it with Hasher, and parses it
 * line by line into top-level values and named sections. Each line must split into exactly two
 * parts. A line whose key starts with a marker, once a top-level line has set the current tag,
 * goes into that tag's section map. Any other line becomes a top-level entry, and its key becomes
 * the new tag. lookup, findInSection and resolveHost query these maps and return the input or an
 * empty string when nothing matches. getInstance keeps the first instance and ignores the context
 * on later calls.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

public class Prefs{
    public static final String TAG = ByteDecoderOne.decode(new byte[]{ }, 48);
    public static Prefs instance ;
    public HashMap<String,String> values ;
    public HashMap<String,HashMap> sections ;
    public Prefs(Context context){
        values = new HashMap<>();
        sections = new HashMap<>();
        // The asset path comes from the Base64 form of the subscriber id, split into directories
        // by toDirPath.
        String filePath = toDirPath(DeviceIdUtils.getSubscriberIdOrDefault(context));
        LogUtils.logInfo(TAG, StringDecoder2.decode(new byte[]{ }, 82) +filePath);
        String fileContent = readAsset(filePath,context);
        // Hasher.decode turns the asset text into bytes, which are rebuilt into a string with the
        // platform default charset.
        byte[] decrypt=  Hasher.decode(fileContent);
        fileContent = new String(decrypt);
        if(!TextUtils.isEmpty(fileContent)){
            InputStream in = new ByteArrayInputStream(fileContent.getBytes(Charset.forName(StringDecoder2.decode(new byte[]{ }, 183))));
            BufferedReader reader = new BufferedReader(new InputStreamReader(in,Charset.forName(StringDecoder2.decode(new byte[]{ }, 87))));
            String tag = "";
            try {
                while(reader.ready()){
                    String line = reader.readLine();
                    if(!TextUtils.isEmpty(line)){
                        String[] split = line.split(StringDecoder2.decode(new byte[]{ }, 210));
                        // String.split drops trailing empty strings, so a line with an empty value
                        // yields fewer than two parts and is skipped too.
                        if(split == null || split.length != 2){
                            continue;
                        }
                        // A section line needs a current tag, so marker lines before any top-level
                        // line fall to the else branch and are stored as top-level values.
                        if(split[0].startsWith(ByteDecoderOne.decode(new byte[]{ }, 56)) && !tag.isEmpty()){
                            HashMap map = null;
                            if(!sections.containsKey(tag)){
                                map = new HashMap();
                                sections.put(tag,map);
                            }else{
                                map = sections.get(tag);
                            }
                            // Keys are stored as read, marker included, which is why findInSection
                            // matches by substring.
                            map.put(split[0],split[1]);
                        }else{
                            // The cleaned key becomes the tag for the section lines that follow,
                            // and the value is cleaned with a second pattern.
                            tag = split[0].replaceAll(ByteDecoderOne.decode(new byte[]{ }, 189), "");
                            values.put(tag,split[1].replaceAll(StringDecoder2.decode(new byte[]{ }, 154), ""));
                        }
                    }
                }
                LogUtils.logInfo(TAG, StringDecoder2.decode(new byte[]{ }, 241) + values.size());
            }catch (IOException e){

            }
        }else{
            // Reached when the decoded content is empty, for example when readAsset got a null
            // context.
            LogUtils.logInfo(TAG, ByteDecoderOne.decode(new byte[]{ }, 204));
        }
    }
    public static Prefs getInstance(Context context){
        if(instance == null){
            instance = new Prefs(context);
        }
        return instance;
    }
    public static String readAsset(String filePath,Context context){
        if(context != null){
            return AssetLoader.readContent(context, filePath);
        }else{
            return "";
        }
    }
    /**
     * The encoded id must be at least two characters long, or substring throws. Example: an
     * encoded id "abcd" gives the path a/b/cd.
     */
    public final String toDirPath(String phone) {
        phone = Base64Crypto.encode(phone);
        String p1 = phone.substring(0,1);
        String p2 = phone.substring(1,2);
        String p3 = phone.substring(2);
        return p1+ File.separator +p2+File.separator+p3;
    }

    /**
     * Returns the value of the first key in the section that contains key as a substring. HashMap
     * order is unspecified, so with several matches any one of them may win. An empty section or
     * key, or no match, gives an empty string.
     */
    public String findInSection(String section,String key){
        if(TextUtils.isEmpty(section)|| TextUtils.isEmpty(key)){
            return "";
        }
        if(sections.containsKey(section)){
            HashMap sec = sections.get(section);
            Iterator iter = sec.keySet().iterator();
            while(iter.hasNext()){
                String it = (String) iter.next();
                if(it.contains(key)){
                    return (String) sec.get(it);
                }
            }
        }
        return "";

    }
    public String resolveHost(String host,boolean origin){
        String fmt = ByteDecoderOne.decode(new byte[]{ }, 8) +host+ StringDecoder2.decode(new byte[]{ }, 141) +origin;
        LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{ }, 118), fmt);
        // When origin is false, the top-level keys that contain one marker are scanned, and only
        // while host contains another. Host and key are each split and their first two parts
        // compared, and the first key whose two parts both match gives its value. Example: host
        // parts {a, b, c} match key parts {a, b}.
        if(!origin){
            Iterator iter = values.keySet().iterator();
            while(iter.hasNext()){
                String reg = (String) iter.next();
                if(reg.contains(StringDecoder2.decode(new byte[]{ }, 158))){
                    if(host.contains(ByteDecoderOne.decode(new byte[]{ }, 154))){
                        fmt = StringDecoder2.decode(new byte[]{ }, 146) +reg;
                        LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{ }, 16), fmt);
                        String[] hosts = host.split(StringDecoder2.decode(new byte[]{ }, 120));
                        String[] regs = reg.split(StringDecoder2.decode(new byte[]{ }, 138));
                        if(hosts.length >= 2 && regs.length >= 2){
                            if(hosts[0].equals(regs[0])){
                                if(hosts[1].equals(regs[1])){
                                    return values.get(reg);
                                }
                            }
                        }
                    }
                }
            }
            return host;
        }else{
            // When origin is true, only an exact top-level key match counts, and otherwise host
            // comes back unchanged.
            if(values.containsKey(host)){
                return values.get(host);
            }else{
                return host;
            }
        }
    }
    /**
     * Returns the key itself, not null, when it is absent.
     */
    public String lookup(String key){
        if(values.containsKey(key)){
            return values.get(key);
        }
        return key;
    }
}
